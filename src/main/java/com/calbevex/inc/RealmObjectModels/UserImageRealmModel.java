/*
 * Stores a user's image URL with a message count as a Realm object; values are set only through
 * the three-argument constructor, are read back through getters, and no field is a primary key.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class UserImageRealmModel extends RealmObject{


    private int messagesCount;
    private String userID;
    private String imageUrl;

    public UserImageRealmModel(int messagesCount, String userID, String imageUrl) {
        this.messagesCount = messagesCount;
        this.userID = userID;
        this.imageUrl = imageUrl;
    }

    public UserImageRealmModel() {
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public String getUserID() {
        return userID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
