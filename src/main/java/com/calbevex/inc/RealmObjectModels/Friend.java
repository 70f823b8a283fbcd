/*
 * A Realm-persisted friendship between two users, keyed by a unique friendship ID. It holds the
 * friendship's messages, state flags and unread count, and refers to both users twice: as linked
 * User objects and as plain strings. Its one computed member is the last message date, a stored
 * number that each read can only raise, based on the messages' sent dates. Every other member is a
 * plain getter or setter over a persisted field.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Friend extends RealmObject {

    private boolean isPending;
    private boolean isDeleted;
    private boolean isFavorited;
    private RealmList<Message> messages;
    /**
     * Primary key: no two stored friendships may share this ID, so a plain copy that repeats one
     * fails, while an insert-or-update call overwrites the existing object.
     */
    @PrimaryKey
    private String friendshipID;
    private String acceptedDate;
    private int unread;
    /**
     * Milliseconds since the epoch, as returned by Date.getTime(); zero until it is set or raised.
     */
    private long lastMessageDate;
    private Updated updated;
    private User initiator;
    private User connectee;
    /**
     * String forms of the connectee and initiator, stored alongside the linked User objects;
     * nothing in this class keeps the two forms in step.
     */
    private String _connectee;
    private String _initiator;


    /**
     * Raises the stored last message date to the newest sent date among the messages and returns it.
     */
    public long getLastMessageDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        // A null list leaves the stored value as the result, and null messages or null sent dates
        // are skipped.
        if (messages != null) {
            for (Message m : this.messages) {
                if (m != null && m.getSentDate() != null) {
                    Date date = null;
                    try {
                        date = m.getSentDate();

                        // Only the largest time seen is kept, so the value never decreases: a
                        // stored 1000 with sent dates 500, 2000 and 1500 ends at 2000.
                        if (this.lastMessageDate < date.getTime()) {
                            this.lastMessageDate = date.getTime();
                        }

                    } catch (Exception e) {
                        // A failure while reading or raising one date is printed, and the loop
                        // moves on to the next message.
                        e.printStackTrace();
                    }
                }
            }
        }

        return lastMessageDate;
    }

    public void setLastMessageDate(long lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public RealmList<Message> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<Message> messages) {
        this.messages = messages;
    }

    public String getFriendshipID() {
        return friendshipID;
    }

    public void setFriendshipID(String friendshipID) {
        this.friendshipID = friendshipID;
    }

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public Updated getUpdated() {
        return updated;
    }

    public void setUpdated(Updated updated) {
        this.updated = updated;
    }

    public User getInitiator() {
        return initiator;
    }

    public void setInitiator(User initiator) {
        this.initiator = initiator;
    }

    public User getConnectee() {
        return connectee;
    }

    public void setConnectee(User connectee) {
        this.connectee = connectee;
    }

    public String get_connectee() {
        return _connectee;
    }

    public void set_connectee(String _connectee) {
        this._connectee = _connectee;
    }

    public String get_initiator() {
        return _initiator;
    }

    public void set_initiator(String _initiator) {
        this._initiator = _initiator;
    }

    public boolean isFavorited() {

        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }


}
