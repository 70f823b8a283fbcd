/*
 * Login request carrying only the session id, sent on the first attempt.
 */
package org.a.a.verto.message;

import org.a.a.verto.payload.SessionPayload;

public final class LoginRequest extends VertoMessage {
    public SessionPayload payload;

    public LoginRequest() {
        method = "login";
    }
}
