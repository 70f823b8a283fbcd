package com.calbevex.inc.HttpsAPI;

/**
 * Body for changing the current user's password.
 */
public class PasswordChange {
    private String oldPassword;
    private String newPassword;

    public PasswordChange(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
