/*
 * Friendship and group IDs that are favorited; OfflineManager unfavorites every other stored one.
 */
package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

public class OfflineFavorite {
    public ArrayList<String> friends;
    public ArrayList<String> groups;
}
