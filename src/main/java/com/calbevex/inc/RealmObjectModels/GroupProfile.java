/*
 * A Realm-persisted holder of a single string named original, with a no-argument constructor and
 * one getter and setter.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class GroupProfile extends RealmObject {

    private String original;

    public GroupProfile(){

    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

}
