/*
 * Builds the default peer-connection parameters used by WebRtcCallSession: VP8 video and OPUS
 * audio.
 */
package org.a.a.verto;

import org.rtc.client.PeerConnectionClient;

public final class MediaConfigFactory {
    public static PeerConnectionClient.PeerConnectionParameters createDefault() {
        return new PeerConnectionClient.PeerConnectionParameters(false, "VP8", "OPUS", false);
    }
}
