/*
 * Runs a group call through the PeerConnectionClient, with signalling sent over MQTT as
 * KurentoEventMessage objects tagged with the call id and activity id. onActivityCreated records
 * the activity id and, unless another call holds currentCallId, createFactory builds the factory
 * and peer connection. Outgoing calls create an offer at once, and incoming ones create it in
 * accept(). Local SDP and ICE candidates go out over MQTT, and onCallEvent applies the remote
 * answer, remote candidates and hangup. release() closes the peer connection only when this call
 * holds currentCallId.
 */
package com.calbevex.inc.Call;

import android.content.Context;

import com.calbevex.inc.Models.CallCreateMessage;
import com.calbevex.inc.Models.NTST;
import com.calbevex.inc.Models.TmpPayload;
import com.calbevex.inc.RealmObjectModels.Activity;

import java.util.ArrayList;
import java.util.List;

import org.rtc.client.PeerConnectionClient;
import org.a.a.verto.MediaConfigFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/**
 * User to Group Call implementation
 */
public class KurentoCall extends ParentCall implements PeerConnectionClient.PeerConnectionEvents {

    public static final String TAG = "KurentoCall";
    /**
     * Every KurentoCall gets its client from the same static getInstance(), which is why ownership
     * is tracked through currentCallId.
     */
    private PeerConnectionClient peerConnectionClient = PeerConnectionClient.getInstance();
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    /**
     * Created per call, passed to createPeerConnection, and released once in release().
     */
    private EglBase rootEglBase = EglBase.create();


    public KurentoCall(String callId, int type,Context context) {
        super(null, callId, type,context);

        peerConnectionParameters = MediaConfigFactory.createDefault();
        startMediaWhenConnected = true;
    }

    @Override
    public boolean accept() {
        // Only incoming calls create an offer here, because outgoing ones already did in
        // createFactory. Either way the method returns true.
        if(mType == TYPE_INCOMMING){
            peerConnectionClient.createOffer();
        }
        return true;
    }

    @Override
    public void decline() {
        // Declining is a hangup: the remote side is told, then the call is released.
        hangup();
    }

    @Override
    public void hangup() {
        // release() runs right after the send, whatever the send's outcome.
        KurentoEventMessage message = new KurentoEventMessage(mId,getActivityId(),"hangup");

        sendMqttMessage(message);
        release();
    }

    @Override
    public void hold() {

    }

    @Override
    public boolean isAudioEnabled() {
        if(peerConnectionClient!=null){
            return  peerConnectionClient.audioEnabled;
        }
        return true;
    }

    @Override
    public void makeCall() {
        // Sets CONNECTED before the group create request is sent over MQTT.
        if (peerConnectionClient != null) {
            setState(CallState.CONNECTED);
            CallCreateMessage callRequest = new CallCreateMessage(mId,"group");
            sendMqttMessage(callRequest);
        }
    }

    @Override
    public void navigateRemoteBrowserTo(String url) {

    }

    @Override
    public void onActivityCreated(Context context,Activity activity, NTST token) {
        super.onActivityCreated(context,activity, token);
        // The activity id must be set first, because createFactory stores it as currentCallId and
        // every outgoing message carries it.
        setActivityId(activity.getActivityID());
        // If a call already owns the shared client, this call is hung up and goes no further, so
        // it neither builds a client nor rings.
        if(currentCallId!=null){
            hangup();
            return;
        }
        createFactory(context);
        // The state becomes INCOMMING for every mType other than 2.
        if(mType!=2){
            setState(CallState.INCOMMING);
        }
    }

