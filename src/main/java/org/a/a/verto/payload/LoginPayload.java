/*
 * Credentials for LoginMessage. CallSession sets login to the user name joined to the domain with
 * an @.
 */
package org.a.a.verto.payload;

public final class LoginPayload {
    public String sessionId;
    public String login;
    public String password;
}
