/*
 * Models a call event as an MQTT message whose JSON payload is the object itself. The constructors
 * fix the target id and a type code, and getRequestTopic turns them into a topic path. Setters can
 * change status, url, sender and sentDate after construction, and setPub switches the topic
 * suffix.
 */
package com.calbevex.inc.MQTT;

import java.util.Date;

public class CallTopic extends MQTTParentMessage {

    /**
     * Type codes passed to the constructor; getRequestTopic maps each one to the first segment of
     * the topic.
     */
    public static final transient int TYPE_USER = 1;
    public static final transient int TYPE_FRIEND = 2;
    public static final transient int TYPE_GROUP = 3;

    private String _sender;
    private Date sentDate;
    /**
     * Defaults to true, so a new instance targets the pub topic until setPub(false) is called.
     */
    private transient boolean isPub = true;
    private String url;
    private String status;
    /**
     * There is no setter for this, so the topic target is fixed once the object is constructed.
     */
    private transient String topicId;
    private transient int type;

    public CallTopic(String topicId, String status, int type)
    {
        this.status = status;
        this.topicId = topicId;
        this.type = type;
    }

    public CallTopic(String topicId, String status, String url, int type)
    {
        this.status = status;
        this.topicId = topicId;
        this.url = url;
        this.type = type;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    @Override
    public String getRequestTopic() {
        String topic = "";
        switch (type)
        {
            case TYPE_USER:
                topic = "users/";
                break;
            case TYPE_FRIEND:
                topic = "friendships/";
                break;
            case TYPE_GROUP:
                topic = "groups/";
                break;
            default:
                // Any code other than the three constants gives null instead of a topic.
                return null;
        }
        // Example: type TYPE_FRIEND, topicId "42" and isPub true give "friendships/42/calls/pub".
        topic += topicId + "/calls/";
        if (isPub)
        {
            topic += "pub";
        }
        else
        {
            topic += "sub";
        }
        return topic;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPub() {
        return isPub;
    }

    public void setPub(boolean pub) {
        isPub = pub;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public void set_sender(String _sender) {
        this._sender = _sender;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String get_sender() {
        return _sender;
    }

}
