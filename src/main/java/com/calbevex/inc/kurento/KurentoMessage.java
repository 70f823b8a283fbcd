/*
 * Models a message for the Kurento media server whose topic depends on which constructor built it.
 * The event-only constructor targets callevent/pub, and the event-plus-payload constructor targets
 * media/pub. getJsonObject returns the message itself, so its own non-transient fields form the
 * body.
 */
package com.calbevex.inc.kurento;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.Models.TmpPayload;

/**
 * This class holds messages sent to Kurento Media server
 * @see MQTTParentMessage
 */
public class KurentoMessage extends MQTTParentMessage {

    /**
     * Set only by the constructors and read only by getRequestTopic. Being transient keeps it out
     * of Java serialization.
     */
    private transient boolean isMediaEvent = false;

    /**
     * Neither constructor sets this, so it stays null until setIce_candidate is called.
     */
    private TmpPayload ice_candidate;

    private String payload;

    /**
     * Type of event to be sent to Kurento Media Server
     */
    private String event;

    public KurentoMessage(String event) {
        this.isMediaEvent = false;
        this.event = event;
    }

    public KurentoMessage(String event, String payload) {
        this.payload = payload;
        this.event = event;
        this.isMediaEvent = true;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public TmpPayload getIce_candidate() {
        return ice_candidate;
    }

    public void setIce_candidate(TmpPayload ice_candidate) {
        this.ice_candidate = ice_candidate;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String getRequestTopic() {
        String finishedTopic = isMediaEvent ? "media/pub" : "callevent/pub";
        return finishedTopic;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }
}
