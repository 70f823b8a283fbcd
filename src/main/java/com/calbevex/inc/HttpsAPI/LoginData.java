package com.calbevex.inc.HttpsAPI;

/**
 * Body for signing in with an email and password.
 */
public class LoginData {
    private String email;
    private String password;

    public LoginData(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
