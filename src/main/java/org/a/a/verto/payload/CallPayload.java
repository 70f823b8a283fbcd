/*
 * Body of invite, answer and bye requests: the session id, an optional SDP and the call params.
 */
package org.a.a.verto.payload;

import org.a.a.verto.params.CallParams;

public final class CallPayload {
    public String sessionId;
    public String sdp;
    public CallParams params;
}
