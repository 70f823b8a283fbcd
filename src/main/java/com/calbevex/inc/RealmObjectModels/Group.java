/*
 * A Realm-persisted chat group, keyed by a unique group ID. It links the group's info, images,
 * active and inactive members, messages and update record, and also holds counters, flags and a
 * creator ID string. Reading the last message date scans the messages for the newest sent date and
 * tries to store it, so the value only grows. All other members are plain accessors over persisted
 * fields.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Group extends RealmObject {

    private GroupInfo info;
    private RealmList<User> active;
    private RealmList<User> inactive;
    /**
     * Member entries kept as RealmString wrappers next to the User links in active; nothing here
     * keeps the two lists in step.
     */
    private RealmList<RealmString> _active;
    private RealmList<Message> messages;
    private GroupProfileImages images;
    @PrimaryKey
    private String groupID;
    private int unread;
    private String displayFormat;
    private boolean isDeleted;
    private boolean isFavorited;
    private String creatorID;
    private Updated updated;
    /**
     * Milliseconds since the epoch; zero until it is set or raised by reading the last message
     * date.
     */
    private long lastMessageDate;


    /**
     * Realm needs this public no-argument constructor to create instances when it reads them back.
     */
    public Group(){

    }

    /**
     * Returns the stored last message date raised to the newest sent date among the messages, and
     * stores the raised value where it can be written.
     */
    public long getLastMessageDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The maximum is collected in a local so the field is written at most once, after the
        // scan, where that write can be guarded.
        long latest = lastMessageDate;

        if(messages != null) {
            for(Message m : this.messages) {
                if(m != null && m.getSentDate() != null) {
                    Date date = null;
                    try {
                        date = m.getSentDate();

                        // Example: a stored 1000 with sent dates 500, 2000 and 1500 gives 2000;
                        // null messages, null dates or a null list leave the stored value as the
                        // result.
                        if(latest < date.getTime()) {
                            latest = date.getTime();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The field is written only when the scan found something newer, so an unchanged value
        // causes no write.
        if(latest != lastMessageDate) {
            try {
                this.lastMessageDate = latest;
            } catch (IllegalStateException e) {
                // Outside a write transaction the stored value stays as it is.
            }
        }

        // The computed maximum is returned even when storing it did not happen, so callers see the
        // newest sent date either way.
        return latest;
    }

    public void setLastMessageDate(long lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public GroupInfo getInfo() {
        return info;
    }

    public void setInfo(GroupInfo info) {
        this.info = info;
    }

    public RealmList<User> getActive() {
        return active;
    }

    public void setActive(RealmList<User> active) {
        this.active = active;
    }

    public void setInactive(RealmList<User> inactive) {
        this.inactive = inactive;
    }

    public RealmList<RealmString> get_active() {
        return _active;
    }

    public void set_active(RealmList<RealmString> _active) {
        this._active = _active;
    }

    public RealmList<Message> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<Message> messages) {
        this.messages = messages;
    }

    public GroupProfileImages getImages() {
        return images;
    }

    public void setImages(GroupProfileImages images) {
        this.images = images;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat) {
        this.displayFormat = displayFormat;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Writes the same persisted flag as setIsDeleted.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public Updated getUpdated() {
        return updated;
    }

    public void setUpdated(Updated updated) {
        this.updated = updated;
    }
}
