/*
 * Exercises the DatabaseManager singleton against its persistent Realm store under Robolectric:
 * merging friends, appending messages to friends and groups, activities, bookmarks and the seeded
 * country list. Setup marks "me" as the signed-in user before fetching the manager, and the unread
 * counts the tests expect leave out messages that user sent. The static friend and message
 * builders make unmanaged objects that the manager's save and merge calls store. Each test is
 * followed by MainScreenTestHelper.closeAll.
 */
package com.calbevex.inc.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

// The store lives as long as the test process, so every test uses IDs of its own.
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private DatabaseManager db;

    @Before
    public void setUp() {
        // Set before each test so a message whose sender is "me" counts as the user's own; in the
        // f3 test, one of three messages is from "me" and the unread count is 2.
        MediaHelper.getInstance().userId = "me";
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() throws Exception {
        // Runs after every test, failed ones included, so the helper's cleanup is never skipped.
        MainScreenTestHelper.closeAll();
    }

    /**
     * Builds an unmanaged Friend whose messages keep the argument order; initiator and connectee
     * may be null, which the merge test uses to show stored users survive an update that lacks
     * them.
     */
    static Friend friend(String friendshipID, User initiator, User connectee, Message... messages) {
        Friend friend = new Friend();
        friend.setFriendshipID(friendshipID);
        friend.setInitiator(initiator);
        friend.setConnectee(connectee);
        RealmList<Message> list = new RealmList<>();
        for (Message message : messages) {
            list.add(message);
        }
        friend.setMessages(list);
        return friend;
    }

    /**
     * Times are epoch milliseconds; a null received time leaves the received date null, marking a
     * message as not yet received.
     */
    static Message message(String messageID, String sender, long sent, Long received) {
        Message message = new Message();
        message.setMessageID(messageID);
        message.set_sender(sender);
        message.setSentDate(new Date(sent));
        message.setReceivedDate(received == null ? null : new Date(received));
        return message;
    }

    /**
     * Reduces messages to their IDs so stored order can be compared with a plain list.
     */
    private static List<String> ids(List<Message> messages) {
        List<String> ids = new ArrayList<>();
        for (Message message : messages) {
            ids.add(message.getMessageID());
        }
        return ids;
    }

    @Test
    public void mergedFriendKeepsItsUsersFavouriteAndStatus() {
        // A live result: its size and listeners follow later writes without querying again.
        RealmResults<Friend> active = db.queryActiveFriends();
        int before = active.size();
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        final int[] changes = {0};
        active.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                changes[0]++;
            }
        });
        db.mergeFriend(friend("f1", new User("me"), new User("u1"), message("f1-a", "u1", 1000, null)));
        // A second friendship shares the signed-in user, who is stored already.
        db.mergeFriend(friend("f2", new User("me"), new User("u2")));
        // Two merges must notify the live result at least twice; extra notifications are
        // tolerated.
        assertTrue(changes[0] >= 2);
        // Compared with the size taken before, so friends left by earlier tests do not affect the
        // check.
        assertEquals(before + 2, active.size());
        db.setFriendFavorited("f1", true);
        db.setUserStatus(db.getUser("u1"), "online");
        // A user arriving without a status keeps the stored one.
        db.saveUser(new User("u1"));

        // An update carrying only its ID, a favourite flag and one new message; the checks below
        // show the merge keeps the stored users and status and appends f1-b after f1-a instead of
        // replacing the list.
        Friend incoming = friend("f1", null, null, message("f1-b", "u1", 2000, null));
        incoming.setIsFavorited(true);
        db.mergeFriend(incoming);

        Friend stored = db.getFriend("f1");
        assertEquals("me", stored.getInitiator().getUserID());
        assertEquals("u1", stored.getConnectee().getUserID());
        assertTrue(stored.isFavorited());
        assertEquals("online", db.getUser("u1").getStatus());
        assertEquals(Arrays.asList("f1-a", "f1-b"), ids(stored.getMessages()));
        assertEquals("f2", db.getFriendByUserId("u2").getFriendshipID());
    }

    @Test
    public void messagesAppendToAFriendInDateOrderAndCountUnread() {
        Friend older = friend("f4", new User("me"), new User("u4"), message("f4-a", "u4", 500, null));
        // Last-message dates far beyond any message time in these tests; the newer friend f3 is
        // one second later, and the test expects it first in getFriendsWithMessages.
        older.setLastMessageDate(3000000000000L);
        db.mergeFriend(older);
        Friend newer = friend("f3", new User("me"), new User("u3"));
        newer.setLastMessageDate(3000000001000L);
        db.mergeFriend(newer);
        // Received at 5000, so it sorts after a message sent at 3000 that has not been received.
        db.addMessageToFriend("f3", message("f3-b", "u3", 2000, 5000L), true);
        db.addMessageToFriend("f3", message("f3-a", "u3", 3000, null), true);
        // Sent by the signed-in user, so it sorts last at 9000 and is not counted as unread.
        db.addMessageToFriend("f3", message("f3-c", "me", 9000, null), true);

        Friend friend = db.getFriend("f3");
        // Sort keys traced: f3-a has no received date and sorts at its sent time 3000, f3-b at its
        // received time 5000, f3-c at 9000.
        assertEquals(Arrays.asList("f3-a", "f3-b", "f3-c"), ids(friend.getMessages()));
        // Two messages from u3 count as unread; the one from "me" does not.
        assertEquals(2, friend.getUnread());
        assertEquals("u3", db.getMessage("f3-b").get_sender());
        List<Friend> withMessages = db.getFriendsWithMessages();
        assertEquals("f3", withMessages.get(0).getFriendshipID());

        db.setFriendUnread(friend, 0);
        assertEquals(0, db.getFriend("f3").getUnread());
    }

    @Test
    public void messagesAppendToAGroupInDateOrderAndCountUnread() {
        // g2 is saved first, so queryGroups returning g1 first comes from g1's later last-message
        // date, not from insertion order.
        for (String id : new String[]{"g2", "g1"}) {
            Group group = new Group();
            group.setGroupID(id);
            group.setLastMessageDate(id.equals("g1") ? 3000000001000L : 3000000000000L);
            RealmList<User> active = new RealmList<>();
            active.add(new User("u6"));
            group.setActive(active);
            db.saveGroup(group);
        }
        // g1-b is added before g1-a, yet the stored order follows sent times 2000 then 4000.
        db.addMessageToGroup("g1", message("g1-b", "u6", 4000, null), true);
        db.addMessageToGroup("g1", message("g1-a", "u6", 2000, null), true);
        db.addMessageToGroup("g2", message("g2-a", "u6", 1000, null), true);

        Group group = db.findGroup("g1");
        assertEquals(Arrays.asList("g1-a", "g1-b"), ids(group.getMessages()));
        // Only g1's two messages count; g2-a belongs to the other group.
        assertEquals(2, group.getUnread());
        assertEquals("g1", db.queryGroups().get(0).getGroupID());

        db.setGroupUnread(group, 0);
        assertEquals(0, db.getGroup("g1").getUnread());
    }

    @Test
    public void activitiesAreSavedListedAndDeleted() {
        Activity activity = new Activity();
        activity.setActivityID("a1");
        activity.setStatus("pending");
        activity.setInitiator(new User("u5"));
        activity.setUser(new User("me"));
        db.saveActivity(activity);

        Activity stored = db.getActivity("a1");
        assertTrue(db.queryActivities().contains(stored));
        // The remote user is the initiator u5, since the activity's user is the signed-in "me".
        assertEquals("u5", stored.getRemoteUser().getUserID());
        // Saving the activity also stored its users.
        assertEquals("u5", db.getUser("u5").getUserID());
        // A pending activity started by u5 makes this true.
        assertTrue(db.hasPendingInitiated("u5"));

        assertTrue(db.deleteActivity("a1"));
        // The managed object held from before the delete is no longer valid.
        assertFalse(stored.isValid());
        assertNull(db.getActivity("a1"));
        // A second delete of the same ID returns false.
        assertFalse(db.deleteActivity("a1"));
    }

    @Test
    public void bookmarksKeepTheirOrderThroughReorderAndRemoval() {
        for (String url : new String[]{"https://one.example/a", "https://two.example/b", "https://three.example/c"}) {
            // Saved in order, so positions are 0, 1 and 2.
            db.saveBookmark(new BookmarkItem(url));
        }
        assertEquals("two.example", db.getBookmarkByUrl("https://two.example/b").getDomain());
        assertEquals(2, db.getBookmarkByDomain("three.example").getPosition());

        // The list screen writes every position back after a drag.
        db.saveBookmarkAt(db.getBookmarkByUrl("https://three.example/c"), 0);
        db.saveBookmarkAt(db.getBookmarkByUrl("https://one.example/a"), 1);
        db.saveBookmarkAt(db.getBookmarkByUrl("https://two.example/b"), 2);
        // After the drag, positions are c 0, a 1, b 2; removing a leaves c then b.
        db.removeBookmark("https://one.example/a");

        List<BookmarkItem> bookmarks = db.getBookmarks();
        assertEquals(2, bookmarks.size());
        assertEquals("https://three.example/c", bookmarks.get(0).getBookmarkUrl());
        assertEquals("https://two.example/b", bookmarks.get(1).getBookmarkUrl());
        assertNull(db.getBookmarkByUrl("https://one.example/a"));
    }

    @Test
    public void countriesAreTheInitialData() {
        List<CountryIso> countries = db.queryCountries();
        // More than 200 countries are expected to be present without any test saving them.
        assertTrue(countries.size() > 200);
        for (int i = 1; i < countries.size(); i++) {
            // Each pair of neighbours must be in ascending name order.
            assertTrue(countries.get(i - 1).getCountryName().compareTo(countries.get(i).getCountryName()) <= 0);
        }
        // The manager's Realm field is queried directly by two-letter ISO code.
        CountryIso germany = (CountryIso) db.realm.where(CountryIso.class).equalTo("countryIso2", "DE").findFirst();
        assertEquals(49, germany.getCountryCode());
    }
}
