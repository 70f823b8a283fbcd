/*
 * An MQTT request to start a call, start a ringback or cancel one, aimed at a target id and type.
 * The object itself serves as the JSON body, and two flags choose the topic.
 */
package com.calbevex.inc.Models;

import com.calbevex.inc.MQTT.MQTTParentMessage;

public class CallCreateMessage extends MQTTParentMessage {
    String targetID;
    String targetType;
    boolean isRingback;

    public CallCreateMessage(String targetID, String targetType, boolean isRingback) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.isRingback = isRingback;
    }

    /**
     * Leaves isRingback false, so the topic is calls/new/pub unless cancel is set.
     */
    public CallCreateMessage(String targetID, String targetType) {
        this.targetID = targetID;
        this.targetType = targetType;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    @Override
    public String getRequestTopic() {
        // Cancel takes precedence: with both flags set, the topic is ringback/cancel/pub.
        if(cancel_ringback){
            return "ringback/cancel/pub";
        }
        if(isRingback){
            return "ringback/new/pub";
        }
        return "calls/new/pub";
    }

    public String getTargetID() {
        return targetID;
    }

    /**
     * The transient modifier keeps this flag out of serialization, so it only steers the topic.
     */
    private transient boolean cancel_ringback;

    public boolean isCancel_ringback() {
        return cancel_ringback;
    }

    public void setCancel_ringback(boolean cancel_ringback) {
        this.cancel_ringback = cancel_ringback;
    }
}
