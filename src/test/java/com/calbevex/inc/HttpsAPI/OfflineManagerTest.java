/*
 * Feeds OfflineManager three payloads in turn (conversations, favorites, then unread counts) and
 * checks that each reaches the local store. The order matters: the favorite and unread payloads
 * name friendship off-f1 and group off-g1, which the first payload adds.
 */
package com.calbevex.inc.HttpsAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfflineManagerTest {

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    @Test
    public void offlinePayloadsReachTheStore() {
        // The signed-in user ID becomes "me", the connectee of the friendship below, before any
        // payload is processed.
        MediaHelper.getInstance().userId = "me";
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        Friend friend = new Friend();
        friend.setFriendshipID("off-f1");
        friend.setInitiator(new User("off-u1"));
        friend.setConnectee(new User("me"));
        Group group = new Group();
        group.setGroupID("off-g1");
        OfflineConversations conversations = new OfflineConversations();
        conversations.friends = new ArrayList<>(Arrays.asList(friend));
        conversations.groups = new ArrayList<>(Arrays.asList(group));
        OfflineManager.getInstance().processOfflineMessage(conversations);

        OfflineFavorite favorite = new OfflineFavorite();
        favorite.friends = new ArrayList<>(Arrays.asList("off-f1"));
        favorite.groups = new ArrayList<>();
        // The empty groups list is why off-g1 is asserted as not favorited while off-f1 is.
        OfflineManager.getInstance().processOfflineMessage(favorite);
        OfflineUnread unread = new OfflineUnread();
        unread.id = "off-g1";
        // This count of 3 for off-g1 is the value read back from the store at the end.
        unread.unread = 3;
        OfflineReadReceipts receipts = new OfflineReadReceipts();
        receipts.groups = new ArrayList<>(Arrays.asList(unread));
        OfflineManager.getInstance().processOfflineMessage(receipts);

        assertEquals("off-u1", db.getFriend("off-f1").getInitiator().getUserID());
        assertTrue(db.getFriend("off-f1").isFavorited());
        assertFalse(db.getGroup("off-g1").isFavorited());
        assertEquals(3, db.getGroup("off-g1").getUnread());
    }
}
