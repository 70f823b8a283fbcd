/*
 * Checks the MQTT service against MqttTestHelper's backend and broker: friend and group messages
 * reaching Bob's store with an unread count and a notification, a read receipt sent when a chat is
 * opened, presence updates, a message sent while disconnected going out on reconnect, and a push
 * notification shown only while MQTT is down. Each test stores its conversation with
 * MqttTestHelper.store before startAs starts the service as one user; the other users act through
 * plain Peer clients. Every test builds its own helper and stops it afterwards, and uses user IDs
 * no other test uses.
 */
package com.calbevex.inc.MQTT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.Messages.MessageDispatcher;
import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.fcm.RingFirebaseMessagingService;
import com.calbevex.inc.status.CallbackRegistry;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendTestHelper;
import io.realm.RealmList;
import backend.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    /**
     * A new helper for each test, made in start and stopped in stop.
     */
    private MqttTestHelper mqtt;

    @Before
    public void start() throws IOException {
        mqtt = new MqttTestHelper();
    }

    @After
    public void stop() throws Exception {
        mqtt.stop();
    }

    @Test
    public void friendsTextReachesTheStoreWithAnUnreadAndANotification() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann1", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob1", "Bob");
        String friendship = BackendTestHelper.friendship(mqtt.backend, ann, bob);
        // The friendshipID is taken from the backend's JSON, and the same JSON is put in the store
        // before the service starts, so Bob's device already knows the conversation.
        String id = new JsonParser().parse(friendship).getAsJsonObject().get("friendshipID").getAsString();
        MqttTestHelper.store(friendship, null);
        mqtt.startAs(bob);

        // Ann publishes on the conversation's /pub topic; delivery is asynchronous, so the test
        // then waits on Bob's store instead of on a message.
        mqtt.new Peer(ann).send("friendships/" + id + "/messages/pub", "{\"content\":[{\"text\":\"hello bob\"}]}");
        DatabaseManager store = DatabaseManager.currentInstance();
        // One message from Ann gives Bob an unread count of exactly 1.
        MqttTestHelper.await(() -> store.getFriend(id).getUnread() == 1);

        Friend friend = store.getFriend(id);
        assertEquals("hello bob", friend.getMessages().get(friend.getMessages().size() - 1).getContent().get(0).getText());
        // Notification 9999 is titled with the sender's full name.
        assertEquals("Ann Test", notification(9999).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann2", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob2", "Bob");
        UserRegistry.Account cid = BackendTestHelper.user(mqtt.backend, "mq-cid2", "Cid");
        String group = BackendTestHelper.group(mqtt.backend, ann, bob, bob, cid);
        String id = new JsonParser().parse(group).getAsJsonObject().get("groupID").getAsString();
        MqttTestHelper.store(null, group);
        mqtt.startAs(bob);
        // Cid subscribes before Ann sends so that the copy meant for Cid is caught.
        MqttTestHelper.Peer cidClient = mqtt.new Peer(cid, "groups/" + id + "/messages");

        mqtt.new Peer(ann).send("groups/" + id + "/messages/pub", "{\"content\":[{\"text\":\"hello all\"}]}");
        JsonObject atCid = cidClient.next("groups/" + id + "/messages");
        assertEquals("hello all", atCid.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
        DatabaseManager store = DatabaseManager.currentInstance();
        MqttTestHelper.await(() -> store.getGroup(id).getUnread() == 1);
        Group stored = store.getGroup(id);
        // The messageID in Cid's copy matches the last message stored on Bob's device, so both
        // received the same message.
        assertEquals(atCid.get("messageID").getAsString(), stored.getMessages().get(stored.getMessages().size() - 1).getMessageID());
        // For a group, the title is the group's name.
        assertEquals("Ann Test's Group", notification(9999).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void openingTheChatSendsAReadReceiptThatClearsTheCount() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann3", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob3", "Bob");
        String friendship = BackendTestHelper.friendship(mqtt.backend, ann, bob);
        String id = new JsonParser().parse(friendship).getAsJsonObject().get("friendshipID").getAsString();
        String topic = "friendships/" + id + "/messages";
        MqttTestHelper.Peer annClient = mqtt.new Peer(ann, topic);
        // Ann sends before Bob's service is running; her own copy arrives without a receivedDate,
        // which the receipt adds later.
        annClient.send(topic + "/pub", "{\"content\":[{\"text\":\"while you were away\"}]}");
        assertNull(annClient.next(topic).get("receivedDate"));
        // A second client for Bob listens on his readreceipts topic, standing in for his other
        // device.
        MqttTestHelper.Peer bobsOtherDevice = mqtt.new Peer(bob, "me/" + bob.id + "/readreceipts");
        MqttTestHelper.store(friendship, null);
        mqtt.startAs(bob);
        DatabaseManager store = DatabaseManager.currentInstance();
        MqttTestHelper.await(() -> store.getFriend(id).getUnread() == 1);

        Application app = RuntimeEnvironment.getApplication();
        // MessagesActivity binds the REST service as it starts, so the binding has to be in place
        // before the activity is built.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, HttpBoundService.class),
                new ComponentName(app, HttpBoundService.class), Robolectric.buildService(HttpBoundService.class).get().onBind(null));
        // Running the whole lifecycle, from setup to destroy, opens the chat and closes it again.
        Robolectric.buildActivity(MessagesActivity.class, new Intent(app, MessagesActivity.class).putExtra("FRIENDSHIP_ID", id))
                .setup().pause().stop().destroy();
        // Opening the chat sends Bob's other device a receipt with unread 0, gives Ann's message a
        // receivedDate, and clears the stored count.
        assertEquals("0", bobsOtherDevice.next("me/" + bob.id + "/readreceipts").get("unread").getAsString());
        assertNotNull(annClient.next(topic).get("receivedDate"));
        assertEquals(0, store.getFriend(id).getUnread());
    }

    @Test
    public void friendsPresenceReachesTheirStatusCallback() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann4", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob4", "Bob");
        MqttTestHelper.store(BackendTestHelper.friendship(mqtt.backend, ann, bob), null);
        mqtt.startAs(bob);
        int[] updates = new int[1];
        // Counts callbacks for Ann's ID: her connecting gives the first update (online) and her
        // disconnecting the second (offline).
        CallbackRegistry.getInstance().register(ann.id, () -> updates[0]++);

        MqttTestHelper.Peer annClient = mqtt.new Peer(ann);
        MqttTestHelper.await(() -> updates[0] == 1);
        assertEquals("online", DatabaseManager.currentInstance().getUser(ann.id).getStatus());
        annClient.client.disconnect();
        MqttTestHelper.await(() -> updates[0] == 2);
        assertEquals("offline", DatabaseManager.currentInstance().getUser(ann.id).getStatus());
    }

    @Test
    public void messageSentOfflineGoesOutOnReconnect() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann5", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob5", "Bob");
        String friendship = BackendTestHelper.friendship(mqtt.backend, ann, bob);
        String id = new JsonParser().parse(friendship).getAsJsonObject().get("friendshipID").getAsString();
        MqttTestHelper.Peer bobClient = mqtt.new Peer(bob, "friendships/" + id + "/messages");
        MqttTestHelper.store(friendship, null);
        mqtt.startAs(ann);
        // After connectDisconnect, sendToFriend returns false, yet the message is not lost: after
        // reConnect it reaches Bob with Ann as _sender.
        MQTTServiceManager.getInstance().connectDisconnect();

        Message message = new Message();
        MessageContent text = new MessageContent();
        text.setText("sent offline");
        RealmList<MessageContent> content = new RealmList<>();
        content.add(text);
        message.setContent(content);
        assertFalse(MessageDispatcher.getInstance().sendToFriend(id, message, new Date()));
        MQTTServiceManager.getInstance().reConnect();
        JsonObject atBob = bobClient.next("friendships/" + id + "/messages");
        assertEquals(ann.id, atBob.get("_sender").getAsString());
        assertEquals("sent offline", atBob.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void pushPostsItsNotificationOnlyWhileMqttIsDown() throws Exception {
        UserRegistry.Account ann = BackendTestHelper.user(mqtt.backend, "mq-ann6", "Ann");
        UserRegistry.Account bob = BackendTestHelper.user(mqtt.backend, "mq-bob6", "Bob");
        String friendship = BackendTestHelper.friendship(mqtt.backend, ann, bob);
        String id = new JsonParser().parse(friendship).getAsJsonObject().get("friendshipID").getAsString();
        MqttTestHelper.store(friendship, null);
        mqtt.startAs(bob);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RingFirebaseMessagingService.class)
                .putExtra("friendshipID", id)
                .putExtra("message", "{\"_sender\":\"" + ann.id + "\",\"content\":[{\"text\":\"are you there\"}]}");
        ServiceController<RingFirebaseMessagingService> fcm = Robolectric.buildService(RingFirebaseMessagingService.class, push).create();

        // While MQTT is up, the push posts nothing at 9999, because the MQTT copy of the message
        // is what brings the notification.
        fcm.get().onMessageReceived(new RemoteMessage(push.getExtras()));
        shadowOf(getMainLooper()).idle();
        assertNull("MQTT brings it", notification(9999));
        MQTTServiceManager.getInstance().connectDisconnect();
        // Once connectDisconnect has been called, delivering the push through startCommand posts
        // the notification, with the title and text taken from the push's message extra.
        fcm.startCommand(0, 1);
        MqttTestHelper.await(() -> notification(9999) != null);
        assertEquals("Ann Test", notification(9999).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("are you there", notification(9999).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Returns the notification posted under this ID, or null if there is none, which the push
     * test's first assertion relies on.
     */
    private static Notification notification(int id) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(notifications).getNotification(id);
    }
}
