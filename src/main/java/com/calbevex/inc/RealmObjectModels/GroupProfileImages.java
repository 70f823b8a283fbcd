/*
 * A Realm-persisted pair of GroupProfile links, cover and profile; each link is null until set,
 * and the class adds nothing beyond plain accessors.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class GroupProfileImages extends RealmObject {

    private GroupProfile cover;
    private GroupProfile profile;

    public GroupProfileImages(){

    }

    public GroupProfile getCover() {
        return cover;
    }

    public void setCover(GroupProfile cover) {
        this.cover = cover;
    }

    public GroupProfile getProfile() {
        return profile;
    }

    public void setProfile(GroupProfile profile) {
        this.profile = profile;
    }

}
