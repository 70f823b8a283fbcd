/*
 * A Realm-persisted pair of ImagePair links, cover and profile, each null until set; the class has
 * only plain accessors on top of them.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class Images extends RealmObject {

    private ImagePair cover;
    private ImagePair profile;

    public Images(){
    }

    public ImagePair getCover() {
        return cover;
    }

    public void setCover(ImagePair cover) {
        this.cover = cover;
    }

    public ImagePair getProfile() {
        return profile;
    }

    public void setProfile(ImagePair profile) {
        this.profile = profile;
    }
}
