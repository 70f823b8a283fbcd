// Stand-in for org.webrtc (the WebRTC media engine): makes peer connections, local streams and
// tracks. No media engine is loaded.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(iceServers, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioTrack createAudioTrack(String id) {
        return new AudioTrack(id);
    }

    public VideoTrack createVideoTrack(String id, CameraVideoCapturer capturer) {
        return new VideoTrack(id);
    }

    public void dispose() {
    }
}
