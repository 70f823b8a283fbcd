/*
 * Exercises the message dispatcher without a network. A friend is stored for the user id "md-me",
 * and FriendMessageTask instances are run directly on the calling thread against the instance from
 * getInstance. The first test registers a listener under the friendship id, as an open chat does,
 * and records each callback in order. The second feeds a server read count through
 * updateUnreadCount. Each test uses its own friendship and user ids.
 */
package com.calbevex.inc.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbevex.inc.MQTT.ReadCountMessage;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

import io.realm.RealmList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    /**
     * Sets the current user to "md-me" before storing, so the friend's connectee is the local user
     * and the other id is the far side. The friend's message list starts empty.
     */
    private static DatabaseManager storeFriend(String friendshipId, String other) {
        MediaHelper.getInstance().userId = "md-me";
        DatabaseManager store = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        Friend friend = new Friend();
        friend.setFriendshipID(friendshipId);
        friend.setInitiator(new User(other));
        friend.setConnectee(new User("md-me"));
        friend.setMessages(new RealmList<Message>());
        store.mergeFriend(friend);
        return store;
    }

    private static Message message(String id, String sender, String type, Date received) {
        Message message = new Message();
        message.setMessageID(id);
        message.set_sender(sender);
        message.setType(type);
        message.setSentDate(new Date());
        message.setReceivedDate(received);
        return message;
    }

    @Test
    public void withTheChatOpenFriendMessagesGoToItsListenerAndAcksAreDropped() {
        DatabaseManager store = storeFriend("md-f1", "md-other");
        List<String> calls = new ArrayList<>();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // friendListeners is a map on the instance from getInstance. The listener is removed once
        // the tasks have run, so it does not stay registered after this test.
        dispatcher.friendListeners.put("md-f1", new MessageEventListener() {
            public void onMessageReceived(Message message) { calls.add("received " + message.getMessageID()); }
            public void onMessageUpdated(Message message) { calls.add("updated " + message.getMessageID()); }
            public void onAckReceived(Message message) { calls.add("ack " + message.getMessageID()); }
            public void onMessageSendFailed(Message message) { calls.add("failed " + message.getMessageID()); }
        });

        // Four cases run in order: a new message from the other user, an ack from the other user,
        // a message whose sender is the local user, and md-m1 again now carrying a received date.
        // The expected log is received, then nothing, then ack, then updated. The other side's ack
        // reaches no callback and is never stored, while md-me's own message is reported through
        // onAckReceived.
        new MessageDispatcher.FriendMessageTask(dispatcher, "md-f1", message("md-m1", "md-other", null, null)).run();
        new MessageDispatcher.FriendMessageTask(dispatcher, "md-f1", message("md-m2", "md-other", "ack", null)).run();
        new MessageDispatcher.FriendMessageTask(dispatcher, "md-f1", message("md-m3", "md-me", null, null)).run();
        new MessageDispatcher.FriendMessageTask(dispatcher, "md-f1", message("md-m1", "md-other", null, new Date())).run();
        dispatcher.friendListeners.remove("md-f1");

        assertEquals("[received md-m1, ack md-m3, updated md-m1]", calls.toString());
        assertNull(store.getMessage("md-m2"));
        assertNotNull(store.getMessage("md-m1").getReceivedDate());
        // With the listener registered, the incoming message leaves unread at 0.
        assertEquals(0, store.getFriend("md-f1").getUnread());
    }

    @Test
    public void theServersReadCountSetsTheFriendsUnread() {
        DatabaseManager store = storeFriend("md-f2", "md-other2");
        store.setFriendUnread(store.getFriend("md-f2"), 5);

        MessageDispatcher.updateUnreadCount(MediaHelper.createGson().fromJson(
                "{\"id\":\"md-f2\",\"idType\":\"friendships\",\"unread\":\"2\"}", ReadCountMessage.class));
        // The server's count replaces the stored one: 5 becomes 2, not 5 minus 2 = 3.
        assertEquals(2, store.getFriend("md-f2").getUnread());
    }
}
