/*
 * Login request with full credentials, sent on the second login attempt.
 */
package org.a.a.verto.message;

import org.a.a.verto.payload.LoginPayload;

public final class LoginMessage extends VertoMessage {
    public LoginPayload payload;

    public LoginMessage() {
        method = "login";
    }
}
