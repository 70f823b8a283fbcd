// Stand-in for org.webrtc (the WebRTC media engine): renderer settings shared by the views.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FILL
    }

    /** Renderer notices; nothing is rendered here, so none are sent. */
    public interface RendererEvents {
    }
}
