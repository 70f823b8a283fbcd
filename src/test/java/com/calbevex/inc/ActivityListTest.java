/*
 * Robolectric tests of the activity tab. Each test creates users and backend state through REST
 * calls, signs one user in and opens the tabs. It then checks the activity list's rows, the accept
 * and decline buttons on the detail screen, and the permission request that comes before calling
 * back. The servers start once for the class and stop after it.
 */
package com.calbevex.inc;

import static com.calbevex.inc.MainScreenTestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.ui.screen.ScreenType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.UserRegistry;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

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
    public void requestsAreAcceptedOrDeclinedFromTheirDetail() throws Exception {
        UserRegistry.Account ann = user("Ann", "Asked");
        UserRegistry.Account lee = user("Lee", "Asking");
        UserRegistry.Account mia = user("Mia", "Asking");
        // Lee and Mia each send Ann a request, giving the list two rows whose names end in Asking.
        rest("POST", "friendships/requests/" + ann.id, lee, null);
        rest("POST", "friendships/requests/" + ann.id, mia, null);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent().putExtra("navigate", ScreenType.ACTIVITY));
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.realm_activities_recycler_view);
        // Waits for both request rows, matched by their shared family name, before clicking either
        // one.
        await(() -> rows(list, R.id.txt_user_fullname, "Asking").size() == 2);

        row(list, R.id.txt_user_fullname, "Lee Asking").findViewById(R.id.realm_activity_contact).performClick();
        UserDetailActivity lees = launch(UserDetailActivity.class, started(tabs));
        // For an incoming request the right button reads as accept; clicking it should finish the
        // detail screen and make Lee an active friend in the local database.
        assertEquals(tabs.getString(R.string.accept_request), ((TextView) lees.findViewById(R.id.user_right_btn_text)).getText().toString());
        lees.findViewById(R.id.user_right_btn).performClick();
        await(lees::isFinishing);
        assertTrue(DatabaseManager.isActiveFriend(DatabaseManager.currentInstance().getFriendByUserId(lee.id)));

        row(list, R.id.txt_user_fullname, "Mia Asking").findViewById(R.id.realm_activity_contact).performClick();
        UserDetailActivity mias = launch(UserDetailActivity.class, started(tabs));
        // The left button declines Mia's request, after which both request rows should leave the
        // list.
        mias.findViewById(R.id.user_left_btn).performClick();
        await(mias::isFinishing);
        await(() -> rows(list, R.id.txt_user_fullname, "Asking").isEmpty());
        // The decline removes the request; the server's update of it may store it again, ended.
        Friend declined = DatabaseManager.currentInstance().getFriendByUserId(mia.id);
        assertTrue(declined == null || declined.isDeleted());
    }

    @Test
    public void refusedMicrophoneAndCameraStartNoCall() throws Exception {
        UserRegistry.Account ann = user("Ann", "Refuser");
        UserRegistry.Account bob = user("Bob", "Refused");
        befriend(bob, ann);
        // A friendship and a missed call between Bob and Ann give Ann's list a single row for Bob.
        missedCall(bob, ann);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent().putExtra("navigate", ScreenType.ACTIVITY));
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.realm_activities_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Refused").size() == 1);

        row(list, R.id.txt_user_fullname, "Bob Refused").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        // The microphone, asked for first, is granted and the camera is denied; either denial must
        // show the toast and leave no call for Bob.
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(tabs.getString(R.string.microphone_and_camera_permission_not_established), ShadowToast.getTextOfLatestToast());
        assertNull(CallManager.getInstace().getCAll(bob.id));
    }

    @Test
    public void listShowsCallsAndRequestsAndCallsBack() throws Exception {
        UserRegistry.Account ann = user("Ann", "Caller");
        UserRegistry.Account bob = user("Bob", "Called");
        UserRegistry.Account kim = user("Kim", "Called");
        befriend(bob, ann);
        rest("POST", "friendships/requests/" + ann.id, kim, null);
        missedCall(bob, ann);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        // Reaches the activity tab by clicking it, instead of through the navigate extra that the
        // other tests use.
        tabs.findViewById(R.id.tab_activity).performClick();
        idle();
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.realm_activities_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Called").size() == 2);
        // Kim's request row is expected above Bob's call row.
        assertEquals(Arrays.asList("Kim Called", "Bob Called"), rows(list, R.id.txt_user_fullname, "Called"));

        row(list, R.id.txt_user_fullname, "Bob Called").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        assertEquals(PermissionActivity.MICROPHONE_REQUEST, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Grants the permissions in the Robolectric application as well, so a permission check
        // made after the result also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent call = started(tabs);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The call screen receives Bob's id as CALL_ID_EXTRA, the same key used to look up the
        // call in CallManager.
        assertEquals(bob.id, call.getStringExtra("CALL_ID_EXTRA"));
        // Hangs up the call that the click created, so that it does not stay in CallManager.
        CallManager.getInstace().getCAll(bob.id).hangup();
    }
}
