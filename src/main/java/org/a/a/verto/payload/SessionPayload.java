package org.a.a.verto.payload;

/**
 * Carries only the session id and is used by the first login attempt.
 */
public final class SessionPayload {
    public String sessionId;
}
