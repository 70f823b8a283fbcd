/*
 * Runs one WebRTC call whose signaling travels as MQTT messages: makeCall publishes a new-call
 * request, onActivityCreated builds the peer connection from the NTST ICE servers and, for
 * outgoing calls, creates an offer, and onCallEvent handles the peer's SDP, ICE, ringing, decline,
 * hangup, video and browsing events. Local SDP and ICE candidates arriving through
 * PeerConnectionClient callbacks go back out as MQTT events, with the SDP sent before the first
 * candidate. An incoming call stores the remote offer and early candidates until accept applies
 * them and creates an answer. release removes the call from CallManager, closes the shared peer
 * connection when currentCallId is null or equals this call's activity id, and frees the EGL
 * context.
 */
package com.calbevex.inc.Call;

import android.content.Context;
import android.widget.Toast;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.Models.CallEventMessage;
import com.calbevex.inc.Models.NTST;
import com.calbevex.inc.Models.NTSTIceServer;
import com.calbevex.inc.Models.TmpCallEventMessage;
import com.calbevex.inc.Models.TmpPayload;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.app.MediaHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.rtc.client.PeerConnectionClient;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;

/**
 * A representation of a voice or video call.
 */
public class UserCall extends ParentCall implements PeerConnectionClient.PeerConnectionEvents {
    private static final String TAG = UserCall.class.getName();
    /**
     * Set from the first non-null NTST in onActivityCreated; later NTST values are ignored, so the
     * peer connection is built at most once per call.
     */
    private NTST ntst;

    /**
     * Shared instance from PeerConnectionClient.getInstance, which is why release closes it only
     * when currentCallId belongs to this call.
     */
    private PeerConnectionClient peerConnectionClient;
    private Gson gson;
    private SessionDescription localSDP;
    private SessionDescription remoteSDP;
    /**
     * Candidates received on an incoming call before accept; applyRemoteSdp adds them after the
     * remote description is set and then clears the list.
     */
    private ArrayList<IceCandidate> remoteIceCandidates = new ArrayList<>();
    private ArrayList<IceCandidate> localIceCandidates = new ArrayList<>();
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private EglBase rootEglBase;

    /**
     * Set by sendLocalSdp; onIceCandidate checks it to send the local description first if it has
     * not gone out yet.
     */
    private boolean localSdpSent;
    private boolean remoteVideoEnabled;
    private boolean localVideoEnabled;

    // Hangs up an incoming call that got no offer in time
    Runnable terminateIncommingCallRunnable = new Runnable() {
        @Override
        public void run() {
            hangup();
        }
    };

    final static String SIP_URL = "rtmp://media.example:1935";

    /**
     * Constructor for the Call object.
     */
    public UserCall(String callId, String remotePeer, int type, Context context) {
        // Each call creates its own EGL context, which release frees, while the peer connection
        // client is the shared instance.
        super(callId, remotePeer, type, context);
        peerConnectionClient = PeerConnectionClient.getInstance();
        gson = MediaHelper.createGson();
        rootEglBase = EglBase.create();
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(true, "VP8", "OPUS", true);
        if(getType() == TYPE_OUTGOING){
            startMediaWhenConnected = true;
        }
    }

