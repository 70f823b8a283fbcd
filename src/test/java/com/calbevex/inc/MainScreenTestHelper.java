package com.calbevex.inc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.details.UserDetailsHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import backend.MqttSide;
import backend.Tokens;
import backend.UserRegistry;
import io.realm.RealmModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The main screen's tests: the backend replacement and its broker at ServerConfig's ports, users
 * signed in through the sign-in stand-in, and the host's part for the services the app starts and
 * binds (Robolectric creates activities, not services).
 */
public final class MainScreenTestHelper {

    private static final List<AutoCloseable> launched = new ArrayList<>();
    private static UserRegistry.Account signedIn;
    static Backend backend;
    static MqttSide broker;

    private MainScreenTestHelper() { }

    static void startServers() throws IOException {
        backend = new Backend(UserRegistry.shared(), new File("target/media")).start(URI.create(ServerConfig.apiUrl).getPort());
        broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
    }

    static void stopServers() {
        if (broker != null) {
            broker.stop();
            broker = null;
        }
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * A new user of the backend, searchable, named first last.
     */
    static UserRegistry.Account user(String first, String last) {
        UserRegistry.Account account = UserRegistry.shared().create("+1" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L), null, "pw");
        account.attributes.put("given_name", first);
        account.attributes.put("family_name", last);
        account.attributes.put("custom:isSearchable", "1");
        return account;
    }

    /**
     * A request to the backend as the user, e.g. the other side of a friendship; the answer's JSON.
     */
    static JsonElement rest(String method, String path, UserRegistry.Account as, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.apiUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", Tokens.issue(as, "access"));
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(method + " " + path + ": " + connection.getResponseCode(), connection.getResponseCode() < 300);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    /**
     * A friendship asked for by from and accepted by to; its id.
     */
    static String befriend(UserRegistry.Account from, UserRegistry.Account to) throws IOException {
        String id = rest("POST", "friendships/requests/" + from.id, to, null).getAsJsonObject().get("friendshipID").getAsString();
        rest("POST", "friendships/requests/" + id + "/accept", from, null);
        return id;
    }

    /**
     * The user's app on another device, connected to the broker.
     */
    static MqttClient otherDevice(UserRegistry.Account account) throws Exception {
        MqttClient client = new MqttClient(ServerConfig.brokerUrl, "device-" + UUID.randomUUID(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(account.username);
        options.setPassword(account.password.toCharArray());
        client.connect(options);
        return client;
    }

    /**
     * A call from caller to callee placed by the caller's app while the callee's is closed: the
     * server keeps it, not answered, for when the callee comes online.
     */
    static void missedCall(UserRegistry.Account caller, UserRegistry.Account callee) throws Exception {
        MqttClient client = otherDevice(caller);
        CountDownLatch placed = new CountDownLatch(1);
        client.subscribe("me/" + caller.id + "/calls", 1, (topic, message) -> placed.countDown());
        client.publish("calls/new/pub", ("{\"targetID\":\"" + callee.id + "\",\"targetType\":\"user\"}").getBytes(StandardCharsets.UTF_8), 1, false);
        assertTrue(placed.await(30, TimeUnit.SECONDS));
        client.disconnect();
        client.close();
    }

    /**
     * Signs the user in on a fresh device (the store keeps no earlier test's conversations) as
     * the sign-in screen does, and stores its details as the app does after.
     */
    static void signIn(final UserRegistry.Account account) {
        emptyStore();
        signedIn = account;
        AccountManager.getInstance().userPool.getUser(account.username).getSession(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                AccountManager.getInstance().setSession(session);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(account.username, account.password, null));
                continuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) { }

            @Override
            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        });
        AccountManager.fetchUserDetails(new UserDetailsHandler());
    }

    /**
     * A fresh install: no account manager or media helper, so no signed-in user or session.
     */
    static void signOut() {
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MediaHelper.class, "instance", null);
    }

    /**
     * The store of a device where no one has signed in yet: what a user fills is gone.
     */
    public static void emptyStore() {
        DatabaseManager store = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        store.realm.beginTransaction();
        for (Class<? extends RealmModel> table : Arrays.asList(Friend.class, Group.class, Activity.class, User.class,
                Message.class, BookmarkItem.class)) {
            store.realm.where(table).findAll().deleteAllFromRealm();
        }
        store.realm.commitTransaction();
    }

    /**
     * Opens the main screen as a notification or the splash does. Robolectric creates the services
     * the app binds (robolectric.bindRealServices); the host's part left is to hand a started
     * service its start (Robolectric lists binds among the started services too, without the
     * app's action). Returns once the server has the push token that MQTTService sends after
     * subscribing, so the subscriptions are in place.
     */
    static TabsActivity openTabs(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device plays the app's sounds, and has an id that the MQTT client is named after.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
        intent.setClass(app, TabsActivity.class);
        TabsActivity tabs = launch(TabsActivity.class, intent);
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getAction() != null && started.getComponent().getClassName().equals(MQTTService.class.getName())) {
                ((MQTTService) MQTTServiceManager.getInstance().getContext()).onStartCommand(started, 0, 1);
            }
        }
        await(() -> !signedIn.pushTokens.isEmpty());
        return tabs;
    }

    /**
     * Creates the activity that the intent starts, as the host does, up to resumed; closeAll
     * closes it.
     */
    public static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened(controller);
        return controller.setup();
    }

    public static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    /**
     * What the test opened besides activities, e.g. a service it created; closeAll closes it after
     * what the test opened later.
     */
    public static void opened(AutoCloseable part) {
        launched.add(0, part);
    }

    /**
     * Leaves the device as new for the next test of any class: closes the activities and services
     * the test opened, stops the MQTT service as the app does, signs out and empties the store.
     */
    public static void closeAll() throws Exception {
        for (AutoCloseable component : launched) {
            component.close();
        }
        launched.clear();
        if (MQTTServiceManager.getInstance() != null) {
            MQTTServiceManager.getInstance().unbindAndStopMQTTService();
        }
        idle();
        signOut();
        emptyStore();
    }

    /**
     * The texts of the list's rows in the view with that id that contain part, as the list shows
     * them (the backend keeps earlier tests' users, so each test names its own with a part).
     */
    static List<String> rows(RecyclerView list, int textId, String part) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null && text.getText().toString().contains(part)) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * The row of the list whose view with that id shows the text.
     */
    static View row(RecyclerView list, int textId, String text) {
        rows(list, textId, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The next activity that the given one starts, once it has started one.
     */
    static Intent started(android.app.Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock kept up with the real one, until the condition holds
     * (replies from the backend and the broker come in on it); fails after ten seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
