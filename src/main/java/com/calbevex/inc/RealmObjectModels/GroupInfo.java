/*
 * Realm-persisted name and description strings for a group, with a public no-argument constructor
 * for Realm and plain getters and setters.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class GroupInfo extends RealmObject {

    private String name;
    private String description;

    public GroupInfo(){

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
