/*
 * Drives one WebRTC call at a time through a process-wide singleton. createPeerConnectionFactory
 * must run first, then createPeerConnection, then the offer or answer and the description steps.
 * close releases all of this for the next call. The offer or answer that is created waits in
 * pendingLocalSdp until setting it succeeds, and only then does it reach events. The two inner
 * observers write the same fields that the public methods read.
 */
package org.rtc.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

/**
 * The one peer connection of the app, shared by the calls: it builds the factory and the
 * connection with the local audio track (and video track for video calls), creates the offer or
 * answer, sets both descriptions and reports the local description and candidates through
 * PeerConnectionEvents. Remote candidates are held until the remote description is set.
 */
public class PeerConnectionClient {
    /**
     * getInstance creates this lazily under the class lock and never clears it, so close resets
     * the same object for the next call rather than discarding it.
     */
    private static PeerConnectionClient instance;

    public PeerConnection peerConnection;
    /**
     * audioEnabled and renderVideo record the wanted track state even when no track exists;
     * createPeerConnection applies them to the tracks it creates.
     */
    public boolean audioEnabled = true;
    public boolean renderVideo = true;
    public boolean videoCallEnabled;

    private PeerConnectionFactory factory;
    private PeerConnectionParameters parameters;
    private PeerConnectionEvents events;
    private final SdpHandler sdpHandler = new SdpHandler();
    private final ConnectionObserver connectionObserver = new ConnectionObserver();
    /**
     * createPeerConnection makes this a new empty list, and it becomes null again once the remote
     * description is set and the queue drained; null while a connection exists means candidates go
     * straight to the connection.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    /**
     * This is the offer or answer just created, kept until setLocalDescription succeeds so that
     * onSetSuccess can tell a local set from a remote one.
     */
    private SessionDescription pendingLocalSdp;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private CameraVideoCapturer videoCapturer;
    /**
     * localRenderer and remoteRenderer are the callbacks the UI asked for, while
     * localVideoRenderer and remoteVideoRenderer are the VideoRenderer wrappers now attached to
     * the tracks, kept so that attach can remove them.
     */
    private VideoRenderer.Callbacks localRenderer;
    private VideoRenderer.Callbacks remoteRenderer;
    private VideoRenderer localVideoRenderer;
    private VideoRenderer remoteVideoRenderer;

    public static synchronized PeerConnectionClient getInstance() {
        if (instance == null) {
            instance = new PeerConnectionClient();
        }
        return instance;
    }

