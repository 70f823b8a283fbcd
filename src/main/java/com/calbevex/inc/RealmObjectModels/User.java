/*
 * Persists a user record in Realm, keyed by a string identifier, with profile data split into
 * linked Realm objects for name, info, location, update marker and images, plus a bookmark list.
 * Each getter and setter reads or writes its field directly, with no checks. Gson maps the token
 * field to the JSON key "token".
 */
package com.calbevex.inc.RealmObjectModels;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    /**
     * Realm primary key, so stored users cannot share a value; it stays null after the no-argument
     * or four-argument constructor until setUserID is called.
     */
    @PrimaryKey
    private String userID;
    private boolean isDeleted;
    private String homepage;
    private Name name;
    private UserInfo info;
    private Location loc;
    private boolean isSearchable;
    private String status;
    private Updated updated;
    private Images images;
    private boolean isFavorited;
    /**
     * No constructor here creates this list, so getBookmarks returns null until setBookmarks
     * supplies one.
     */
    private RealmList<Bookmark> bookmarks;

    @SerializedName("token")
    private String token;

    /**
     * Sets only the four linked profile objects; the identifier, flags and strings keep Java
     * defaults of null or false.
     */
    public User(Name name, UserInfo info, Location loc, Images images) {
        this.name = name;
        this.info = info;
        this.loc = loc;
        this.images = images;
    }

    /**
     * Leaves every field at its default; Realm model classes need a public no-argument constructor
     * to build instances.
     */
    public User(){

    }

    public User(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public Location getLoc() {
        return loc;
    }

    public void setLoc(Location loc) {
        this.loc = loc;
    }

    public boolean isSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Updated getUpdated() {
        return updated;
    }

    public void setUpdated(Updated updated) {
        this.updated = updated;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public RealmList<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(RealmList<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