    @Override
    public void onCallEvent(String callId, Object message) {
        // The message is cast to CallEventMessage, so any other type throws ClassCastException;
        // event names not in the switch are ignored.
        CallEventMessage newCall = ((CallEventMessage) message);
        switch (newCall.getEvent()) {
            case "sdp_answer":
                // Only the caller applies an answer, so the type expression below always yields
                // ANSWER in this branch.
                if (mType == TYPE_OUTGOING) {
                    String sdp = newCall.getPayload();
                    SessionDescription.Type type = mType == TYPE_OUTGOING ? SessionDescription.Type.ANSWER : SessionDescription.Type.OFFER;
                    remoteSDP = new SessionDescription(type, sdp);
                    applyRemoteSdp();
                    setState(CallState.CONNECTED);
                } else {
                    // On an incoming call that is not yet CONNECTED, an sdp_answer is recorded as
                    // ANSWERED_BY_OTHER and the call is released; once CONNECTED the event is
                    // ignored.
                    if (!getState().equals(CallState.CONNECTED)) {
                        setState(CallState.ANSWERED_BY_OTHER);
                        release();
                    }
                }
                break;
            case "browsing_start":
                // The flag check makes a repeated start a no-op; with no browser listener a
                // Tuples.Placeholder is posted on the default EventBus instead.
                if (!isBrowserSharing) {
                    isBrowserSharing = true;
                    if (CallManager.getInstace().getmBrowserListener() != null) {
                        CallManager.getInstace().getmBrowserListener().BrowserSharingStateChange(isBrowserSharing);
                    } else {
                        EventBus.getDefault().post(new Tuples.Placeholder());
                    }
                }
                break;
            case "browsing_stop":
                if (isBrowserSharing) {
                    isBrowserSharing = false;
                    if (CallManager.getInstace().getmBrowserListener() != null) {
                        CallManager.getInstace().getmBrowserListener().BrowserSharingStateChange(isBrowserSharing);
                    } else {
                        EventBus.getDefault().post(new Tuples.Placeholder());
                    }
                }
                break;
            case "hangup":
                setState(CallState.REMOTE_TERMINATED);
                release();
                break;
            case "decline":
                // An outgoing call uses as_busy to choose DECLINED_AS_BUSY over REMOTE_DECLINED;
                // an incoming call keeps LOCAL_DECLINED if it declined itself. release runs in
                // every case.
                if (getType() == TYPE_OUTGOING) {
                    if (newCall.getAs_busy() != null && newCall.getAs_busy()) {
                        setState(CallState.DECLINED_AS_BUSY);
                    } else {
                        setState(CallState.REMOTE_DECLINED);
                    }
                } else if (getType() == TYPE_INCOMMING && getState() != CallState.LOCAL_DECLINED) {
                    setState(CallState.DECLINED_BY_OTHER);
                }
                release();
                break;
            case "not_available":
                setState(CallState.NOT_AVIALABLE);
                release();
                break;
            case "sdp_offer":
                // Only the first offer on an IDLE incoming call is taken. The SDP is stored but
                // not applied until accept, the call is handed to MediaHelper.openCall, the
                // 5-second timeout is cancelled and ringing is reported back.
                if (mType == TYPE_INCOMMING && getState() == CallState.IDLE) {
                    setState(CallState.INCOMMING);
                    String sdp = newCall.getPayload();
                    SessionDescription.Type type = mType == TYPE_OUTGOING ? SessionDescription.Type.ANSWER : SessionDescription.Type.OFFER;
                    remoteSDP = new SessionDescription(type, sdp);
                    MediaHelper.getInstance(mContext);
                    MediaHelper.openCall(this, mContext, true);
                    removeIncommingCallHadler();
                    sendMqttMessage(new CallEventMessage(getActivityId(), "ringing", null));
                }
                break;
            case "ringing":
                if (getType() == TYPE_OUTGOING) {
                    setState(CallState.REMOTERINGING);
                }
                break;
            case "ice_candidate":
                // Once connected, candidates go straight to the peer connection. A type 1 call in
                // IDLE or ringing (INCOMMING) buffers them until accept, and they are dropped in any
                // other state. sdpMLineIndex arrives as a string, and Integer.parseInt throws if it
                // is not numeric.
                if (getState() == CallState.CONNECTED) {
                    IceCandidate candidate = new IceCandidate(newCall.getIce_candidate().sdpMid, Integer.parseInt(newCall.getIce_candidate().sdpMLineIndex), newCall.getIce_candidate().sdp);
                    peerConnectionClient.addRemoteIceCandidate(candidate);
                } else {
                    if (mType == TYPE_INCOMMING && (getState() == CallState.IDLE || getState() == CallState.INCOMMING)) {
                        IceCandidate candidate = new IceCandidate(newCall.getIce_candidate().sdpMid, Integer.parseInt(newCall.getIce_candidate().sdpMLineIndex), newCall.getIce_candidate().sdp);
                        remoteIceCandidates.add(candidate);
                    }
                }
                break;
            case "video":
                // Video events carrying this user's id as sender are skipped, so only the peer's
                // changes update remoteVideoEnabled.
                if(!newCall.get_sender().equals(MediaHelper.getInstance().userId)) {
                    remoteVideoEnabled = newCall.isVideo_enabled();
                    if(mListener != null){
                        mListener.onRemoteVideoStateChanged(remoteVideoEnabled);
                    }
                }
                break;
            case "browsing_url":
                // The URL is always stored, but the listener is told only when the sender is null
                // or another user, sharing is on and the URL changed. For example, a previous null
                // and a new page notify the listener, while a repeat of the same URL does not.
                String oldURL = browserURL;
                browserURL = newCall.getUrl();
                if((newCall.get_sender() == null || !newCall.get_sender().equals(MediaHelper.getInstance().userId)) && isBrowserSharing()) {
                    if (oldURL == null || (!oldURL.equals(newCall.getUrl()))) {
                        CallManager.BrowserEventListener browserListener = CallManager.getInstace().getmBrowserListener();
                        if (browserListener != null) {
                            browserListener.onNavigationChanges(browserURL);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onIceCandidate(IceCandidate message) {
        // Candidates produced after a local hangup are not sent. If the SDP has not gone out yet,
        // the current local description is sent first so the peer gets it before any candidate.
        // sdpMLineIndex is sent as a string, the form onCallEvent parses.
        if (getState() != CallState.LOCAL_TERMINATED) {
            if (!localSdpSent) {
                sendLocalSdp(peerConnectionClient.peerConnection.getLocalDescription());
            }
            TmpCallEventMessage iceMessage = new TmpCallEventMessage(getActivityId(), "ice_candidate");
            TmpPayload tmpPayload = new TmpPayload();
            tmpPayload._sender = MediaHelper.getInstance().userId;
            tmpPayload.sdp = message.sdp;
            tmpPayload.sdpMid = message.sdpMid;
            tmpPayload.sdpMLineIndex = message.sdpMLineIndex + "";
            iceMessage.payload = tmpPayload;
            sendMqttMessage(iceMessage);
        }
    }

    @Override
    public void onLocalDescription(SessionDescription sessionDescription) {
        sendLocalSdp(sessionDescription);
    }

    @Override
    public void onIceGatheringComplete() {

    }

    @Override
    public void onIceDisconnected() {
    }

    @Override
    public void onPeerConnectionClosed() {

    }

    public void onPeerConnectionStatsReady(StatsReport[] statsReports) {

    }

    @Override
    public void onPeerConnectionError(String s) {
        // Any peer connection error ends the call by the same path as a user hangup, including the
        // hangup message when needSendHangup allows it.
        hangup();
    }

    @Override
    public void onIceConnected() {

    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

    }

    @Override
    public void onRtmpEvent(int sipInternalEvent) {

    }

    @Override
    public void onMqttMessage(Activity activity) {
        super.onMqttMessage(activity);
        // Takes the activity id from the first MQTT message if onActivityCreated has not set one
        // yet.
        if(getActivityId() == null) {
            setActivityId(activity.getActivityID());
        }

    }

    void applyRemoteSdp() {
        // Remote candidates are added only after setRemoteDescription, because WebRTC needs a
        // remote description before candidates can be added. For incoming calls the answer is
        // created here, and its SDP comes back through onLocalDescription.
        if (remoteSDP != null) {
            peerConnectionClient.setRemoteDescription(remoteSDP);
            for (IceCandidate c : remoteIceCandidates) {
                peerConnectionClient.addRemoteIceCandidate(c);
            }
            remoteIceCandidates.clear();
            if (mType == TYPE_INCOMMING) {
                peerConnectionClient.createAnswer();
            }
        }
    }

    /**
     * Make call to remote peer
     */
    @Override
    public void makeCall() {
        // Only an IDLE call publishes the request to calls/new/pub; the peer connection is built
        // later, in onActivityCreated.
        if (mState == CallState.IDLE) {
            setState(CallState.CONNECTING);
            sendMqttMessage(new FriendCallTopic(mId));
        }
    }

    void sendLocalSdp(SessionDescription sdp) {
        String payloadStr = sdp.description;
        // The caller sends its SDP as sdp_offer and the callee as sdp_answer, the two cases
        // onCallEvent handles on the other side.
        String event = mType == TYPE_OUTGOING ? "sdp_offer" : "sdp_answer";
        sendMqttMessage(new CallEventMessage(getActivityId(), event, payloadStr));
        localSdpSent = true;
    }

    /**
     * URLs starting with stun become servers without credentials, and every other URL gets the
     * username and credential; the input order is kept.
     */
    List<PeerConnection.IceServer> getIceServerFromNTST(NTST ntst) {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        for (NTSTIceServer server : ntst.getIce_servers()) {
            if (server.getUrl().startsWith("stun")) {
                iceServers.add(new PeerConnection.IceServer(server.getUrl()));
            } else {
                iceServers.add(new PeerConnection.IceServer(server.getUrl(), server.getUsername(), server.getCredential()));
            }
        }
        return iceServers;
    }

    /**
     * New-call request whose JSON object is the message itself, carrying targetID and targetType
     * set to user.
     */
    class FriendCallTopic extends MQTTParentMessage {
        String targetID;
        String targetType;

        public FriendCallTopic(String targetID) {
            targetType = "user";
            this.targetID = targetID;
        }

        @Override
        public String getRequestTopic() {
            return "calls/new/pub";
        }

        @Override
        public Object getJsonObject() {
            return this;
        }
    }

    /**
     * Accept the incoming call by applying the remote SDP
     */
    @Override
    public boolean accept() {
        // Without a stored offer the user sees a toast and the state does not change. CONNECTED is
        // set before applyRemoteSdp, so ICE candidates that arrive afterwards go straight to the
        // peer connection instead of the buffer.
        if (remoteSDP == null) {
            Toast.makeText(MQTTServiceManager.getInstance().getContext(), R.string.remote_sdp_is_not_avialable, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            setState(CallState.CONNECTED);
            applyRemoteSdp();
            return true;
        }
    }

    @Override
    public void decline() {
        // LOCAL_DECLINED is set before release, and a later decline event for this incoming call
        // leaves that state in place.
        sendMqttMessage(new CallEventMessage(getActivityId(), "decline", null));
        setState(CallState.LOCAL_DECLINED);
        release();
    }

    /**
     * Release the incomming or outgoing call
     */
    @Override
    protected void release() {
        super.release();
        // && binds tighter than ||, so this branch runs when the call is active and NOT_AVIALABLE,
        // or whenever there is no activity id, and it also clears isActive. Otherwise the call is
        // removed with the one-argument removeCall and, unless already terminated, marked
        // LOCAL_TERMINATED.
        if (isActive && getState() == CallState.NOT_AVIALABLE || getActivityId() == null) {
            isActive = false;
            CallManager.getInstace().removeCall(mId, true);
        } else {
            CallManager.getInstace().removeCall(mId);
            if (!isTerminated()) {
                setState(CallState.LOCAL_TERMINATED);
            }
        }

        // Only the call holding currentCallId, or any call when none is held, closes the shared
        // connection. A second call released by declineBusy with a different activity id therefore
        // leaves the active call's connection open.
        if (currentCallId == null || (getActivityId() != null && getActivityId().equals(currentCallId))) {
            if (peerConnectionClient.peerConnection != null) {
                peerConnectionClient.close();
            }
            currentCallId = null;
        }
        removeIncommingCallHadler();
        // Setting the field to null makes a second release skip this step; getRootEglBase returns
        // null afterwards.
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
    }

    void removeIncommingCallHadler() {
        if(handler != null) {
            handler.removeCallbacks(terminateIncommingCallRunnable);
        }
    }

    /**
     * Used when another call already holds currentCallId: sends decline with as_busy set, then
     * releases; count rises by one for each such decline.
     */
    private void declineBusy() {
        CallEventMessage declineCall = new CallEventMessage(getActivityId(), "decline", null);
        declineCall.setAs_busy(true);
        sendMqttMessage(declineCall);
        setState(CallState.LOCAL_DECLINED);
        release();
        count++;
    }

    private boolean needSendHangup() {
        // True when the call is not yet terminated, and also for FAILED, so a failed call still
        // tells the peer it hung up.
        return !isTerminated() || getState() == CallState.FAILED;
    }

    public static int count = 0;

    @Override
    public void hangup() {
        // A hangup message needs an activity id; without one, or once terminated in a state other
        // than FAILED, only release runs.
        if (getActivityId() != null && needSendHangup()) {
            CallEventMessage hangup = new CallEventMessage(getActivityId(), "hangup", null);
            sendMqttMessage(hangup);
            setState(CallState.LOCAL_TERMINATED);
        }
        release();
    }

    @Override
    public void onActivityCreated(Context context, Activity activity, NTST ntst) {
        super.onActivityCreated(context, activity, ntst);
        setActivityId(activity.getActivityID());
        if(handler != null && mType == TYPE_INCOMMING) {
            handler.postDelayed(terminateIncommingCallRunnable, 5000L);
        }
        if (currentCallId != null) {
            declineBusy();
        } else if(!isActive){
            hangup();
        } else if(activity.getStatus().equals("not_available")) {
            setState(CallState.NOT_AVIALABLE);
            release();
        } else if (ntst != null && this.ntst == null) {
            // If the shared client still has a peer connection, this call hangs up instead of
            // replacing it. Otherwise it claims currentCallId and builds the factory and the
            // connection; only the caller creates an offer, while the callee waits for accept.
            if (peerConnectionClient.peerConnection != null) {
                hangup();
            } else {
                this.ntst = ntst;
                List<PeerConnection.IceServer> iceServers = getIceServerFromNTST(ntst);
                currentCallId = getActivityId();
                peerConnectionClient.createPeerConnectionFactory(context, peerConnectionParameters, this);
                peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(), iceServers);
                if (mType == TYPE_OUTGOING) {
                    peerConnectionClient.createOffer();
                }
            }
        }
    }

    @Override
    public void hold() {
    }

    @Override
    public void unHold() {
    }

    @Override
    public boolean setAudioEnabled(boolean enabled) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setAudioEnabled(enabled);
            return true;
        }
        return false;
    }

    @Override
    public boolean isAudioEnabled() {
        // Reports audio as enabled when there is no client.
        return peerConnectionClient != null ? peerConnectionClient.audioEnabled : true;
    }

    public EglBase getRootEglBase() {
        return rootEglBase;
    }

    public void setRemoteVideoRenderer(VideoRenderer.Callbacks vr) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setRemoteRenderer(vr);
        }
    }

    public void setLocalVIdeoRenderer(VideoRenderer.Callbacks vr) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setLocalRenderer(vr);
        }
    }

    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public boolean isVideoRenderingEnabled() {
        return peerConnectionClient.renderVideo;
    }

    public boolean setLocalVideoEnabled(boolean enabled) {
        // Video can be toggled only while CONNECTED. The change is applied locally, capture is
        // started or stopped, and a video event with this user as sender informs the peer.
        if (getState() != CallState.CONNECTED) {
            return false;
        }
        this.localVideoEnabled = enabled;
        peerConnectionClient.setVideoEnabled(enabled);
        if (enabled) {
            peerConnectionClient.startVideoSource();
        } else {
            peerConnectionClient.stopVideoSource();
        }
        CallEventMessage msg = new CallEventMessage(getActivityId(), "video", null);
        msg.setVideo_enabled(enabled);
        msg.set_sender(MediaHelper.getInstance().userId);
        sendMqttMessage(msg);
        return true;
    }

    public void startVideoCapturing() {
        if (peerConnectionClient != null) {
            peerConnectionClient.startVideoSource();
        }
    }

    public void stopVideoCapturing() {
        if (peerConnectionClient != null) {
            peerConnectionClient.stopVideoSource();
        }
    }

    public void switchCamera() {
        if (peerConnectionClient.videoCallEnabled) {
            peerConnectionClient.switchCamera();
        }
    }

    @Override
    public void startBrowserSharing() {
        // isBrowserSharing is not changed here; onCallEvent updates it when a browsing_start or
        // browsing_stop event is received.
        CallEventMessage event = new CallEventMessage(getActivityId(), "browsing_start", null);
        sendMqttMessage(event);
    }

    @Override
    public void stopBrowserSharing() {
        CallEventMessage event = new CallEventMessage(getActivityId(), "browsing_stop", null);
        sendMqttMessage(event);
    }

    @Override
    public void navigateRemoteBrowserTo(String url) {
        // No sender is set, and onCallEvent treats a null sender like another user's, so the
        // receiver still passes the URL to its listener.
        CallEventMessage event = new CallEventMessage(getActivityId(), "browsing_url", null);
        event.setUrl(url);
        sendMqttMessage(event);
    }
}
