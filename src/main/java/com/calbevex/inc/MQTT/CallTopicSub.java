/*
 * Holds the fields of a call notification, and getJsonObject returns the instance itself. The
 * fields are filled through setters, and getRequestTopic returns null, so this message names no
 * topic to send on.
 */
package com.calbevex.inc.MQTT;

public class CallTopicSub extends MQTTParentMessage {

    private String _initiator;
    private String friendshipID;
    private String activityID;
    private String status;
    private String type;

    @Override
    public Object getJsonObject() {
        return this;
    }

    @Override
    public String getRequestTopic() {
        return null;
    }

    public String getActivityID() {
        return activityID;
    }

    public String getFriendshipID() {
        return friendshipID;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * There is no setter for _initiator, so nothing in this class assigns it, and it stays null
     * unless it is written from outside the setters.
     */
    public String get_initiator() {
        return _initiator;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public void setFriendshipID(String friendshipID) {
        this.friendshipID = friendshipID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

}
