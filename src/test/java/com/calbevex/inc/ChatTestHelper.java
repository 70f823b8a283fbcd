package com.calbevex.inc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.MQTT.MqttTestHelper;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ServerConfig;

import backend.Backend;
import backend.UserRegistry;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The chat screens over MqttTestHelper's backend and broker: users with names, a device whose
 * store starts empty, the screens reached as a user reaches them and closed with the test, and
 * other users on plain MQTT clients.
 */
public final class ChatTestHelper {

    public final MqttTestHelper mqtt;
    public final Backend backend;

    public ChatTestHelper() throws IOException {
        // The chat screens bind the REST service as they start.
        bind(HttpBoundService.class, Robolectric.buildService(HttpBoundService.class).create().get().onBind(null));
        mqtt = new MqttTestHelper();
        backend = mqtt.backend;
    }

    public static UserRegistry.Account account(String name) {
        String unique = name + System.nanoTime();
        UserRegistry.Account account = UserRegistry.shared().create(unique, "+1" + (System.nanoTime() % 10000000000L), "pw-" + unique);
        account.attributes.put("given_name", name);
        account.attributes.put("family_name", "Tester");
        return account;
    }

    public static void await(BooleanSupplier done) {
        MqttTestHelper.await(done);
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
     * The main screen with its messages tab shown, once the conversation is in the store.
     */
    public static TabsActivity messagesTab(BooleanSupplier stored) {
        await(stored);
        TabsActivity tabs = MainScreenTestHelper.launch(TabsActivity.class, null);
        tabs.findViewById(R.id.tab_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ((RecyclerView) tabs.findViewById(R.id.messages_recycler_view)).getChildCount() > 0);
        return tabs;
    }

    /**
     * Taps the conversation's row in the messages tab and opens the screen that the tap starts.
     */
    public static MessagesActivity open(TabsActivity tabs, String name) {
        row(tabs, name).performClick();
        MessagesActivity conversation = MainScreenTestHelper.launch(MessagesActivity.class, shadowOf(tabs).getNextStartedActivity());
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
     * Another user of the app, on a plain MQTT client; what arrives is kept whole.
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
            return arrived.poll(30, TimeUnit.SECONDS);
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

    public void stop() throws Exception {
        mqtt.stop();
    }
}
