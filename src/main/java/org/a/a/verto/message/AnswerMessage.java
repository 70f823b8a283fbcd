/*
 * View of an incoming verto.answer whose payload carries the remote SDP.
 */
package org.a.a.verto.message;

import org.a.a.verto.payload.SdpPayload;

public class AnswerMessage extends VertoMessage {
    public AnswerMessage() {
        method = "verto.answer";
    }

    public SdpPayload payload;
}
