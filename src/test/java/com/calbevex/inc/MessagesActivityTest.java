package com.calbevex.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;

import backend.ConversationsTestHelper;
import backend.UserRegistry;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private ChatTestHelper chat;

    @Before
    public void start() throws Exception {
        chat = new ChatTestHelper();
    }

    @After
    public void stop() {
        chat.stop();
    }

    static User user(UserRegistry.Account account, String first) {
        User user = new User(account.id);
        Name name = new Name();
        name.setFirst(first);
        name.setLast("Tester");
        user.setName(name);
        return user;
    }

    @Test
    public void sentTextShowsSentAndReachesTheOtherUser() throws Exception {
        UserRegistry.Account ann = ChatTestHelper.account("ann");
        UserRegistry.Account bob = ChatTestHelper.account("bob");
        String friendshipId = ConversationsTestHelper.friendship(chat.backend, ann, bob);
        ChatTestHelper.signIn(ann);
        Friend friend = new Friend();
        friend.setFriendshipID(friendshipId);
        friend.setInitiator(user(ann, "Ann"));
        friend.setConnectee(user(bob, "Bob"));
        friend.setMessages(new io.realm.RealmList<>());
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).mergeFriend(friend);
        chat.connect();

        MqttClient other = new MqttClient(ServerConfigUrl(), bob.username, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(bob.username);
        options.setPassword(bob.password.toCharArray());
        other.connect(options);
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        other.subscribe("friendships/" + friendshipId + "/messages", (topic, message) -> received.add(new String(message.getPayload())));

        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra("FRIENDSHIP_ID", friendshipId)).setup().get();
        ((EditText) activity.findViewById(R.id.edtxt_new_message)).setText("hello bob");
        activity.findViewById(R.id.btn_send).performClick();
        String payload = received.poll(10, TimeUnit.SECONDS);
        assertTrue(payload, payload.contains("\"text\":\"hello bob\""));
        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        ChatTestHelper.await(() -> list.getChildCount() == 1
                && "sent".equals(((TextView) list.getChildAt(0).findViewById(R.id.message_status)).getText().toString()));
        assertEquals("hello bob", ((TextView) list.getChildAt(0).findViewById(R.id.txt_message_content)).getText().toString());
        other.disconnect();
    }

    private static String ServerConfigUrl() {
        return com.calbevex.inc.Utilities.ServerConfig.brokerUrl;
    }
}
