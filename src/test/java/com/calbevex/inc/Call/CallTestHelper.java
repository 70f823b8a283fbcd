/*
 * Builds both sides of a call test. The app side signs in through MqttTestHelper's MQTTService;
 * each peer is another account on its own Paho MqttClient with its own PeerConnectionClient. Tests
 * create accounts, friendships and groups in the backend through this helper, sign in, create
 * peers, and call signOut at the end, which closes every peer before stopping the servers. Each
 * Peer gathers the messages from its subscriptions into an inbox, and next and event take matching
 * ones out of it. Its PeerConnectionEvents callbacks publish its own SDP and ICE candidates onto
 * the call's events topic.
 */
package com.calbevex.inc.Call;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calbevex.inc.MQTT.MqttTestHelper;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.a.a.thread.LooperThread;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.rtc.client.PeerConnectionClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import backend.BackendTestHelper;
import backend.UserRegistry;

/**
 * Calls between the app's user, signed in with MQTTService as MqttTestHelper starts it, and other
 * users, each a peer on a plain MQTT client with a peer connection of its own.
 */
public final class CallTestHelper {

    /**
     * Ten seconds: the limit for settle and for each wait in next.
     */
    private static final long WAIT = 10000;
    final MqttTestHelper mqtt;
    /**
     * Every peer created is kept here so that signOut can close it.
     */
    private final List<Peer> peers = new ArrayList<>();

    CallTestHelper() throws IOException {
        mqtt = new MqttTestHelper();
    }

    /**
     * A new user named first; its username is unique in the process.
     */
    UserRegistry.Account user(String first) {
        // The nanoTime suffix turns "Ann" into "ann" followed by a number, so accounts made by
        // repeated tests in one process never share a username.
        return BackendTestHelper.user(mqtt.backend, first.toLowerCase() + System.nanoTime(), first);
    }

    void befriend(UserRegistry.Account initiator, UserRegistry.Account connectee) {
        BackendTestHelper.friendship(mqtt.backend, initiator, connectee);
    }

    String group(UserRegistry.Account creator, UserRegistry.Account... members) {
        String group = BackendTestHelper.group(mqtt.backend, creator, creator, members);
        // The backend answers with the group as JSON, and its id is read from groupID.
        return new JsonParser().parse(group).getAsJsonObject().get("groupID").getAsString();
    }

