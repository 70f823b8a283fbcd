package com.calbevex.inc.fcm;

import com.calbevex.inc.MQTT.MQTTParentMessage;

/**
 * The device's push token and its type ("android"), sent to the server on the user's own topic,
 * "me/<myID>/pushtokens/pub".
 */
public class PushTokenModel extends MQTTParentMessage {

    private String type;
    private String token;
    transient String myID;

    @Override
    public Object getJsonObject() {
        return this;
    }

    @Override
    public String getRequestTopic() {
        return "me/" + myID + "/pushtokens/pub";
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMyID(String myID) {
        this.myID = myID;
    }
}
