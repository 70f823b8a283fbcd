package com.calbevex.inc.Call;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import backend.MqttSide;
import backend.Tokens;
import backend.UserRegistry;

/**
 * Users on the backend replacement and its broker (on a free port, ServerConfig's broker URL
 * pointed at it): the app's user, signed in and connected by MQTTService as the app starts it, and
 * peers, each on a plain Paho client with a peer connection of its own.
 */
public final class CallTestHelper {

    private static final long WAIT = 10000;
    static Backend backend;
    static MqttSide broker;
    private static ServiceController<MQTTService> service;
    private static final List<Peer> peers = new ArrayList<>();

    private CallTestHelper() {
    }

    static void startServer() throws IOException {
        backend = new Backend(UserRegistry.shared(), new File("target/media")).start(0);
        broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
    }

    static void stopServer() {
        broker.stop();
        backend.stop();
    }

    /**
     * A new user named first; its username is unique in the process.
     */
    static UserRegistry.Account user(String first) {
        String username = first.toLowerCase() + System.nanoTime();
        UserRegistry.Account account = UserRegistry.shared().create(username, null, "pw-" + username);
        account.attributes.put("given_name", first);
        account.attributes.put("family_name", "Doe");
        return account;
    }

    static void befriend(UserRegistry.Account from, UserRegistry.Account to) throws IOException {
        JsonObject request = rest("POST", "friendships/requests/" + to.id, from, null);
        rest("POST", "friendships/requests/" + request.get("friendshipID").getAsString() + "/accept", to, null);
    }

    static String group(UserRegistry.Account creator, UserRegistry.Account... members) throws IOException {
        JsonArray users = new JsonArray();
        for (UserRegistry.Account member : members) {
            users.add(member.id);
        }
        JsonObject body = new JsonObject();
        body.add("users", users);
        return rest("POST", "groups", creator, body).get("groupID").getAsString();
    }

