// Stand-in for org.webrtc (the WebRTC media engine): the EGL context holder. No media; it only
// hands out a context object for the renderers and the peer connection.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
