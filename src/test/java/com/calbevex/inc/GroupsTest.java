/*
 * Walks one group from creation to deletion through its screens: made from the messages tab with
 * one friend, its members swapped from the settings screen, then renamed, given another display
 * format and a photo, and finally deleted. After each step the test reads the group back from the
 * backend over REST rather than trusting the screens, so the asserted JSON fields are those the
 * server returns. The settings intent is kept so the settings screen can be opened a second time
 * for the delete once the first instance has finished.
 */
package com.calbevex.inc;

import static com.calbevex.inc.MainScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calbevex.inc.Utilities.DatabaseManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.UserRegistry;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @BeforeClass
    public static void start() throws Exception {
        startServers();
    }

    @AfterClass
    public static void stop() {
        stopServers();
    }

    @After
    public void close() throws Exception {
        closeAll();
    }

    @Test
    public void groupIsCreatedEditedSetUpAndDeleted() throws Exception {
        UserRegistry.Account ann = user("Ann", "Grouper");
        UserRegistry.Account gil = user("Gil", "Grouped");
        UserRegistry.Account hal = user("Hal", "Grouped");
        befriend(gil, ann);
        befriend(hal, ann);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        // Waits until Hal is in the store so the member picker that opens next can list him.
        await(() -> DatabaseManager.currentInstance().getFriendByUserId(hal.id) != null);
        tabs.findViewById(R.id.tab_messages).performClick();
        idle();
        tabs.findViewById(R.id.create_group).performClick();

        GroupActivity create = launch(GroupActivity.class, started(tabs));
        RecyclerView friends = (RecyclerView) create.findViewById(R.id.group_members_recycler_view);
        // Only Gil is picked; creating the group starts the chat screen with the new group's ID in
        // its GROUP_ID extra.
        row(friends, R.id.txt_user_full_name, "Gil Grouped").performClick();
        create.findViewById(R.id.create_group).performClick();
        Intent chat = started(create);
        String groupId = chat.getStringExtra("GROUP_ID");
        // The backend's _active list is compared as raw JSON text, creator first, so both its
        // order and its quoting matter.
        assertEquals("[\"" + ann.id + "\",\"" + gil.id + "\"]", members(ann, groupId));

        MessagesActivity messages = launch(MessagesActivity.class, chat);
        messages.findViewById(R.id.edit_group).performClick();
        Intent settingsIntent = started(messages);
        GroupSettingsActivity settings = launch(GroupSettingsActivity.class, settingsIntent);
        settings.findViewById(R.id.add_and_remove_members).performClick();
        GroupActivity edit = launch(GroupActivity.class, started(settings));
        RecyclerView members = (RecyclerView) edit.findViewById(R.id.group_members_recycler_view);
        // Switching to all contacts lists Hal, who is not yet a member; tapping Hal adds him and
        // tapping Gil removes him, which gives [ann, hal].
        edit.findViewById(R.id.all_contacts_group).performClick();
        row(members, R.id.txt_user_full_name, "Hal Grouped").performClick();
        row(members, R.id.txt_user_full_name, "Gil Grouped").performClick();
        edit.findViewById(R.id.create_group).performClick();
        // The backend is only checked once the edit screen is finishing, after it has saved the
        // change.
        await(edit::isFinishing);
        assertEquals("[\"" + ann.id + "\",\"" + hal.id + "\"]", members(ann, groupId));

        ((EditText) settings.findViewById(R.id.edtxt_ring_name)).setText("Hikers");
        settings.findViewById(R.id.social_wall).performClick();
        // The permission is granted before the photo row is tapped so that the photo flow can go
        // on; item 1 of the source dialog then starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.edit_group_photo_layout).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(source.getListView()).performItemClick(1);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Hands the picker's result back to settings as RESULT_OK, carrying the URI of a
        // three-byte temp file, as if a photo had been chosen.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settings.findViewById(R.id.btn_done).performClick();
        await(settings::isFinishing);
        // The done button saved the name, the "social_wall" format and a profile image whose key
        // lies under groups/profile/.
        JsonObject info = rest("GET", "groups/" + groupId, ann, null).getAsJsonObject();
        assertEquals("Hikers", info.getAsJsonObject("info").get("name").getAsString());
        assertEquals("social_wall", info.get("displayFormat").getAsString());
        assertTrue(info.getAsJsonObject("images").getAsJsonObject("profile").get("original").getAsString().startsWith("groups/profile/"));

        // The first settings screen has finished, so the delete runs on a fresh one started from
        // the same intent.
        GroupSettingsActivity again = launch(GroupSettingsActivity.class, settingsIntent);
        again.findViewById(R.id.txt_delete_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        // The result intent's "deleted" extra tells the caller that the group is gone, and the
        // backend's recent list no longer has it.
        assertEquals("deleted", shadowOf(again).getResultIntent().getStringExtra("deleted"));
        assertFalse(rest("GET", "groups/recent", ann, null).toString().contains(groupId));
    }

    /**
     * Returns the group's _active field as its JSON text, for comparison with string literals.
     */
    private static String members(UserRegistry.Account as, String groupId) throws Exception {
        return rest("GET", "groups/" + groupId, as, null).getAsJsonObject().get("_active").toString();
    }
}
