/*
 * Adds WebRTC media to the CallSession signalling. It builds a peer connection for outgoing calls
 * in startOutboundCall and for incoming ones in handleInvite, and applies remote SDP from answer
 * and media events. The local SDP is sent only once ICE gathering completes. pendingOffer marks an
 * outgoing call waiting for its invite, and pendingCall an incoming call waiting for its answer.
 * terminated and the EglBase are reset when a call starts and are set or released on disconnect
 * and hangup, while CallListener reports lifecycle changes to the app.
 */
package org.a.a.verto.call;

import android.content.Context;

import java.util.ArrayList;

import org.rtc.client.PeerConnectionClient;
import org.a.a.thread.LooperThread;
import org.a.a.verto.MediaConfigFactory;
import org.a.a.verto.message.InviteRequest;
import org.a.a.verto.params.CallParams;
import org.a.a.verto.params.CallerInfo;
import org.a.a.verto.payload.CallPayload;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class WebRtcCallSession extends CallSession implements PeerConnectionClient.PeerConnectionEvents {
    /**
     * Number to dial while an outgoing call waits for ICE gathering. It is cleared once its invite
     * is sent.
     */
    private String pendingOffer;
    private Context context;
    /**
     * Created with the instance and created again at the next call start if it was released.
     * handleDisconnect and hangup release it.
     */
    private EglBase eglBase = EglBase.create();
    public PeerConnectionClient peerConnection;
    private PeerConnectionClient.PeerConnectionParameters mediaConfig = MediaConfigFactory.createDefault();
    private CallListener callListener;
    /**
     * Once set, onIceGatheringComplete sends nothing. Cleared again when a new call starts.
     */
    boolean terminated;
    /**
     * A single public STUN server, used for every peer connection this session creates.
     */
    private ArrayList<PeerConnection.IceServer> iceServers;

    public WebRtcCallSession(final LooperThread executor, final String socketUrl,
                             final String domain, final String login,
                             final String password, final String name,
                             final String number, final CallListener listener,
                             final Context context) {

        super(executor, socketUrl, domain, login, password, name, number);

        this.context = context;
        peerConnection = PeerConnectionClient.getInstance();
        callListener = listener;
        iceServers = new ArrayList<>();
        iceServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302", "", ""));
    }

    @Override
    protected final void onConnected() {
        if (null != callListener) {
            callListener.onConnected();
        }
    }

    @Override
    protected final void handleAnswer(final String sdp) {
        // A null SDP skips setting the remote description, but the listener still hears about the
        // answer.
        if (null != sdp) {
            SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
            peerConnection.setRemoteDescription(description);
        }
        if (null != callListener) {
            callListener.onCallAnswered();
        }
    }

    @Override
    protected final void handleInvite(final CallParams callParams) {
        if (null != callListener) {
            callListener.onIncommingCall(callParams.callerIdName, callParams.callerIdNumber);
        }
        // onMessage has just set pendingCall, and the remote offer is in its sdp field.
        if (null != pendingCall) {
            terminated = false;
            if (null == eglBase) {
                eglBase = EglBase.create();
            }
            peerConnection.createPeerConnectionFactory(context, mediaConfig, this);
            peerConnection.createPeerConnection(eglBase.getEglBaseContext(), iceServers);
            SessionDescription description =
                    new SessionDescription(SessionDescription.Type.OFFER,
                                           pendingCall.sdp);
            peerConnection.setRemoteDescription(description);
            // Cleared so the remote offer is not sent back inside the answer's params.
            pendingCall.sdp = null;
            // The answer itself is sent from onIceGatheringComplete once gathering ends.
            peerConnection.createAnswer();
        }
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {

    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    @Override
    public final void onPeerConnectionClosed() {

    }

    @Override
    public final void onPeerConnectionError(String error) {

    }

    /**
     * Candidates are not sent one at a time, because onIceCandidate is empty, so the local
     * description is read and sent here after gathering ends. An outgoing offer takes priority
     * over an incoming call, and nothing is sent once terminated is set.
     */
    @Override
    public final void onIceGatheringComplete() {
        if (terminated) {
            return;
        }
        if (null != pendingOffer) {
            // Outgoing call: send the invite with the local offer.
            CallParams callParams = new CallParams();
            callParams.destinationNumber = pendingOffer;
            callParams.microphone = "any";
            callParams.useVideo = true;
            callParams.useStereo = false;
            callParams.speaker = "any";
            callParams.camera = "webcam";
            callParams.remoteCallerIdName = "Outbound Call";
            callParams.remoteCallerIdNumber = pendingOffer;
            CallerInfo callerInfo = new CallerInfo();
            // callerInfo carries the video width as name, the height as number and the fps as
            // count. For example, a width of 640 becomes the string 640.
            callerInfo.name = "" + mediaConfig.videoWidth;
            callerInfo.count = mediaConfig.videoFps;
            callerInfo.number = "" + mediaConfig.videoHeight;
            callParams.callerInfo = callerInfo;
            // Cleared before sending. sendInvite then sets pendingCall.
            pendingOffer = null;
            String sdp = peerConnection.peerConnection.getLocalDescription().description;
            super.sendInvite(callParams, sdp);
        } else if (null != this.pendingCall) {
            // Incoming call: answer with the local description.
            this.pendingCall.microphone = "any";
            this.pendingCall.useVideo = true;
            this.pendingCall.useStereo = false;
            this.pendingCall.speaker = "any";
            this.pendingCall.camera = "webcam";
            CallerInfo callerInfo = new CallerInfo();
            callerInfo.name = "" + mediaConfig.videoWidth;
            callerInfo.count = mediaConfig.videoFps;
            callerInfo.number = "" + mediaConfig.videoHeight;
            this.pendingCall.callerInfo = callerInfo;
            CallParams answer = pendingCall;
            String sdp = peerConnection.peerConnection.getLocalDescription().description;
            answer.sdp = null;
            InviteRequest request = new InviteRequest();
            // Relabelled as verto.answer. The payload carries the local SDP, while the params go
            // back with sdp null.
            request.setMethod("verto.answer");
            CallPayload payload = new CallPayload();
            payload.sdp = sdp;
            payload.sessionId = sessionId;
            payload.params = answer;
            request.payload = payload;
            super.sendRequest(request);
        }
    }

    @Override
    public final void onIceConnected() {

    }

    @Override
    public final void onIceDisconnected() {

    }

    @Override
    public final void connect() {
        super.connect();
    }

    /**
     * Starts an outgoing call. Only the local offer is created here, and the invite to phone goes
     * out from onIceGatheringComplete.
     */
    public final void startOutboundCall(final String phone) {
        pendingOffer = phone;
        terminated = false;
        if (null == eglBase) {
            eglBase = EglBase.create();
        }
        peerConnection.createPeerConnectionFactory(context, mediaConfig, this);
        peerConnection.createPeerConnection(eglBase.getEglBaseContext(), iceServers);
        peerConnection.createOffer();
    }

    /**
     * CallSession.disconnect calls this on the change into DISCONNECTED. Media is closed only if a
     * peer connection exists.
     */
    @Override
    protected final void handleDisconnect() {
        terminated = true;
        if (null != peerConnection.peerConnection) {
            peerConnection.close();
        }
        releaseEglBase();

        if (null != callListener) {
            callListener.onDisconnected();
        }
    }

    /**
     * Remote SDP from verto.media is applied as an ANSWER, and the listener is not told.
     */
    @Override
    protected final void handleMedia(final String sdp) {
        if (null != sdp) {
            SessionDescription description =
                    new SessionDescription(SessionDescription.Type.ANSWER, sdp);
            peerConnection.setRemoteDescription(description);
        }
    }

    /**
     * Marks the call terminated and closes media first. super.disconnect may then call
     * handleDisconnect, which checks again for an open peer connection and releases the EglBase.
     */
    @Override
    public final void disconnect() {
        terminated = true;
        if (peerConnection.peerConnection != null) {
            peerConnection.close();
        }
        super.disconnect();
    }

    /**
     * Closes the peer connection, sends the bye only if a call is pending, then releases the
     * EglBase. No listener call is made.
     */
    @Override
    public final void hangup() {
        terminated = true;
        peerConnection.close();
        super.hangup();
        releaseEglBase();
    }

    private void releaseEglBase() {
        if (null != eglBase) {
            eglBase.release();
            eglBase = null;
        }
    }

    @Override
    public final void onLocalDescription(SessionDescription localSdp) {

    }

    /**
     * A remote bye clears pendingCall, closes media if it is open and reports onCallEnd.
     * terminated and the EglBase are left as they are.
     */
    @Override
    protected final void handleBye() {
        super.handleBye();
        if (null != peerConnection.peerConnection) {
            peerConnection.close();
        }

        if (null != callListener) {
            callListener.onCallEnd();
        }
    }
}
