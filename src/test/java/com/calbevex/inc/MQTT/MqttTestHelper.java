package com.calbevex.inc.MQTT;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.NotificationUtils;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Backend;
import backend.MqttSide;
import backend.Tokens;
import backend.UserRegistry;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement and its broker on free ports with the app pointed at them, the app's
 * user signed in with MQTTService started as the app starts it, and plain MQTT clients for the
 * other users.
 */
public final class MqttTestHelper {

    static final long TIMEOUT_MS = 30000;

    public final Backend backend;
    public final MqttSide broker;

    public MqttTestHelper() throws IOException {
        // At the port the app's API and media addresses name (the build's backend.port).
        backend = new Backend(UserRegistry.shared(), new File("target/media")).start(URI.create(ServerConfig.apiUrl).getPort());
        broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
        // No message notification left queued by an earlier test, as after a screen resumed.
        NotificationUtils.clearNotifications();
    }

    /**
     * Leaves the device as new (the service is destroyed before it is unbound, as its messages
     * need the manager) and stops the servers.
     */
    public void stop() throws Exception {
        MainScreenTestHelper.closeAll();
        broker.stop();
        backend.stop();
    }

    /**
     * Keeps a friendship and a group (either may be null), as the server gives them, in the app's
     * store.
     */
    public static void store(String friendJson, String groupJson) {
        DatabaseManager store = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        if (friendJson != null) {
            store.mergeFriend(MediaHelper.createGson().fromJson(friendJson, Friend.class));
        }
        if (groupJson != null) {
            store.saveGroup(MediaHelper.createGson().fromJson(groupJson, Group.class));
        }
    }

    /**
     * Signs the account in as the app's sign-in leaves it, starts and binds MQTTService as
     * TabsActivity does, and returns once the server has the push token the service sends after
     * subscribing: the broker takes a client's packets in order and the server's hooks run one at
     * a time, so the subscriptions and the offline topics are in place and sent by then.
     */
    public void startAs(UserRegistry.Account account) {
        AccountManager.getInstance().setSession(new CognitoUserSession(new CognitoIdToken(Tokens.issue(account, "id")),
                new CognitoAccessToken(Tokens.issue(account, "access")), account.username));
        MediaHelper.getInstance().userId = account.id;
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, which the service connects under.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + account.username);
        ServiceController<MQTTService> service = Robolectric.buildService(MQTTService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MQTTService.class),
                new ComponentName(app, MQTTService.class), service.get().onBind(null));
        MQTTServiceManager.createInstanceIfNotExist(app);
        service.withIntent(shadowOf(app).getNextStartedService()).create();
        MainScreenTestHelper.opened(service::destroy);
        service.startCommand(0, 1);
        await(() -> !account.pushTokens.isEmpty());
    }

    /**
     * Runs the main looper until the condition holds, waiting for posts from the app's threads.
     */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        main.idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            main.poll(50);
            main.idle();
        }
    }

    /**
     * Another user's plain client, keeping what arrives on the topics it subscribed.
     */
    public final class Peer {
        final MqttClient client;
        final BlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();

        public Peer(UserRegistry.Account account, String... topics) throws MqttException {
            client = new MqttClient("tcp://127.0.0.1:" + broker.port(), account.username + System.nanoTime(),
                    new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(account.username);
            options.setPassword(account.password.toCharArray());
            client.connect(options);
            for (String topic : topics) {
                client.subscribe(topic, 1, (name, message) ->
                        arrived.add(new String[]{name, new String(message.getPayload(), StandardCharsets.UTF_8)}));
            }
        }

        public void send(String topic, String json) throws MqttException {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        /**
         * The next payload that arrives on the topic, skipping others.
         */
        public JsonObject next(String topic) throws InterruptedException {
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            while (true) {
                String[] message = arrived.poll(Math.max(1, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                assertNotNull("nothing on " + topic, message);
                if (message[0].equals(topic)) {
                    return new JsonParser().parse(message[1]).getAsJsonObject();
                }
            }
        }
    }
}
