/*
 * Drives one friend chat end to end. Ann sends a text from the conversation screen and Bob's MQTT
 * client sees it. Bob then publishes a read receipt, and the test waits for Ann's single row to
 * show the status "delivered". The friendship is created on the backend and parsed with the app's
 * Gson. The friend is put into an emptied store before Ann's MQTT session starts and the activity
 * opens, so the screen can find it by the FRIENDSHIP_ID extra.
 */
package com.calbevex.inc;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

import backend.BackendTestHelper;
import backend.UserRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageStatusTest {

    private ChatTestHelper chat;

    @After
    public void stop() throws Exception {
        chat.stop();
    }

    @Test
    public void sentMessageTurnsDeliveredWhenTheFriendReadsIt() throws Exception {
        chat = new ChatTestHelper();
        UserRegistry.Account ann = ChatTestHelper.account("ann");
        UserRegistry.Account bob = ChatTestHelper.account("bob");
        Friend friend = MediaHelper.createGson().fromJson(BackendTestHelper.friendship(chat.backend, bob, ann), Friend.class);
        String topic = "friendships/" + friend.getFriendshipID() + "/messages";
        ChatTestHelper.Peer bobClient = chat.new Peer(bob, topic);
        MainScreenTestHelper.emptyStore();
        DatabaseManager.currentInstance().mergeFriend(friend);
        chat.mqtt.startAs(ann);

        MessagesActivity activity = MainScreenTestHelper.launch(MessagesActivity.class,
                new Intent().putExtra("FRIENDSHIP_ID", friend.getFriendshipID()));
        ((EditText) activity.findViewById(R.id.edtxt_new_message)).setText("first");
        activity.findViewById(R.id.btn_send).performClick();
        assertNotNull(bobClient.next("\"text\":\"first\""));
        // The receipt names the friendship by id, with idType friendships and read "1". It goes
        // out on Bob's own readreceipts topic at QoS 1 and is not retained.
        bobClient.client.publish("me/" + bob.id + "/readreceipts/pub", ("{\"id\":\"" + friend.getFriendshipID()
                + "\",\"idType\":\"friendships\",\"read\":\"1\"}").getBytes(), 1, false);

        RecyclerView list = activity.findViewById(R.id.personal_messages_recycler_view);
        ChatTestHelper.await(() -> list.getChildCount() == 1
                && "delivered".equals(((TextView) list.getChildAt(0).findViewById(R.id.message_status)).getText().toString()));
    }
}