    /**
     * Starts a new call's media: every call begins with audio on and video rendered.
     */
    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters, PeerConnectionEvents events) {
        this.parameters = parameters;
        this.events = events;
        videoCallEnabled = parameters.videoCallEnabled;
        audioEnabled = true;
        renderVideo = true;
        factory = new PeerConnectionFactory();
    }

    /**
     * Does nothing until createPeerConnectionFactory has run. It builds one stream named local
     * that holds the audio track and, for video calls, a camera video track, then adds the stream
     * to the connection; capture does not begin until startVideoSource.
     */
    public void createPeerConnection(EglBase.Context renderEglContext, List<PeerConnection.IceServer> iceServers) {
        if (factory == null) {
            return;
        }
        // A fresh connection has no remote description, so remote candidates are queued from the
        // start.
        queuedRemoteCandidates = new ArrayList<>();
        peerConnection = factory.createPeerConnection(iceServers, connectionObserver);
        MediaStream stream = factory.createLocalMediaStream("local");
        localAudioTrack = factory.createAudioTrack("audio");
        localAudioTrack.setEnabled(audioEnabled);
        stream.addTrack(localAudioTrack);
        if (videoCallEnabled) {
            videoCapturer = new CameraVideoCapturer();
            localVideoTrack = factory.createVideoTrack("video", videoCapturer);
            localVideoTrack.setEnabled(renderVideo);
            stream.addTrack(localVideoTrack);
            // Attaches a renderer that was set before the track existed; the earlier
            // setLocalRenderer call found no track and attached nothing.
            setLocalRenderer(localRenderer);
        }
        peerConnection.addStream(stream);
    }

    public void createOffer() {
        if (peerConnection != null) {
            // The created offer arrives in SdpHandler.onCreateSuccess, which sets it as the local
            // description; createAnswer works the same way.
            peerConnection.createOffer(sdpHandler);
        }
    }

    public void createAnswer() {
        if (peerConnection != null) {
            peerConnection.createAnswer(sdpHandler);
        }
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection != null) {
            // Success comes back through onSetSuccess, which drains the queued candidates because
            // a remote description now exists.
            peerConnection.setRemoteDescription(sdpHandler, sdp);
        }
    }

    /**
     * A candidate is only applied after the remote description; until then it is queued.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        // Before createPeerConnection, or after close, the candidate is dropped rather than
        // queued.
        if (peerConnection == null) {
            return;
        }
        if (queuedRemoteCandidates != null) {
            queuedRemoteCandidates.add(candidate);
        } else {
            peerConnection.addIceCandidate(candidate);
        }
    }

    public void setAudioEnabled(boolean enable) {
        // The flag is kept even without a track, but createPeerConnectionFactory resets it to
        // true, so it carries only into a createPeerConnection made during the same call.
        audioEnabled = enable;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(enable);
        }
    }

    public void setVideoEnabled(boolean enable) {
        renderVideo = enable;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(enable);
        }
    }

    public void startVideoSource() {
        if (videoCapturer != null) {
            // Uses the capture format from the parameters given to createPeerConnectionFactory,
            // which defaults to 640 by 480 at 30 fps; audio-only calls have no capturer, so
            // nothing happens for them.
            videoCapturer.startCapture(parameters.videoWidth, parameters.videoHeight, parameters.videoFps);
        }
    }

    public void stopVideoSource() {
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
        }
    }

    public void switchCamera() {
        if (videoCapturer != null) {
            videoCapturer.switchCamera();
        }
    }

    public void setLocalRenderer(VideoRenderer.Callbacks renderer) {
        // The callbacks are saved even when no track exists yet, so they can be attached later;
        // passing null detaches the renderer that is currently attached.
        localRenderer = renderer;
        localVideoRenderer = attach(localVideoTrack, localVideoRenderer, renderer);
    }

    public void setRemoteRenderer(VideoRenderer.Callbacks renderer) {
        remoteRenderer = renderer;
        // A remote track that arrives later is handled by onAddStream, which calls this again with
        // the saved remoteRenderer.
        remoteVideoRenderer = attach(remoteVideoTrack, remoteVideoRenderer, renderer);
    }

    /**
     * Ends the call's media, telling the events' owner if a connection was open; the renderers
     * belong to that call too.
     */
    public void close() {
        // This is read before the connection is cleared, so onPeerConnectionClosed fires only when
        // there was a connection; a second close in a row reports nothing.
        boolean wasOpen = peerConnection != null;
        if (wasOpen) {
            peerConnection.dispose();
            peerConnection = null;
        }
        // Teardown runs in reverse order of creation: the connection and the capturer go before
        // the factory that made their tracks.
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
            videoCapturer = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        queuedRemoteCandidates = null;
        pendingLocalSdp = null;
        localAudioTrack = null;
        localVideoTrack = null;
        remoteVideoTrack = null;
        localRenderer = null;
        remoteRenderer = null;
        localVideoRenderer = null;
        remoteVideoRenderer = null;
        if (wasOpen) {
            // events is always set here, because a connection can only exist after
            // createPeerConnectionFactory has stored it together with the factory.
            events.onPeerConnectionClosed();
        }
    }

    /**
     * Returns the wrapper that is now on the track, or null. With no track, nothing is attached
     * and the caller's field is cleared. Otherwise the old wrapper is removed first so that the
     * track never holds two renderers from this client, and null callbacks leave the track with
     * none.
     */
    private static VideoRenderer attach(VideoTrack track, VideoRenderer attached, VideoRenderer.Callbacks callbacks) {
        if (track == null) {
            return null;
        }
        if (attached != null) {
            track.removeRenderer(attached);
        }
        if (callbacks == null) {
            return null;
        }
        VideoRenderer renderer = new VideoRenderer(callbacks);
        track.addRenderer(renderer);
        return renderer;
    }

    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            List<IceCandidate> candidates = queuedRemoteCandidates;
            // The queue is set to null before the loop, so a candidate that arrives during the
            // loop goes straight to the connection instead of into the list being iterated, and a
            // second drain does nothing.
            queuedRemoteCandidates = null;
            for (IceCandidate candidate : candidates) {
                peerConnection.addIceCandidate(candidate);
            }
        }
    }

    private class SdpHandler implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // A description created after close is discarded.
            if (peerConnection != null) {
                pendingLocalSdp = sdp;
                peerConnection.setLocalDescription(this, sdp);
            }
        }

        @Override
        public void onSetSuccess() {
            if (peerConnection == null) {
                return;
            }
            // onSetSuccess serves both local and remote sets. For example, on the answering side
            // setRemoteDescription succeeds first, with nothing pending, and the queue drains.
            // createAnswer then leads to a second success that has the answer pending, and this
            // branch hands the answer to events.
            if (pendingLocalSdp != null) {
                SessionDescription sdp = pendingLocalSdp;
                pendingLocalSdp = null;
                events.onLocalDescription(sdp);
            }
            // On the offering side the local set succeeds before any remote description exists, so
            // candidates stay queued until the answer is set.
            if (peerConnection.getRemoteDescription() != null) {
                drainCandidates();
            }
        }

        @Override
        public void onCreateFailure(String error) {
            events.onPeerConnectionError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            // Clearing the pending description means a later successful remote set is not mistaken
            // for the local one.
            pendingLocalSdp = null;
            events.onPeerConnectionError("setSDP error: " + error);
        }
    }

    private class ConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            // Only COMPLETE is reported; the other gathering states are ignored.
            if (newState == PeerConnection.IceGatheringState.COMPLETE) {
                events.onIceGatheringComplete();
            }
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // DISCONNECTED and FAILED both map to onIceDisconnected, while every state other than
            // those and CONNECTED reports nothing.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                events.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED
                    || newState == PeerConnection.IceConnectionState.FAILED) {
                events.onIceDisconnected();
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // Only the first video track of a remote stream is used. An audio-only stream changes
            // nothing, and a renderer set before the stream arrived is attached now.
            if (!stream.videoTracks.isEmpty()) {
                remoteVideoTrack = stream.videoTracks.get(0);
                setRemoteRenderer(remoteRenderer);
            }
        }
    }

    /**
     * The media settings of a call; the capture format is used when the video source starts.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final String videoCodec;
        public final String audioCodec;
        public final boolean videoCodecHwAcceleration;
        /**
         * These defaults are read by startVideoSource unless they are changed after construction.
         */
        public int videoWidth = 640;
        public int videoHeight = 480;
        public int videoFps = 30;

        public PeerConnectionParameters(boolean videoCallEnabled, String videoCodec, String audioCodec, boolean videoCodecHwAcceleration) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoCodec = videoCodec;
            this.audioCodec = audioCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
        }
    }

    /**
     * What the peer connection reports to the call that owns it.
     */
    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onIceGatheringComplete();

        void onPeerConnectionClosed();

        void onPeerConnectionError(String description);
    }
}
