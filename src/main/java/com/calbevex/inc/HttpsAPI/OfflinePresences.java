/*
 * A list of user ID and status pairs that OfflineManager applies to stored users.
 */
package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

public class OfflinePresences {
    ArrayList<OfflineUserStatus> presences;
}
