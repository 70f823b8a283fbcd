// Stand-in for org.webrtc (the WebRTC media engine): an audio track (no audio flows).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