    /**
     * Signs the app's user in and waits until the server's offline conversations have brought the
     * friend or group into the store; the screens bind HttpBoundService, and the device plays its
     * tones (any media is taken as playable).
     */
    void signIn(UserRegistry.Account account, String friendOrGroupId) {
        Application app = RuntimeEnvironment.getApplication();
        // Every source gets an empty MediaInfo, so the players for call tones accept any media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Binding HttpBoundService yields the binder of a service that Robolectric built, so
        // screens that bind it get a working service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, HttpBoundService.class),
                new ComponentName(app, HttpBoundService.class), Robolectric.buildService(HttpBoundService.class).get().onBind(null));
        mqtt.startAs(account);
        // Closed after the screens and before the service: the app's media and calls end, and
        // the calls are forgotten, as a new start of the app would.
        MainScreenTestHelper.opened(() -> {
            PeerConnectionClient.getInstance().close();
            CallManager._instance = null;
            ParentCall.currentCallId = null;
        });
        // The store is filled asynchronously. The wait ends once the id names either a friend or a
        // group.
        MqttTestHelper.await(() -> DatabaseManager.currentInstance().getFriendByUserId(friendOrGroupId) != null
                || DatabaseManager.currentInstance().getGroup(friendOrGroupId) != null);
    }

    /**
     * Another user, connected; signOut disconnects it.
     */
    Peer peer(UserRegistry.Account account) throws MqttException {
        // The peer connects to the same broker as the app's MQTTService.
        Peer peer = new Peer(account, mqtt.broker.port());
        peers.add(peer);
        return peer;
    }

    /**
     * Disconnects the peers, leaves the device as new and stops the servers.
     */
    void signOut() throws Exception {
        for (Peer peer : peers) {
            peer.close();
        }
        mqtt.stop();
    }

    /**
     * Waits until MQTTService has handled every message that has reached it, then runs the main
     * looper's work.
     */
    static void settle() throws InterruptedException {
        CountDownLatch handled = new CountDownLatch(1);
        // A task queued on MQTTService's executer runs only after the messages queued before it,
        // so its countdown shows that they have been handled. The test fails if this takes longer
        // than WAIT.
        ReflectionHelpers.<LooperThread>getField(MQTTServiceManager.getInstance().mqttService, "executer").execute(handled::countDown);
        assertTrue(handled.await(WAIT, TimeUnit.MILLISECONDS));
        // Then runs the main-thread work that those handlers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The other user: a plain MQTT client reading its me/{id}/... topics and the calls' events,
     * with its own peer connection.
     */
    static final class Peer implements PeerConnectionClient.PeerConnectionEvents {
        final UserRegistry.Account account;
        final MqttClient client;
        /**
         * Holds topic and body pairs. It is also the monitor shared between Paho's callback thread
         * and next.
         */
        private final List<String[]> inbox = new ArrayList<>();
        final PeerConnectionClient media = new PeerConnectionClient();
        /**
         * Set by takeCall; event and say build the call's topics from it.
         */
        String activityId;
        /**
         * Set by onIceConnected on the media client's callback.
         */
        boolean connected;

        Peer(UserRegistry.Account account, int port) throws MqttException {
            this.account = account;
            client = new MqttClient("tcp://127.0.0.1:" + port, account.username, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(account.username);
            options.setPassword(account.password.toCharArray());
            client.connect(options);
            // The callback is installed before subscribing, so no message on the subscribed topics
            // is missed.
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    synchronized (inbox) {
                        inbox.add(new String[] { topic, new String(message.getPayload(), StandardCharsets.UTF_8) });
                        // Wakes any next call that is waiting for a message.
                        inbox.notifyAll();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            // Both subscriptions use QoS 1. calls/+/events covers every call, so event narrows the
            // messages by this call's activityId.
            client.subscribe(new String[] { "me/" + account.id + "/#", "calls/+/events" }, new int[] { 1, 1 });
        }

        /**
         * Takes the first message on the topic whose body matches, waiting for it up to ten
         * seconds; other messages stay for later.
         */
        JsonObject next(String topic, Predicate<JsonObject> matches) throws InterruptedException {
            // The deadline is fixed once, so the repeated waits share ten seconds in total rather
            // than restarting.
            long end = System.currentTimeMillis() + WAIT;
            synchronized (inbox) {
                while (true) {
                    for (String[] message : inbox) {
                        JsonObject body = new JsonParser().parse(message[1]).getAsJsonObject();
                        if (message[0].equals(topic) && matches.test(body)) {
                            // The method returns straight after the removal, so the for-each
                            // iterator is not used once the list has changed.
                            inbox.remove(message);
                            return body;
                        }
                    }
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        StringBuilder arrived = new StringBuilder();
                        for (String[] message : inbox) {
                            // On timeout, the failure lists every message still in the inbox, each
                            // body cut to 120 characters.
                            arrived.append('\n').append(message[0]).append(' ').append(message[1], 0, Math.min(120, message[1].length()));
                        }
                        fail("nothing matching arrived on " + topic + " for " + account.username + "; arrived:" + arrived);
                    }
                    // Releases the lock until messageArrived notifies or the time left runs out,
                    // then scans the inbox again.
                    inbox.wait(left);
                }
            }
        }

        /**
         * The next event of the call, other than the peer's own.
         */
        JsonObject event(String event) throws InterruptedException {
            return next("calls/" + activityId + "/events",
                    body -> event.equals(body.get("event").getAsString()) && !account.id.equals(body.get("_sender").getAsString()));
        }

        void send(String topic, String json) throws MqttException {
            // Sent with QoS 1 and not retained.
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        /**
         * Sends an event of the call, e.g. {"event":"ringing"}.
         */
        void say(String event) throws MqttException {
            send("calls/" + activityId + "/events/pub", event);
        }

        void call(String targetId, String targetType) throws MqttException {
            // The request names the target and its type, user or group, and is never a ring-back.
            send("calls/new/pub", "{\"targetID\":\"" + targetId + "\",\"targetType\":\"" + targetType + "\",\"isRingback\":false}");
        }

        /**
         * Reads the call's parameters from me/{id}/calls and opens the peer connection with its
         * ICE servers.
         */
        JsonObject takeCall() throws Exception {
            // activityID names the call's events topic, and each ice_servers url under ntst
            // becomes an ICE server for the peer connection.
            JsonObject parameters = next("me/" + account.id + "/calls", body -> true);
            activityId = parameters.getAsJsonObject("call").get("activityID").getAsString();
            List<PeerConnection.IceServer> servers = new ArrayList<>();
            for (JsonElement server : parameters.getAsJsonObject("ntst").getAsJsonArray("ice_servers")) {
                servers.add(new PeerConnection.IceServer(server.getAsJsonObject().get("url").getAsString()));
            }
            // The factory reports this peer's media events to its own callbacks.
            media.createPeerConnectionFactory(null, new PeerConnectionClient.PeerConnectionParameters(true, "VP8", "OPUS", true), this);
            media.createPeerConnection(EglBase.create().getEglBaseContext(), servers);
            return parameters.getAsJsonObject("call");
        }

        void offer() {
            media.createOffer();
        }

        void accepted(String answer) {
            // Used on the caller's side, where the app's sdp_answer completes the peer's offer.
            media.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, answer));
        }

        /**
         * Answers the app's offer, as the app's callee does on accept.
         */
        void answer(String offer) {
            media.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, offer));
            // createAnswer leads to onLocalDescription, which publishes sdp_answer to the app.
            media.createAnswer();
        }

        void candidate(JsonObject event) {
            JsonObject candidate = event.getAsJsonObject("payload");
            // sdpMLineIndex travels as a string, as onIceCandidate writes it, and is parsed back
            // into an int here.
            media.addRemoteIceCandidate(new IceCandidate(candidate.get("sdpMid").getAsString(),
                    Integer.parseInt(candidate.get("sdpMLineIndex").getAsString()), candidate.get("sdp").getAsString()));
        }

        void close() throws MqttException {
            // Media is closed before the MQTT client disconnects.
            media.close();
            client.disconnect();
            client.close();
        }

        private void publish(JsonObject event) {
            try {
                say(event.toString());
            } catch (MqttException e) {
                // The callbacks can't throw MqttException, so a failed publish fails the test as
                // an AssertionError.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onLocalDescription(SessionDescription sdp) {
            JsonObject event = new JsonObject();
            // An OFFER is sent as sdp_offer, and any other type as sdp_answer.
            event.addProperty("event", sdp.type == SessionDescription.Type.OFFER ? "sdp_offer" : "sdp_answer");
            event.addProperty("payload", sdp.description);
            publish(event);
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            JsonObject payload = new JsonObject();
            payload.addProperty("sdpMLineIndex", String.valueOf(candidate.sdpMLineIndex));
            payload.addProperty("sdpMid", candidate.sdpMid);
            payload.addProperty("sdp", candidate.sdp);
            JsonObject event = new JsonObject();
            event.addProperty("event", "ice_candidate");
            event.add("payload", payload);
            publish(event);
        }

        @Override
        public void onIceConnected() {
            connected = true;
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onIceDisconnected() {
        }

        @Override
        public void onIceGatheringComplete() {
        }

        @Override
        public void onPeerConnectionClosed() {
        }

        @Override
        public void onPeerConnectionError(String description) {
            // A peer connection error fails the test with its description.
            throw new AssertionError(description);
        }
    }
}
