package com.calbevex.inc;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.app.Activity;
import android.app.Application;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;

import backend.Backend;
import backend.MqttSide;
import backend.Tokens;
import backend.UserRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Callable;

/**
 * The backend replacement and its broker on free ports, a user signed in as the sign-in screens
 * leave one, and the app's MQTT service started and bound as TabsActivity has it.
 */
public final class ChatTestHelper {

    public final Backend backend;
    public final MqttSide broker;
    private ServiceController<MQTTService> mqtt;
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    public ChatTestHelper() throws IOException {
        bind(HttpBoundService.class, Robolectric.buildService(HttpBoundService.class).create().get().onBind(null));
        backend = new Backend(UserRegistry.shared(), new File(System.getProperty("backend.media", "target/media")))
                .start(URI.create(ServerConfig.apiUrl).getPort());
        broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
    }

    public static UserRegistry.Account account(String name) {
        String unique = name + System.nanoTime();
        UserRegistry.Account account = UserRegistry.shared().create(unique, "+1" + (System.nanoTime() % 10000000000L), "pw-" + unique);
        account.attributes.put("given_name", name);
        account.attributes.put("family_name", "Tester");
        return account;
    }

    /**
     * The conversation row of the messages tab that bears the name.
     */
    public static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.messages_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txt_user_fullname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Signs the user in on a device whose store holds no conversations yet.
     */
    public static void signIn(UserRegistry.Account account) {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.realm.beginTransaction();
        db.realm.where(Friend.class).findAll().deleteAllFromRealm();
        db.realm.where(Group.class).findAll().deleteAllFromRealm();
        db.realm.commitTransaction();
        AccountManager.getInstance().setSession(new CognitoUserSession(new CognitoIdToken(Tokens.issue(account, "id")),
                new CognitoAccessToken(Tokens.issue(account, "access")), account.username));
        MediaHelper.getInstance().userId = account.id;
    }

    /**
     * Starts the MQTT service and waits until it is connected to the broker.
     */
    public void connect() throws Exception {
        // A device has an ANDROID_ID; the service's client id is made of it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-under-test");
        mqtt = Robolectric.buildService(MQTTService.class, new Intent(RuntimeEnvironment.getApplication(), MQTTService.class)
                .setAction("com.truiton.foregroundservice.action.startforeground")).create();
        bind(MQTTService.class, mqtt.get().onBind(null));
        mqtt.startCommand(0, 1);
        await(() -> MQTTServiceManager.getInstance().myClientStatus());
    }

    /**
     * The main screen with its messages tab shown, once the conversation is in the store.
     */
    public static TabsActivity messagesTab(Callable<Boolean> stored) throws Exception {
        await(stored);
        TabsActivity tabs = show(TabsActivity.class, null);
        tabs.findViewById(R.id.tab_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ((RecyclerView) tabs.findViewById(R.id.messages_recycler_view)).getChildCount() > 0);
        return tabs;
    }

    /**
     * Builds and shows the screen; stop() closes it, so that its store listeners end with the test.
     */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /**
     * Taps the conversation's row in the messages tab and opens the screen that the tap starts.
     */
    public static MessagesActivity open(TabsActivity tabs, String name) {
        row(tabs, name).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        MessagesActivity conversation = show(MessagesActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return conversation;
    }

    /**
     * Binding the service's class hands out this binder, as the system does for a started service.
     */
    public static void bind(Class<?> service, IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Another user of the app, on a plain MQTT client.
     */
    public final class Peer {
        public final MqttClient client;
        private final BlockingQueue<String> arrived = new LinkedBlockingQueue<>();

        public Peer(UserRegistry.Account account, String... topics) throws MqttException {
            client = new MqttClient(ServerConfig.brokerUrl, account.username + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(account.username);
            options.setPassword(account.password.toCharArray());
            client.connect(options);
            for (String topic : topics) {
                client.subscribe(topic, (name, message) -> arrived.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
            }
        }

        public void send(String conversationTopic, String json) throws MqttException {
            client.publish(conversationTopic + "/pub", json.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        public String next() throws InterruptedException {
            return arrived.poll(10, TimeUnit.SECONDS);
        }

        /**
         * The next arrival that holds the text, passing over the others (read receipts, echoes).
         */
        public String next(String holding) throws InterruptedException {
            for (String message = next(); message != null; message = next()) {
                if (message.contains(holding)) {
                    return message;
                }
            }
            return null;
        }
    }

    public void stop() {
        for (ActivityController<?> controller : shown) {
            controller.pause().stop().destroy();
        }
        shown.clear();
        if (MQTTServiceManager.getInstance() != null) {
            MQTTServiceManager.getInstance().unbindAndStopMQTTService();
        }
        if (mqtt != null) {
            mqtt.destroy();
        }
        broker.stop();
        backend.stop();
    }
}
