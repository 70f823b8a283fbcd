/*
 * View of an incoming verto.media whose payload carries the SDP for handleMedia.
 */
package org.a.a.verto.message;

import org.a.a.verto.payload.SdpPayload;

public class MediaMessage extends VertoMessage {
    public MediaMessage() {
        method = "verto.media";
    }

    public SdpPayload payload;
}
