/*
 * One ID with its unread count, applied to a stored friend or group.
 */
package com.calbevex.inc.HttpsAPI;

public class OfflineUnread {
    String id;
    int unread;
}
