// Stand-in for org.webrtc (the WebRTC media engine): a peer connection without media. It writes a
// minimal SDP for the local tracks, answers a remote offer's media sections, gathers one host
// candidate on 127.0.0.1 once a local description is set, and reports ICE connected once both
// descriptions are set and a remote candidate has been added. Callbacks come on the caller's thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Everything runs synchronously inside the calling method, so descriptions fire their observer
 * callbacks before returning, and the ICE state moves from NEW to CONNECTED at most once and never
 * to DISCONNECTED or FAILED, whereas WebRTC reports these from its signaling thread as the network
 * changes.
 */
public class PeerConnection {
    /**
     * Fewer states than WebRTC's enums, which also have NEW for gathering and CHECKING, COMPLETED
     * and CLOSED for the connection.
     */
    public enum IceGatheringState {
        GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        NEW, CONNECTED, DISCONNECTED, FAILED
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    private static final Random RANDOM = new Random();
    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceGatheringState gatheringState;
    private IceConnectionState connectionState = IceConnectionState.NEW;
    private boolean closed;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        // The ICE servers are kept but never contacted, so the only candidate is the loopback host
        // one gathered below.
        this.iceServers = iceServers;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void createOffer(SdpObserver sdpObserver) {
        List<String> kinds = new ArrayList<>();
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty() && !kinds.contains("audio")) kinds.add("audio");
            if (!stream.videoTracks.isEmpty() && !kinds.contains("video")) kinds.add("video");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(kinds, null)));
    }

    public void createAnswer(SdpObserver sdpObserver) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        List<String> kinds = new ArrayList<>();
        List<String> directions = new ArrayList<>();
        for (String kind : mediaKinds(remoteDescription.description)) {
            kinds.add(kind);
            directions.add(hasLocalTrack(kind) ? "sendrecv" : "recvonly");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(kinds, directions)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) {
            sdpObserver.onSetFailure("The peer connection is closed.");
            return;
        }
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        gatherCandidates();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("Failed to parse the session description.");
            return;
        }
        remoteDescription = sdp;
        // Candidates written into the SDP itself count as added remote candidates.
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("a=candidate:")) {
                remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
            }
        }
        sdpObserver.onSetSuccess();
        List<String> kinds = mediaKinds(sdp.description);
        if (!kinds.isEmpty()) {
            // A stream named remote is reported on each successful call, renegotiations included,
            // where WebRTC reports a remote stream only when it first appears.
            MediaStream stream = new MediaStream("remote");
            if (kinds.contains("audio")) stream.addTrack(new AudioTrack("remote-audio"));
            if (kinds.contains("video")) stream.addTrack(new VideoTrack("remote-video"));
            observer.onAddStream(stream);
        }
        checkConnected();
    }

    /** Returns false, and drops the candidate, while no remote description is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        checkConnected();
        return true;
    }

    /**
     * Only marks the connection closed, with no callback and no state change, whereas WebRTC's
     * dispose also frees the native connection.
     */
    public void dispose() {
        closed = true;
        localStreams.clear();
    }

    private void gatherCandidates() {
        if (gatheringState != null || closed) {
            return;
        }
        gatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(gatheringState);
        String candidate = "candidate:1 1 udp 2122260223 127.0.0.1 " + (49152 + RANDOM.nextInt(16384)) + " typ host";
        observer.onIceCandidate(new IceCandidate("0", 0, candidate));
        // The local description now carries the gathered candidate, as one read after gathering does.
        String sdp = localDescription.description.replaceFirst("(a=mid:0\r\n)", "$1a=" + candidate + "\r\n");
        localDescription = new SessionDescription(localDescription.type, sdp);
        gatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(gatheringState);
        checkConnected();
    }

    private void checkConnected() {
        if (connectionState == IceConnectionState.NEW && gatheringState == IceGatheringState.COMPLETE
                && remoteDescription != null && !remoteCandidates.isEmpty()) {
            connectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(connectionState);
        }
    }

    private boolean hasLocalTrack(String kind) {
        for (MediaStream stream : localStreams) {
            if (!(kind.equals("audio") ? stream.audioTracks : stream.videoTracks).isEmpty()) return true;
        }
        return false;
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2, line.indexOf(' ')));
            }
        }
        return kinds;
    }

    /** A minimal SDP: one bundled media section a kind, opus for audio and VP8 for video. */
    private static String writeSdp(List<String> kinds, List<String> directions) {
        StringBuilder sdp = new StringBuilder("v=0\r\n")
                .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        for (int i = 0; i < kinds.size(); i++) bundle.append(' ').append(i);
        sdp.append(bundle).append("\r\n");
        String ufrag = Long.toString(RANDOM.nextLong() >>> 40, 36);
        String pwd = Long.toString(RANDOM.nextLong() >>> 1, 36) + Long.toString(RANDOM.nextLong() >>> 1, 36);
        for (int i = 0; i < kinds.size(); i++) {
            boolean audio = kinds.get(i).equals("audio");
            sdp.append("m=").append(kinds.get(i)).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96).append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append("a=").append(directions == null ? "sendrecv" : directions.get(i)).append("\r\n")
                    .append("a=rtcp-mux\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }
}
