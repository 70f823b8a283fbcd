/*
 * Unread counts for friends and groups; a null list is skipped.
 */
package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

public class OfflineReadReceipts {
    public ArrayList<OfflineUnread> friends;
    public ArrayList<OfflineUnread> groups;
}
