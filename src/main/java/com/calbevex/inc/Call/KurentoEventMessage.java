/*
 * Holds one call-signalling event that is published over MQTT to a group's call topic.
 * getJsonObject returns the object itself, so its fields form the payload, and the setters fill in
 * the SDP, ICE candidate, call id and call activity after construction.
 */
package com.calbevex.inc.Call;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.Models.TmpPayload;
import com.calbevex.inc.RealmObjectModels.Activity;

public class KurentoEventMessage extends MQTTParentMessage {
    /**
     * Marked transient, so serializers that honour that modifier leave it out of the payload; it
     * only feeds the topic.
     */
    transient String groupID;
    private String callID;
    private String activityID;
    private String event;
    private String sdp;
    private Activity call;
    private TmpPayload ice_candidate;


    public KurentoEventMessage(String groupId,String activityID,String event){
        this.event =event;
        this.groupID = groupId;
        this.activityID  =activityID;
    }

    public String getActivityID() {
        return activityID;
    }

    public Activity getCall() {
        return call;
    }

    public String getCallID() {
        return callID;
    }

    public String getEvent() {
        return event;
    }

    public String getGroupID() {
        return groupID;
    }

    public TmpPayload getIce_candidate() {
        return ice_candidate;
    }


    @Override
    public String getRequestTopic() {
        // A null groupID yields "groups/null/calls/pub", which ParentCall.sendMqttMessage refuses
        // to send.
        return String.format("groups/%s/calls/pub",groupID);
    }

    public String getSdp() {
        return sdp;
    }

    @Override
    public Object getJsonObject() {
        return this;
    }

    public void setCall(Activity call) {
        this.call = call;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setIce_candidate(TmpPayload ice_candidate) {
        this.ice_candidate = ice_candidate;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }
}
