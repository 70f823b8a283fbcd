/*
 * A Realm record linking a friendship id to its initiator and connectee.
 */
package com.calbevex.inc.Models;

import io.realm.RealmObject;

public class TmpFriendShip extends RealmObject {
    public String friendshipID;
    public String initiator;
    public String connectee;
}
