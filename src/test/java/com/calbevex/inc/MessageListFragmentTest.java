/*
 * Tests the messages tab against the backend replacement: ChatTestHelper gives each test a backend
 * and broker, the test creates accounts, a friendship and a group there, and bob's plain client
 * publishes messages. The app's store is then emptied, the MQTT service is started as ann, and the
 * tab is opened once the stored group shows the expected state. The first test checks each row's
 * last message and unread count. The second serves member photos from the backend's media folder
 * and checks the group avatar the app composes and stores from them.
 */
package com.calbevex.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RealmObjectModels.UserImageRealmModel;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.app.GroupAvatarGenerator;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import backend.BackendTestHelper;
import backend.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    private ChatTestHelper chat;

    @Before
    public void start() throws Exception {
        chat = new ChatTestHelper();
    }

    @After
    public void stop() throws Exception {
        chat.stop();
    }

    /**
     * Reads one member of a JSON object as a string, e.g. {"groupID":"g7"} with "groupID" gives
     * "g7"; Gson returns null for an absent member, so a missing name ends in a
     * NullPointerException.
     */
    private static String id(String json, String name) {
        return new JsonParser().parse(json).getAsJsonObject().get(name).getAsString();
    }

    @Test
    public void listShowsFriendsAndGroupsWithLastMessageAndUnreadCount() throws Exception {
        UserRegistry.Account ann = ChatTestHelper.account("ann");
        UserRegistry.Account bob = ChatTestHelper.account("bob");
        UserRegistry.Account cid = ChatTestHelper.account("cid");
        // The friendship's message topic is built from the id the backend returned when it made
        // the friendship.
        String friendship = "friendships/" + id(BackendTestHelper.friendship(chat.backend, ann, bob), "friendshipID") + "/messages";
        String groupId = id(BackendTestHelper.group(chat.backend, bob, ann, ann, cid), "groupID");
        String group = "groups/" + groupId + "/messages";
        ChatTestHelper.Peer bobClient = chat.new Peer(bob, friendship, group);
        bobClient.send(friendship, "{\"content\":[{\"text\":\"see you\"}]}");
        bobClient.next();
        bobClient.send(group, "{\"content\":[{\"text\":\"rope?\"}]}");
        bobClient.next();
        bobClient.send(group, "{\"content\":[{\"text\":\"rope at six\"}]}");
        bobClient.next();

        // Emptied after the setup so that what the list shows can only come from what the app
        // receives once it is started as ann.
        MainScreenTestHelper.emptyStore();
        chat.mqtt.startAs(ann);
        // The group's stored unread count reaching 2, one for each group message, marks that the
        // app has taken in the messages sent before it started.
        TabsActivity tabs = ChatTestHelper.messagesTab(() -> {
            Group stored = DatabaseManager.currentInstance().getGroup(groupId);
            return stored != null && stored.getUnread() == 2;
        });

        View bobRow = ChatTestHelper.row(tabs, "bob Tester");
        View groupRow = ChatTestHelper.row(tabs, "group of " + bob.username);
        assertEquals("see you", ((TextView) bobRow.findViewById(R.id.txt_last_message)).getText().toString());
        // Unread counts follow what bob sent: one friendship message gives "1" and two group
        // messages give "2"; the group row shows only the later of the two.
        assertEquals("1", ((TextView) bobRow.findViewById(R.id.txt_unread_messages_count_inmessages)).getText().toString());
        assertEquals("rope at six", ((TextView) groupRow.findViewById(R.id.txt_last_message)).getText().toString());
        assertEquals("2", ((TextView) groupRow.findViewById(R.id.txt_unread_messages_count_inmessages)).getText().toString());
    }

    /**
     * The user's profile photo, stored where the backend serves it.
     */
    private static void photo(UserRegistry.Account account, int color) throws Exception {
        // The picture attribute below names this key, and the file sits under "media/" in the
        // folder from the backend.media property, or target/media when that property is not set.
        String key = "users/profile/" + account.id + ".jpg";
        File file = new File(System.getProperty("backend.media", "target/media"), "media/" + key);
        file.getParentFile().mkdirs();
        // A 400 by 400 square of one colour per member, so that each member's photo differs from
        // the others.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        account.attributes.put("picture", "{\"profile\":{\"original\":\"" + key + "\"}}");
    }

    @Test
    @Config(shadows = ImageDecoderTestHelper.class)
    public void groupAvatarIsComposedFromItsMembersPhotos() throws Exception {
        UserRegistry.Account ann = ChatTestHelper.account("ann");
        UserRegistry.Account bob = ChatTestHelper.account("bob");
        UserRegistry.Account cid = ChatTestHelper.account("cid");
        photo(ann, Color.RED);
        photo(bob, Color.GREEN);
        photo(cid, Color.BLUE);
        String groupId = id(BackendTestHelper.group(chat.backend, bob, ann, ann, cid), "groupID");
        String group = "groups/" + groupId + "/messages";
        ChatTestHelper.Peer bobClient = chat.new Peer(bob, group);
        bobClient.send(group, "{\"content\":[{\"text\":\"colours?\"}]}");
        bobClient.next();
        MainScreenTestHelper.emptyStore();
        chat.mqtt.startAs(ann);

        // The first visit to the tab fetches the members' photos; the next one composes them.
        TabsActivity tabs = ChatTestHelper.messagesTab(() -> DatabaseManager.currentInstance().getGroup(groupId) != null);
        Group stored = DatabaseManager.currentInstance().getGroup(groupId);
        // Passes only when every active member's profile image is in the image loader's disk cache
        // and the avatar generator's thread field is null.
        ChatTestHelper.await(() -> {
            for (User member : stored.getActive()) {
                if (!ImageLoader.getInstance().getDiskCache().get(ImageUtils.getProfileImageUrl(member)).exists()) {
                    return false;
                }
            }
            return GroupAvatarGenerator.getInstance().generatorThread == null;
        });
        tabs.findViewById(R.id.tab_contacts).performClick();
        tabs.findViewById(R.id.tab_messages).performClick();
        // The stored group image must list all three members, not just exist, before its contents
        // are checked.
        ChatTestHelper.await(() -> DatabaseManager.currentInstance().getGroupImage(groupId) != null
                && DatabaseManager.currentInstance().getGroupImage(groupId).getUsers().size() == 3);

        GroupImageRealmModel avatar = DatabaseManager.currentInstance().getGroupImage(groupId);
        // A composed avatar must not be marked as having had a failed bitmap.
        assertFalse(avatar.isHadFailedBitmap());
        Set<String> members = new HashSet<>();
        for (UserImageRealmModel member : avatar.getUsers()) {
            members.add(member.getUserID());
        }
        // Compared as sets, so the order in which the members are stored does not matter.
        assertEquals(new HashSet<>(Arrays.asList(ann.id, bob.id, cid.id)), members);
        Bitmap composed = BitmapFactory.decodeFile(avatar.getPath());
        // The composed avatar is 300 by 300 even though each source photo is 400 by 400.
        assertEquals(300, composed.getWidth());
        assertEquals(300, composed.getHeight());
    }
}
