/*
 * Exercises the call lifecycle between the signed-in app user and peer clients: outgoing and
 * incoming one-to-one calls, decline and busy, hang-up, timeout, in-call controls, an incoming
 * group call and ring-back requests. Each test builds users and peers through CallTestHelper and
 * signs in. It reaches the call screen either by clicking call on a profile or by letting a peer
 * call and launching the intent the app starts. answer plays the callee's side of the signalling
 * and waits for CONNECTED. Assertions check the app's screen, CallManager's call, and the events
 * and activity records that the peer receives over MQTT.
 */
package com.calbevex.inc.Call;

import static com.calbevex.inc.MQTT.MqttTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.CallActivity;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.R;
import com.calbevex.inc.UserDetailActivity;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.AudioDeviceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rtc.client.PeerConnectionClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.PeerConnection;

import java.time.Duration;

import backend.UserRegistry;

/**
 * The call jobs between the app's user and another user (a plain MQTT client), over the backend
 * replacement's broker.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * Used by the helpers to grant permissions and to read the activities the app starts.
     */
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

    /**
     * Reads a label's current text, such as the status label that shows "Connecting", "Ringing" or
     * "Call ended".
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Calls the user from the user's profile and opens the call screen the app starts.
     */
    private CallActivity call(UserRegistry.Account callee) {
        // Both permissions are granted up front so that the call click goes ahead without a
        // permission request.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The profile is chosen by the callee's user id in OBJECT_ID_EXTRA.
        UserDetailActivity detail = MainScreenTestHelper.launch(UserDetailActivity.class,
                new Intent().putExtra("OBJECT_ID_EXTRA", callee.id));
        detail.findViewById(R.id.img_call).performClick();
        // The click posts its work to the main looper. Idling runs that work, so the profile has
        // started the call screen whose intent the shadow then returns.
        shadowOf(Looper.getMainLooper()).idle();
        return MainScreenTestHelper.launch(CallActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * The peer calls the app's user; the call screen the app starts once it rings.
     */
    private CallActivity incoming(CallTestHelper.Peer caller, UserRegistry.Account callee) throws Exception {
        caller.call(callee.id, "user");
        caller.takeCall();
        caller.offer();
        // Waiting for the app's ringing event makes sure the app has rung before its started
        // screen is looked for.
        caller.event("ringing");
        return started();
    }

    /**
     * The call screen the app has started for an incoming call.
     */
    private CallActivity started() {
        Intent[] started = new Intent[1];
        // Polls until the app has started an activity. The array carries the intent out of the
        // lambda.
        await(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        return MainScreenTestHelper.launch(CallActivity.class, started[0]);
    }

    /**
     * The peer takes the app's call: it rings, then answers; returns the call's activity.
     */
    private static JsonObject answer(CallTestHelper.Peer peer, CallActivity screen) throws Exception {
        // takeCall returns the call object from the peer's me/{id}/calls message, which the tests
        // inspect for the initiator and the status.
        JsonObject activity = peer.takeCall();
        // The app's offer and first candidate are read before ringing is sent. answer then
        // publishes sdp_answer through the peer's onLocalDescription, and adding the app's
        // candidate lets ICE connect on the peer.
        String offer = peer.event("sdp_offer").get("payload").getAsString();
        JsonObject candidate = peer.event("ice_candidate");
        peer.say("{\"event\":\"ringing\"}");
        // The app's status label changes to "Ringing" only on the peer's ringing event.
        await(() -> text(screen, R.id.txt_call_duration).equals("Ringing"));
        peer.answer(offer);
        peer.candidate(candidate);
        ParentCall call = CallManager.getInstace().getCAll(peer.account.id);
        // The screen follows the call's state on the main thread.
        await(() -> call.getState() == CallState.CONNECTED && screen.findViewById(R.id.label_messages).isEnabled());
        return activity;
    }

    @Test
    public void outgoingCallConnectsOnBothSidesAfterAccept() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer peer = calls.peer(bob);
        calls.signIn(ann, bob.id);

        CallActivity screen = call(bob);
        // Until the peer answers, the screen shows "Connecting" and the messages button stays
        // disabled.
        assertEquals("Connecting", text(screen, R.id.txt_call_duration));
        assertEquals("Bob Test", text(screen, R.id.txt_user_name));
        assertFalse(screen.findViewById(R.id.label_messages).isEnabled());

        JsonObject call = answer(peer, screen);
        // The call record names Ann as _call_initiator, so the server took the app's user as the
        // caller.
        assertEquals(ann.id, call.get("_call_initiator").getAsString());
        assertEquals("call", call.get("status").getAsString());
        assertTrue(screen.findViewById(R.id.label_messages).isEnabled());
        // Set by the peer's onIceConnected, so its own media path also connected.
        assertTrue(peer.connected);
    }

    @Test
    public void declineAndBusyEndTheCallOnBothSides() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        UserRegistry.Account cid = calls.user("Cid");
        calls.befriend(ann, bob);
        CallTestHelper.Peer caller = calls.peer(bob);
        CallTestHelper.Peer other = calls.peer(cid);
        calls.signIn(ann, bob.id);

        // Bob's call is ringing, so the screen shows the accept and decline controls.
        CallActivity screen = incoming(caller, ann);
        assertEquals("Incoming call", text(screen, R.id.txt_call_duration));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.incoming_call_response_layout).getVisibility());

        // A second caller finds the user busy.
        other.call(ann.id, "user");
        // While Bob's call rings, the app answers Cid's call with a decline marked as_busy, and
        // the server stores a decline activity for Cid.
        other.takeCall();
        assertTrue(other.event("decline").get("as_busy").getAsBoolean());
        assertEquals("decline", other.next("me/" + cid.id + "/activities", body -> true).get("status").getAsString());

        // A user's decline carries no as_busy flag. It finishes the screen and removes Bob's call
        // from CallManager.
        screen.findViewById(R.id.decline_call).performClick();
        assertNull(caller.event("decline").get("as_busy"));
        assertTrue(screen.isFinishing());
        assertNull(CallManager.getInstace().getCAll(bob.id));
        assertEquals("decline", caller.next("me/" + bob.id + "/activities", body -> true).get("status").getAsString());
    }

    @Test
    public void hangUpEndsTheCallOnBothSides() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer caller = calls.peer(bob);
        calls.signIn(ann, bob.id);
        CallActivity screen = incoming(caller, ann);

        // Accepting needs the microphone.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.accept_call).performClick();
        // The app's answer and candidate complete the caller's side, so both peers reach the
        // connected state.
        caller.accepted(caller.event("sdp_answer").get("payload").getAsString());
        caller.candidate(caller.event("ice_candidate"));
        assertTrue(caller.connected);
        // The caller's candidate came while the app rang, and went in on accept.
        assertEquals(PeerConnection.IceConnectionState.CONNECTED,
                ReflectionHelpers.getField(PeerConnectionClient.getInstance().peerConnection, "connectionState"));
        assertTrue(screen.findViewById(R.id.label_messages).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.incoming_call_response_layout).getVisibility());

        // Hanging up sends hangup. Because the call connected, the stored activity's endtime
        // differs from its starttime.
        screen.findViewById(R.id.label_end_call).performClick();
        caller.event("hangup");
        assertEquals("Call ended", text(screen, R.id.txt_call_duration));
        assertNull(CallManager.getInstace().getCAll(bob.id));
        JsonObject ended = caller.next("me/" + bob.id + "/activities", body -> true);
        assertFalse(ended.get("endtime").equals(ended.get("starttime")));
        // The screen closes after a delay on the main looper, so two seconds of looper time are
        // run before checking that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unansweredCallTimesOut() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer peer = calls.peer(bob);
        calls.signIn(ann, bob.id);
        CallActivity screen = call(bob);
        peer.takeCall();
        peer.say("{\"event\":\"ringing\"}");
        await(() -> text(screen, R.id.txt_call_duration).equals("Ringing"));
        ParentCall call = CallManager.getInstace().getCAll(bob.id);

        // Advancing the main looper by three minutes runs the app's pending timeout for the
        // unanswered call. The app then sends hangup, and the missed call's activity has endtime
        // equal to starttime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        peer.event("hangup");
        assertTrue(call.isTerminated());
        assertEquals("Call ended", text(screen, R.id.txt_call_duration));
        JsonObject missed = peer.next("me/" + bob.id + "/activities", body -> true);
        assertEquals(missed.get("starttime"), missed.get("endtime"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void muteVideoCameraAndSpeakerChangeTheCall() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer peer = calls.peer(bob);
        // With the telephony feature on, the audio route starts as "Earpiece".
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        calls.signIn(ann, bob.id);
        CallActivity screen = call(bob);
        answer(peer, screen);
        UserCall call = (UserCall) CallManager.getInstace().getCAll(bob.id);
        // Runs posted UI work so that the audio route label is up to date.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Earpiece", text(screen, R.id.tv_audio_route));

        // Mute turns off the call's local audio and marks the button as selected.
        screen.findViewById(R.id.label_mute).performClick();
        assertFalse(call.isAudioEnabled());
        assertTrue(screen.findViewById(R.id.label_mute).isSelected());

        screen.findViewById(R.id.label_speaker).performClick();
        assertEquals(AudioDeviceManager.AudioDevice.SPEAKER_PHONE, call.getSelectedAudioDevice());
        assertEquals("Speaker", text(screen, R.id.tv_audio_route));

        // Turning video on sends a video event with video_enabled true and shows the video
        // container. The capturer, read by reflection, starts front-facing, and the switch flips
        // it.
        screen.findViewById(R.id.label_video).performClick();
        assertTrue(peer.event("video").get("video_enabled").getAsBoolean());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_call_screen_container).getVisibility());
        Object camera = ReflectionHelpers.getField(PeerConnectionClient.getInstance(), "videoCapturer");
        assertTrue(ReflectionHelpers.<Boolean>getField(camera, "frontFacing"));
        screen.findViewById(R.id.switch_camera_container).performClick();
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "frontFacing"));

        // A second click sends video_enabled false, disables local video and stops the capturer.
        screen.findViewById(R.id.label_video).performClick();
        assertFalse(peer.event("video").get("video_enabled").getAsBoolean());
        assertFalse(call.isLocalVideoEnabled());
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "capturing"));
    }

    @Test
    public void incomingGroupCallRingsAndIsAnswered() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account cid = calls.user("Cid");
        // Cid creates the group with Ann as a member, and signIn waits until the group is in Ann's
        // store.
        String groupId = calls.group(cid, ann);
        CallTestHelper.Peer peer = calls.peer(cid);
        calls.signIn(ann, groupId);

        peer.call(groupId, "group");
        CallActivity screen = started();
        ParentCall call = CallManager.getInstace().getCAll(groupId);
        // The group call rings: its state becomes INCOMMING and the vibrator runs.
        await(() -> call.getState() == CallState.INCOMMING);
        assertTrue(shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.incoming_call_response_layout).getVisibility());

        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.accept_call).performClick();
        await(() -> call.getState() == CallState.CONNECTED && screen.findViewById(R.id.label_messages).isEnabled());
        // Accepting the call stops the vibration.
        assertFalse(shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void ringBackRequestAndItsCancelReachTheOtherUser() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer peer = calls.peer(bob);
        calls.signIn(ann, bob.id);
        UserDetailActivity detail = MainScreenTestHelper.launch(UserDetailActivity.class,
                new Intent().putExtra("OBJECT_ID_EXTRA", bob.id));
        View ringBack = detail.findViewById(R.id.img_ring_back);

        // The first click publishes a pending ring-back on Bob's ringbacks topic with Ann as
        // _initiator. The button turns selected once the app has recorded the request.
        ringBack.performClick();
        JsonObject request = peer.next("me/" + bob.id + "/ringbacks", body -> true).getAsJsonObject("call");
        assertEquals(ann.id, request.get("_initiator").getAsString());
        assertEquals("pending", request.get("status").getAsString());
        await(ringBack::isSelected);

        // The second click publishes ringbacks/clear with Ann as targetID, deselects the button
        // and leaves no pending activity for Bob in the store.
        ringBack.performClick();
        assertEquals(ann.id, peer.next("me/" + bob.id + "/ringbacks/clear", body -> true).get("targetID").getAsString());
        await(() -> !ringBack.isSelected());
        assertFalse(DatabaseManager.currentInstance().hasPendingActivity(bob.id));
    }
}
