/*
 * Display data for one conversation in a list, either with a group or with a friend as marked by
 * type. It holds the name, image URL, last message and its date, total and unread counts, online
 * status, and favorite and creator flags. Fields are set through the constructor or setters and
 * read back unchanged.
 */
package com.calbevex.inc.Models;

import java.util.Date;

public class ConversationItem {
    /**
     * Values for type. Neither constructor sets type, so it stays 0, which matches neither value,
     * until setType is called.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_FRIEND = 2;

    private String converstationImageUrl;
    private String converstionName;
    private String lastMessage;
    private Date lastMessageDate;
    private String id;
    /**
     * The total and unread counts are independent, and nothing here keeps unread at or below the
     * total.
     */
    private int messageCount;
    private int unreadMessageCount;
    private int type;
    /**
     * Stored as a plain string; the class gives its values no meaning.
     */
    private String onlineStatus;

    public boolean isCreatedByMy() {
        return createdByMy;
    }

    public void setCreatedByMy(boolean createdByMy) {
        this.createdByMy = createdByMy;
    }

    private boolean createdByMy;


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    private boolean isFavorite;

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationItem() {
    }

    /**
     * Sets everything except type, online status and the favorite and creator flags, which keep
     * their defaults of 0, null, false and false until set. The unread argument is stored as
     * unreadMessageCount.
     */
    public ConversationItem(String converstionName, String lastMessage, String converstationImageUrl, Date lastMessageDate, String id, int messageCount, int unread) {
        this.converstionName = converstionName;
        this.lastMessage = lastMessage;
        this.converstationImageUrl = converstationImageUrl;
        this.lastMessageDate = lastMessageDate;
        this.id = id;
        this.messageCount = messageCount;
        this.unreadMessageCount = unread;
    }

    public String getConverstationImageUrl() {
        return converstationImageUrl;
    }

    public void setConverstationImageUrl(String converstationImageUrl) {
        this.converstationImageUrl = converstationImageUrl;
    }

    public String getConverstionName() {
        return converstionName;
    }

    public void setConverstionName(String converstionName) {
        this.converstionName = converstionName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Date getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(Date lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
