/*
 * One user ID and status string that OfflineManager applies to a stored user.
 */
package com.calbevex.inc.HttpsAPI;

public class OfflineUserStatus {
    public String userID;
    public String status;
}