    @Override
    public void onCallEvent(String event, Object data) {
        // data must be a KurentoEventMessage, or the cast throws. Events other than the three
        // below are ignored.
        KurentoEventMessage messageObj = (KurentoEventMessage)data;
        switch (messageObj.getEvent()){
            case "sdp_answer":
                SessionDescription sessionDescription = new SessionDescription(
                        SessionDescription.Type.ANSWER, messageObj.getSdp());
                peerConnectionClient.setRemoteDescription(sessionDescription);
                setState(CallState.CONNECTED);
                break;
            case "hangup":
                release();
                break;
            case "ice_candidate":
                TmpPayload candidate = messageObj.getIce_candidate();
                // The line index arrives as a string and is parsed back. Example: onIceCandidate
                // sends index 0 as "0", which parses to 0. A non-numeric value throws
                // NumberFormatException.
                IceCandidate iceCandidateObj = new IceCandidate(candidate.sdpMid,Integer.parseInt(candidate.sdpMLineIndex),candidate.sdp);
                peerConnectionClient.addRemoteIceCandidate(iceCandidateObj);
                break;
        }

    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // No candidates are sent once the call has terminated locally.
        if(getState()!=CallState.LOCAL_TERMINATED) {
            KurentoEventMessage message = new KurentoEventMessage(getmId(), getActivityId(), "ice_candidate");
            TmpPayload payload = new TmpPayload();
            payload.sdp = candidate.sdp;
            payload.sdpMLineIndex = "" + candidate.sdpMLineIndex;
            payload.sdpMid = candidate.sdpMid;
            message.setIce_candidate(payload);
            sendMqttMessage(message);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    @Override
    public void onIceConnected() {

    }

    @Override
    public void onIceDisconnected() {

    }

    @Override
    public void onIceGatheringComplete() {

    }

    @Override
    public void onLocalDescription(SessionDescription sdp) {
        String event;
        // An OFFER is sent as "sdp_offer", and any other type as "sdp_answer".
        if (sdp.type == SessionDescription.Type.OFFER) {
            event = "sdp_offer";
        } else {
            event = "sdp_answer";
        }
        KurentoEventMessage message = new KurentoEventMessage(getmId(),getActivityId(),event);
        message.setSdp(sdp.description);
        sendMqttMessage(message);
    }

    @Override
    public void onPeerConnectionClosed() {
        // Goes through hangup(), so the remote side gets a hangup message before release().
        hangup();
    }

    @Override
    public void onPeerConnectionError(String error) {

    }

    public void onPeerConnectionStatsReady(StatsReport[] reports) {

    }

    @Override
    public void onRtmpEvent(int type) {

    }

    @Override
    protected void release() {
        // Ownership is checked by comparing the activity id with currentCallId, which is the value
        // createFactory stored there.
        super.release();
        setState(CallState.LOCAL_TERMINATED);
        CallManager.getInstace().removeCall(mId);
        if(peerConnectionClient.peerConnection!=null &&(getActivityId().equals(currentCallId))){
            peerConnectionClient.close();
            currentCallId = null;
        }
        // The field is nulled before release(), so a second release() call skips the EGL step.
        if (rootEglBase != null) {
            EglBase eglBase = rootEglBase;
            rootEglBase = null;
            eglBase.release();
        }

    }

    @Override
    public boolean setAudioEnabled(boolean isEnabled) {
        boolean isSuccess = false;
        // Returns true whenever the client reference exists. The change itself is delegated to the
        // client.
        if (peerConnectionClient != null) {
            isSuccess = true;
            peerConnectionClient.setAudioEnabled(isEnabled);
        }
        return isSuccess;
    }

    @Override
    public void startBrowserSharing() {

    }

    @Override
    public void stopBrowserSharing() {

    }

    @Override
    public void unHold() {

    }



    /**
     * Returns false and does nothing when currentCallId is set. Otherwise it registers this call
     * for peer-connection events, builds the connection with this call's EGL context and one STUN
     * server, creates an offer for outgoing calls, and claims currentCallId with the activity id.
     * onActivityCreated ignores the return value.
     */
    boolean createFactory(Context context) {
        boolean isSuccess = true;
        if(currentCallId==null) {
            List<PeerConnection.IceServer> iceServerList = new ArrayList<>();
            iceServerList.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302", "", ""));

            peerConnectionClient.createPeerConnectionFactory(context, peerConnectionParameters, this);
            peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(), iceServerList);
            if (mType == TYPE_OUTGOING) {
                peerConnectionClient.createOffer();
            }
            currentCallId = getActivityId();
        }else{
            isSuccess = false;
        }
        return isSuccess;
    }
}
