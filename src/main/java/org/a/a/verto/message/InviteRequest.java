/*
 * Outgoing call request that defaults to verto.invite. CallSession relabels it verto.bye, and
 * WebRtcCallSession relabels it verto.answer.
 */
package org.a.a.verto.message;

import org.a.a.verto.payload.CallPayload;

public final class InviteRequest extends VertoMessage {
    public CallPayload payload;

    public InviteRequest() {
        method = "verto.invite";
    }
}
