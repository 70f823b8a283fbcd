/*
 * A Realm record holding only a group id, with accessors named in Realm's generated style.
 */
package com.calbevex.inc.Models;

import io.realm.RealmObject;

public class TmpGroup extends RealmObject {
    public String groupID;

    public String realmGet$groupID() {
        return groupID;
    }

    public void realmSet$groupID(String groupID) {
        this.groupID = groupID;
    }
}
