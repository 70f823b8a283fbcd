package com.calbevex.inc;

import static com.calbevex.inc.MainScreenTestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.UserRegistry;

import java.util.Arrays;
import java.util.UUID;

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
    public void close() {
        closeAll();
    }

    @Test
    public void listShowsCallsAndRequestsAndCallsBack() throws Exception {
        UserRegistry.Account ann = user("Ann", "Caller");
        UserRegistry.Account bob = user("Bob", "Called");
        UserRegistry.Account kim = user("Kim", "Called");
        befriend(bob, ann);
        rest("POST", "friendships/requests/" + ann.id, kim, null);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        await(() -> DatabaseManager.getInstance(tabs).getFriendByUserId(bob.id) != null);
        // A missed call from Bob, stored as the MQTT service stores the server's call activity.
        DatabaseManager.getInstance(tabs).saveActivity(MediaHelper.createGson().fromJson("{\"activityID\":\"" + UUID.randomUUID()
                + "\",\"type\":\"call\",\"status\":\"not_available\",\"_initiator\":\"" + bob.id + "\",\"userID\":\"" + ann.id
                + "\",\"starttime\":\"2030-01-01T10:00:00.000Z\",\"endtime\":\"2030-01-01T10:00:00.000Z\"}", Activity.class));
        tabs.findViewById(R.id.tab_activity).performClick();
        idle();
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.realm_activities_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Called").size() == 2);
        assertEquals(Arrays.asList("Kim Called", "Bob Called"), rows(list, R.id.txt_user_fullname, "Called"));

        row(list, R.id.txt_user_fullname, "Bob Called").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        assertEquals(PermissionActivity.MICROPHONE_REQUEST, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent call = started(tabs);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(bob.id, call.getStringExtra("CALL_ID_EXTRA"));
        CallManager.getInstace().getCAll(bob.id).hangup();
    }
}
