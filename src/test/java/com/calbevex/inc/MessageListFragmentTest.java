package com.calbevex.inc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.Utilities.DatabaseManager;

import backend.ConversationsTestHelper;
import backend.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    private ChatTestHelper chat;

    @Before
    public void start() throws Exception {
        chat = new ChatTestHelper();
    }

    @After
    public void stop() {
        chat.stop();
    }

    @Test
    public void listShowsFriendsAndGroupsWithLastMessageAndUnreadCount() throws Exception {
        UserRegistry.Account ann = ChatTestHelper.account("ann");
        UserRegistry.Account bob = ChatTestHelper.account("bob");
        UserRegistry.Account cid = ChatTestHelper.account("cid");
        String friendship = "friendships/" + ConversationsTestHelper.friendship(chat.backend, ann, bob) + "/messages";
        String groupId = ConversationsTestHelper.group(chat.backend, "Climbers", bob, ann, cid);
        String group = "groups/" + groupId + "/messages";
        ChatTestHelper.Peer bobClient = chat.new Peer(bob, friendship, group);
        bobClient.send(friendship, "{\"content\":[{\"text\":\"see you\"}]}");
        bobClient.next();
        bobClient.send(group, "{\"content\":[{\"text\":\"rope?\"}]}");
        bobClient.next();
        bobClient.send(group, "{\"content\":[{\"text\":\"rope at six\"}]}");
        bobClient.next();

        ChatTestHelper.signIn(ann);
        chat.connect();
        TabsActivity tabs = ChatTestHelper.messagesTab(() -> {
            Group stored = DatabaseManager.currentInstance().getGroup(groupId);
            return stored != null && stored.getUnread() == 2;
        });

        View bobRow = ChatTestHelper.row(tabs, "bob Tester");
        View groupRow = ChatTestHelper.row(tabs, "Climbers");
        assertEquals("see you", ((TextView) bobRow.findViewById(R.id.txt_last_message)).getText().toString());
        assertEquals("1", ((TextView) bobRow.findViewById(R.id.txt_unread_messages_count_inmessages)).getText().toString());
        assertEquals("rope at six", ((TextView) groupRow.findViewById(R.id.txt_last_message)).getText().toString());
        assertEquals("2", ((TextView) groupRow.findViewById(R.id.txt_unread_messages_count_inmessages)).getText().toString());
    }
}

