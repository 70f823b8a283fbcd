/*
 * Friends and groups that OfflineManager preloads images for and then saves to the local database.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;

import java.util.ArrayList;

public class OfflineConversations {
    ArrayList<Friend> friends;
    ArrayList<Group> groups;
}
