// Stand-in for org.webrtc (the WebRTC media engine): a renderer bound to a video track. No frames
// are drawn.
package org.webrtc;

public class VideoRenderer {
    /** Where a track's frames would go; there are no frames here. */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
