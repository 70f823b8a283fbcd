/*
 * A call event whose payload is a TmpPayload. getRealMessage converts it to a CallEventMessage,
 * and the topic is built from activityID just as in CallEventMessage.
 */
package com.calbevex.inc.Models;

import com.calbevex.inc.MQTT.MQTTParentMessage;

public class TmpCallEventMessage extends MQTTParentMessage {

    public transient String activityID;
    public String event;
    public TmpPayload payload;

    public TmpCallEventMessage(String activityID, String event) {
        this.activityID = activityID;
        this.event = event;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    public CallEventMessage getRealMessage() {
        // The result has a null activityID and payload, the current user as sender, and this
        // payload as its ICE candidate.
        CallEventMessage cem = new CallEventMessage(null, event, null);
        cem.setIce_candidate(payload);
        return cem;
    }

    @Override
    public String getRequestTopic() {
       return "calls/" + activityID + "/events/pub";
    }
}
