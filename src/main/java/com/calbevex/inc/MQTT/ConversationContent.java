/*
 * Carries a chat message payload, made of the sender, the send time, optional body text and a list
 * of MessageContent items, and serves itself as the JSON object. The friendship or group id and
 * the group flag are transient and only choose the publish topic.
 */
package com.calbevex.inc.MQTT;

import com.calbevex.inc.RealmObjectModels.MessageContent;

import io.realm.RealmList;

import java.util.Date;

public class ConversationContent extends MQTTParentMessage {

    private String messageBody;
    private Date sentDate;
    private String _sender;
    private RealmList<MessageContent> content;
    private transient String friendshipID;
    private transient boolean isGroup;

    public ConversationContent(boolean isGroupMsg, String friendshipID, String sender, RealmList<MessageContent> content, Date computedDate)
    {
        // A null computedDate falls back to the current time, so sentDate is never null right
        // after construction.
        if (computedDate != null) {
            this.sentDate = computedDate;
        } else {
            this.sentDate = new Date();
        }
        this.friendshipID = friendshipID;
        this._sender = sender;
        // The list reference is stored as given. messageBody is not set here and stays null until
        // setMessageBody is called.
        this.content = content;
        this.isGroup = isGroupMsg;
    }

    public RealmList<MessageContent> getContent() {
        return content;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    public String getMessageBody() {
        return messageBody;
    }

    @Override
    public String getRequestTopic() {
        // For example, isGroup false and id "f7" give "friendships/f7/messages/pub".
        if (isGroup) {
            return "groups/" + friendshipID + "/messages/pub";
        }
        return "friendships/" + friendshipID + "/messages/pub";
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setContent(RealmList<MessageContent> content) {
        this.content = content;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }
}