    private static JsonObject rest(String method, String path, UserRegistry.Account caller, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/api/v1/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", Tokens.issue(caller, "id"));
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write((body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Signs the app's user in with the sign-in stand-in, starts and binds MQTTService as the app
     * does and waits until the server's offline conversations hold the friend or group.
     */
    static void signIn(UserRegistry.Account account, String friendOrGroupId) {
        Application application = RuntimeEnvironment.getApplication();
        // The device has an id and plays its tones: any media is taken as playable.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + account.username);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaHelper.getInstance(application).userId = account.id;
        AccountManager.getInstance().userId = account.id;
        AccountManager.getInstance().userPool.getUser(account.username).getSession(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                AccountManager.getInstance().setSession(session);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, account.password, null));
                continuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        DatabaseManager.getInstance(application);
        service = Robolectric.buildService(MQTTService.class,
                new Intent().setAction("com.truiton.foregroundservice.action.startforeground")).create();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(new Intent(application, MQTTService.class),
                new ComponentName(application, MQTTService.class), service.get().onBind(null));
        service.startCommand(0, 1);
        await(() -> DatabaseManager.currentInstance().getFriendByUserId(friendOrGroupId) != null
                || DatabaseManager.currentInstance().getGroup(friendOrGroupId) != null);
    }

    /**
     * The other user, connected; signOut disconnects it.
     */
    static Peer peer(UserRegistry.Account account) throws MqttException {
        Peer peer = new Peer(account);
        peers.add(peer);
        return peer;
    }

    /**
     * Stops the app's service and the peers and forgets the calls of the test, as a new start of
     * the app would.
     */
    static void signOut() throws MqttException {
        for (Peer peer : peers) {
            peer.close();
        }
        peers.clear();
        PeerConnectionClient.getInstance().close();
        if (MQTTServiceManager.getInstance() != null) {
            MQTTServiceManager.getInstance().unbindAndStopMQTTService();
        }
        service.destroy();
        CallManager._instance = null;
        ParentCall.currentCallId = null;
    }

    /**
     * Waits until MQTTService has handled every message that has reached it, then runs the main
     * looper's work.
     */
    static void settle() throws InterruptedException {
        CountDownLatch handled = new CountDownLatch(1);
        ReflectionHelpers.<LooperThread>getField(service.get(), "executer").execute(handled::countDown);
        assertTrue(handled.await(WAIT, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's work until the condition holds, for at most ten seconds.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the condition did not come true in time");
            }
            synchronized (CallTestHelper.class) {
                try {
                    CallTestHelper.class.wait(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * The other user: a plain MQTT client reading its me/{id}/... topics and the calls' events,
     * with its own peer connection.
     */
    static final class Peer implements PeerConnectionClient.PeerConnectionEvents {
        final UserRegistry.Account account;
        final MqttClient client;
        private final List<String[]> inbox = new ArrayList<>();
        final PeerConnectionClient media = new PeerConnectionClient();
        String activityId;
        boolean connected;

        Peer(UserRegistry.Account account) throws MqttException {
            this.account = account;
            client = new MqttClient("tcp://127.0.0.1:" + broker.port(), account.username, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(account.username);
            options.setPassword(account.password.toCharArray());
            client.connect(options);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    synchronized (inbox) {
                        inbox.add(new String[] { topic, new String(message.getPayload(), StandardCharsets.UTF_8) });
                        inbox.notifyAll();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.subscribe(new String[] { "me/" + account.id + "/#", "calls/+/events" }, new int[] { 1, 1 });
        }

        /**
         * Takes the first message on the topic whose body matches, waiting for it up to ten
         * seconds; other messages stay for later.
         */
        JsonObject next(String topic, Predicate<JsonObject> matches) throws InterruptedException {
            long end = System.currentTimeMillis() + WAIT;
            synchronized (inbox) {
                while (true) {
                    for (String[] message : inbox) {
                        JsonObject body = new JsonParser().parse(message[1]).getAsJsonObject();
                        if (message[0].equals(topic) && matches.test(body)) {
                            inbox.remove(message);
                            return body;
                        }
                    }
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        StringBuilder arrived = new StringBuilder();
                        for (String[] message : inbox) {
                            arrived.append('\n').append(message[0]).append(' ').append(message[1], 0, Math.min(120, message[1].length()));
                        }
                        fail("nothing matching arrived on " + topic + " for " + account.username + "; arrived:" + arrived);
                    }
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
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        /**
         * Sends an event of the call, e.g. {"event":"ringing"}.
         */
        void say(String event) throws MqttException {
            send("calls/" + activityId + "/events/pub", event);
        }

        void call(String targetId, String targetType) throws MqttException {
            send("calls/new/pub", "{\"targetID\":\"" + targetId + "\",\"targetType\":\"" + targetType + "\",\"isRingback\":false}");
        }

        /**
         * Reads the call's parameters from me/{id}/calls and opens the peer connection with its
         * ICE servers.
         */
        JsonObject takeCall() throws Exception {
            JsonObject parameters = next("me/" + account.id + "/calls", body -> true);
            activityId = parameters.getAsJsonObject("call").get("activityID").getAsString();
            List<PeerConnection.IceServer> servers = new ArrayList<>();
            for (JsonElement server : parameters.getAsJsonObject("ntst").getAsJsonArray("ice_servers")) {
                servers.add(new PeerConnection.IceServer(server.getAsJsonObject().get("url").getAsString()));
            }
            media.createPeerConnectionFactory(null, new PeerConnectionClient.PeerConnectionParameters(true, "VP8", "OPUS", true), this);
            media.createPeerConnection(EglBase.create().getEglBaseContext(), servers);
            return parameters.getAsJsonObject("call");
        }

        void offer() {
            media.createOffer();
        }

        void accepted(String answer) {
            media.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, answer));
        }

        /**
         * Answers the app's offer, as the app's callee does on accept.
         */
        void answer(String offer) {
            media.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, offer));
            media.createAnswer();
        }

        void candidate(JsonObject event) {
            JsonObject candidate = event.getAsJsonObject("payload");
            media.addRemoteIceCandidate(new IceCandidate(candidate.get("sdpMid").getAsString(),
                    Integer.parseInt(candidate.get("sdpMLineIndex").getAsString()), candidate.get("sdp").getAsString()));
        }

        void close() throws MqttException {
            media.close();
            client.disconnect();
            client.close();
        }

        private void publish(JsonObject event) {
            try {
                say(event.toString());
            } catch (MqttException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onLocalDescription(SessionDescription sdp) {
            JsonObject event = new JsonObject();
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
            throw new AssertionError(description);
        }
    }
}
