/*
 * A Realm-persisted pair of strings, original and thumbnail, with no primary key and only plain
 * accessors.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class ImagePair extends RealmObject {

    private String original;
    private String thumbnail;

    public ImagePair(){

    }

    /**
     * Both values pass through the setters, original first and then thumbnail; a null argument
     * stores null.
     */
    public ImagePair(String original, String thumbnail){
        this.setOriginal(original);
        this.setThumbnail(thumbnail);
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
