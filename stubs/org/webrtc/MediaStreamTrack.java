// Stand-in for org.webrtc (the WebRTC media engine): a media track. No media flows; the track
// keeps its id and whether it is enabled.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
