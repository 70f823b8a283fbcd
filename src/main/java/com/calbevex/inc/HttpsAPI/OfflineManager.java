/*
 * Applies incoming payloads to the local Realm database through processOfflineMessage, overloaded
 * once per payload type. Conversations are merged or saved after their images are preloaded; a
 * favorite list rewrites the favorite flag of every stored friend and group; presences set user
 * status; read receipts set unread counts. Entries whose user, friend or group is not found
 * locally are skipped. One lazily created instance is shared through getInstance.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;

import io.realm.RealmResults;

import java.util.ArrayList;

public class OfflineManager {
    private static OfflineManager _instance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static OfflineManager getInstance() {
        if (_instance == null) {
            _instance = new OfflineManager();
        }

        return _instance;
    }

    /**
     * Each friend's images are preloaded before it is merged, and each group's before it is saved;
     * both lists must be non-null or the loop throws.
     */
    public void processOfflineMessage(OfflineConversations offLineConversations) {
        for (Friend friend: offLineConversations.friends) {
            ImageUtils.preloadImages(friend);
            DatabaseManager.currentInstance().mergeFriend(friend);
        }

        for (Group group: offLineConversations.groups) {
            ImageUtils.preloadImages(group);
            DatabaseManager.currentInstance().saveGroup(group);
        }
    }

    public void processOfflineMessage(OfflineFavorite offlineFavorite) {
        DatabaseManager databaseManger = DatabaseManager.currentInstance();
        ArrayList<String> friendIDs = offlineFavorite.friends;

        // Changes to managed Realm objects must happen inside a write transaction, so the flags
        // are set between begin and commit.
        databaseManger.realm.beginTransaction();
        RealmResults<Friend> friends = databaseManger.realm.where(Friend.class).findAll();
        // Every stored friend is rewritten, not just listed ones: with IDs [a] and stored friends
        // a and b, a ends favorited and b unfavorited.
        for (Friend f: friends) {
            if (friendIDs.contains(f.getFriendshipID())) {
                f.setIsFavorited(true);
            } else {
                f.setIsFavorited(false);
            }
        }

        databaseManger.realm.copyToRealm(friends);
        databaseManger.realm.commitTransaction();

        // Groups get the same rewrite in a second, separate transaction, so the friend changes are
        // already committed if this part fails.
        ArrayList<String> groupIDs = offlineFavorite.groups;
        databaseManger.realm.beginTransaction();
        RealmResults<Group> groups = databaseManger.realm.where(Group.class).findAll();
        for (Group g: groups) {
            if (groupIDs.contains(g.getGroupID())) {
                g.setFavorited(true);
            } else {
                g.setFavorited(false);
            }
        }

        databaseManger.realm.copyToRealm(groups);
        databaseManger.realm.commitTransaction();
    }

    public void processOfflineMessage(OfflinePresences offlinePresences) {
        for (OfflineUserStatus offlineUserStatus: offlinePresences.presences) {
            DatabaseManager databaseManager = DatabaseManager.currentInstance();

            String id = offlineUserStatus.userID;
            String status = offlineUserStatus.status;
            // Users missing from the local database are skipped rather than created.
            User user = databaseManager.getUser(id);
            if (user != null) {
                databaseManager.setUserStatus(user, status);
            }
        }
    }

    public void processOfflineMessage(OfflineReadReceipts offlineReadReceipt) {
        // Either list may be null, and that half is then skipped; each count is handed to the
        // DatabaseManager setter for a friend or group found by ID.
        if (offlineReadReceipt.friends != null) {
            for (OfflineUnread offlineUnread : offlineReadReceipt.friends) {
                DatabaseManager databaseManager = DatabaseManager.currentInstance();

                String id = offlineUnread.id;
                int unread = offlineUnread.unread;
                Friend friend = databaseManager.getFriend(id);

                if (friend != null) {
                    databaseManager.setFriendUnread(friend, unread);
                }
            }
        }

        if (offlineReadReceipt.groups != null) {
            for (OfflineUnread offlineUnread : offlineReadReceipt.groups) {
                DatabaseManager databaseManager = DatabaseManager.currentInstance();

                String id = offlineUnread.id;
                int unread = offlineUnread.unread;

                Group group = databaseManager.getGroup(id);

                if (group != null) {
                    databaseManager.setGroupUnread(group, unread);
                }
            }
        }
    }
}
