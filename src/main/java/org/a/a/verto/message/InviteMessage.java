/*
 * View of an incoming verto.invite whose payload deserialises straight into CallParams.
 */
package org.a.a.verto.message;

import org.a.a.verto.params.CallParams;

public class InviteMessage extends VertoMessage {
    public InviteMessage() {
        method = "verto.invite";
    }

    public CallParams payload;
}
