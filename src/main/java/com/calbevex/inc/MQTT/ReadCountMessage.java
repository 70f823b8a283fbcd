package com.calbevex.inc.MQTT;

/**
 * Read-receipt message. Its topic is "me/<myID>/readreceipts/pub", and idType is always
 * "friendships" or "groups".
 */
public class ReadCountMessage extends MQTTParentMessage {

    private String id;
    private String idType;
    private String read;
    private String unread;
    transient String myID;

    public ReadCountMessage(String myID, String id, boolean isFriendship, int unread)
    {
        this.id = id;
        this.read = String.valueOf(unread);
        this.myID = myID;
        // updateUnreadCount compares idType against the exact string "friendships".
        if (isFriendship)
        {
            this.idType = "friendships";
        }
        else
        {
            idType = "groups";
        }
    }

    public String getId() {
        return id;
    }

    public String getIdType() {
        return idType;
    }

    public String getMyID() {
        return myID;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    @Override
    public String getRequestTopic() {
        return "me/" + myID + "/readreceipts/pub";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setMyID(String myID) {
        this.myID = myID;
    }

    /**
     * A null unread string makes Integer.valueOf throw, and the catch turns that into 0.
     */
    public int getUnread()
    {
        int ret = 0;
        try
        {
            ret = Integer.valueOf(unread);
        }
        catch (Exception e)
        {
            // missing or malformed value counts as 0
        }
        return ret;
    }

}
