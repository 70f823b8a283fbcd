/*
 * An entry naming a target that is either a friend or a group, with its id, display name and image
 * path.
 */
package com.calbevex.inc.Models;

public class FriendGroupItem {
    private String targetId;
    private String name;
    private String imagepath;
    /**
     * Defaults to false, so an item reads as a group until setFriend(true) is called.
     */
    private boolean isFriend; // not friend = group

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
