/*
 * An MQTT message carrying one call event for a call activity, such as signaling data or an ICE
 * candidate. It serves as its own body, publishes to a topic built from the activity id, and
 * records the local user as sender when constructed.
 */
package com.calbevex.inc.Models;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.app.MediaHelper;

public class CallEventMessage extends MQTTParentMessage {

    String url;
    /**
     * Because it is transient, this is used only to build the topic and is not sent in the body.
     */
    transient String activityID;
    /**
     * The Boolean fields are boxed so that an absent value stays null; isVideo_enabled and
     * getAs_busy both read null as false.
     */
    Boolean video_enabled;

    String payload;

    String _sender;

    String event;
    Boolean as_busy;

    public Boolean getAs_busy() {
       return as_busy == null ? false : as_busy;
    }

    public void setAs_busy(Boolean as_busy) {
        this.as_busy = as_busy;
    }

    public CallEventMessage(String activityID, String event, String payload) {
        this.activityID = activityID;
        this.payload = payload;
        this.event = event;
        // The sender is the current user at construction time; set_sender can replace it.
        this._sender = MediaHelper.getInstance().userId;
    }

    /**
     * TmpCallEventMessage.getRealMessage fills this from its payload.
     */
    TmpPayload ice_candidate;

    public String getPayload() {
        return payload;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String getRequestTopic() {
         // The topic embeds activityID, so the id must be set before the topic is read.
         return "calls/" + activityID + "/events/pub";
    }

    public String getActivityID() {
        return activityID;
    }

    public boolean isVideo_enabled() {
        return video_enabled != null && video_enabled;
    }

    public String getUrl() {
        return url;
    }

    public TmpPayload getIce_candidate() {
        return ice_candidate;
    }

    public void setIce_candidate(TmpPayload ice_candidate) {
        this.ice_candidate = ice_candidate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_enabled(boolean video_enabled) {
        this.video_enabled = video_enabled;
    }

    public String get_sender() {
        return _sender;
    }

    public void set_sender(String _sender) {
        this._sender = _sender;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    String callID;
}
