/*
 * Builds an acknowledgement for one message id, and its payload is the object itself with type
 * preset to "ack". It publishes on the same messages/pub topic scheme as ConversationContent,
 * choosing groups/ or friendships/ by the group flag.
 */
package com.calbevex.inc.MQTT;

import java.util.Date;

public class ConversationsACKMessage extends MQTTParentMessage {

    private String messageID;
    private String type = "ack";
    /**
     * This is set when each instance is created, so the timestamp records when the ack object was
     * built, not when it is sent, unless setTimestamp replaces it.
     */
    private Date timestamp = new Date();
    private transient String friendshipID;
    private transient boolean isGroup;

    public ConversationsACKMessage(boolean isGroup, String messageID, String friendshipID) {
        this.messageID = messageID;
        this.friendshipID = friendshipID;
        this.isGroup = isGroup;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    public String getMessageID() {
        return messageID;
    }

    @Override
    public String getRequestTopic() {
        if (isGroup) {
            return "groups/" + friendshipID + "/messages/pub";
        }
        return "friendships/" + friendshipID + "/messages/pub";
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
