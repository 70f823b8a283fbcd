// Stand-in for org.webrtc (the WebRTC media engine): the camera capturer. No camera is opened; it
// keeps whether it is capturing, at which format, and which camera is selected.
package org.webrtc;

public class CameraVideoCapturer {
    private boolean capturing;
    private boolean frontFacing = true;
    private int width;
    private int height;
    private int framerate;

    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public void switchCamera() {
        frontFacing = !frontFacing;
    }
}
