/*
 * Checks how calls end without any action from the app's user. An outgoing call ends as
 * DECLINED_AS_BUSY when the callee declines as busy, NOT_AVIALABLE when the callee has no client
 * connected, and FAILED when the callee's account is gone. A group call that arrives while a
 * one-to-one call is connecting is dropped without ringing. Calls are started directly through
 * CallManager.makeOutGoingCall. settle drains MQTTService's queue before the main looper's results
 * are asserted.
 */
package com.calbevex.inc.Call;

import static com.calbevex.inc.MQTT.MqttTestHelper.await;
import static com.calbevex.inc.Call.CallTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.calbevex.inc.CallActivity;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.Utilities.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.UserRegistry;

@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private CallTestHelper calls;

    @Before
    public void start() throws Exception {
        calls = new CallTestHelper();
    }

    @After
    public void signOut() throws Exception {
        calls.signOut();
    }

    @Test
    public void outgoingCallEndsAsTheCalleeOrTheServerSays() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        UserRegistry.Account dan = calls.user("Dan");
        UserRegistry.Account eve = calls.user("Eve");
        calls.befriend(ann, bob);
        calls.befriend(ann, dan);
        calls.befriend(ann, eve);
        CallTestHelper.Peer peer = calls.peer(bob);
        calls.signIn(ann, bob.id);
        // signIn waits only for Bob, so Eve is awaited in the store before her account is deleted
        // further down.
        await(() -> DatabaseManager.currentInstance().getFriendByUserId(eve.id) != null);

        ParentCall toBob = CallManager.getInstace().makeOutGoingCall(bob.id, application);
        peer.takeCall();
        // Declining as busy is a plain events message sent from the peer.
        peer.say("{\"event\":\"decline\",\"as_busy\":true}");
        // The call is released on the MQTT thread after its state changes.
        await(() -> toBob.getState() == CallState.DECLINED_AS_BUSY && CallManager.getInstace().getCAll(bob.id) == null);

        // Dan is not connected.
        ParentCall toDan = CallManager.getInstace().makeOutGoingCall(dan.id, application);
        await(() -> toDan.getState() == CallState.NOT_AVIALABLE);

        // Eve has left: the server makes no call, and the caller gives up.
        UserRegistry.shared().delete(eve.id);
        ParentCall toEve = CallManager.getInstace().makeOutGoingCall(eve.id, application);
        // Five seconds of main looper time let the caller give up. The failed call stays in
        // CallManager but is no longer active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(CallState.FAILED, toEve.getState());
        assertFalse(CallManager.getInstace().getCAll(eve.id).isActive());
    }

    @Test
    public void groupCallDuringAnotherCallIsHungUpWithoutRinging() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        UserRegistry.Account cid = calls.user("Cid");
        calls.befriend(ann, bob);
        String groupId = calls.group(cid, ann);
        CallTestHelper.Peer callee = calls.peer(bob);
        CallTestHelper.Peer member = calls.peer(cid);
        calls.signIn(ann, bob.id);
        // signIn waited only for Bob, so the group is awaited separately before its call comes in.
        await(() -> DatabaseManager.currentInstance().getGroup(groupId) != null);
        ParentCall toBob = CallManager.getInstace().makeOutGoingCall(bob.id, application);
        callee.takeCall();
        // The app's sdp_offer shows that the call to Bob is under way, in CONNECTING, when the
        // group call arrives.
        callee.event("sdp_offer");

        member.call(groupId, "group");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        // settle lets MQTTService finish handling the group call. The checks then see that it
        // never vibrated, is not kept, and that its screen finishes at once while Bob's call stays
        // CONNECTING.
        settle();
        assertFalse(shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNull(CallManager.getInstace().getCAll(groupId));
        assertTrue(MainScreenTestHelper.launch(CallActivity.class, started[0]).isFinishing());
        assertEquals(CallState.CONNECTING, toBob.getState());
    }
}
