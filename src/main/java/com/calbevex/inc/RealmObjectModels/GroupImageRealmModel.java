/*
 * A Realm-persisted record, keyed by group ID, that links a group to a path string, a
 * failed-bitmap flag and a list of user image records.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupImageRealmModel extends RealmObject {

    /**
     * Primary key: a second record with the same group ID can only be stored through an update,
     * which overwrites the first.
     */
    @PrimaryKey
    private String groupID;
    private boolean hadFailedBitmap;
    private String path;
    /**
     * Package-private, unlike the other fields, so code in the same package can reach the list
     * without the accessors.
     */
    RealmList<UserImageRealmModel> users;

    public GroupImageRealmModel(){

    }

    /**
     * Sets users, path and group ID through the setters; the failed-bitmap flag starts false.
     */
    public GroupImageRealmModel(RealmList<UserImageRealmModel> users, String path, String groupID){
        this.setUsers(users);
        this.setPath(path);
        this.setGroupID(groupID);
    }

    public boolean isHadFailedBitmap() {
        return hadFailedBitmap;
    }

    public void setHadFailedBitmap(boolean hadFailedBitmap) {
        this.hadFailedBitmap = hadFailedBitmap;
    }

    public RealmList<UserImageRealmModel> getUsers() {
        return users;
    }

    public void setUsers(RealmList<UserImageRealmModel> users) {
        this.users = users;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
