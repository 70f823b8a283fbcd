package com.calbevex.inc;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.app.Application;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.MQTT.MQTTService;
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
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The backend replacement and its broker on free ports, a user signed in as the sign-in screens
 * leave one, and the app's MQTT service started and bound as TabsActivity has it.
 */
public final class ChatTestHelper {

    public final Backend backend;
    public final MqttSide broker;
    private ServiceController<MQTTService> mqtt;

    public ChatTestHelper() throws IOException {
        bind(HttpBoundService.class, Robolectric.buildService(HttpBoundService.class).create().get().onBind(null));
        backend = new Backend(UserRegistry.shared(), new File(System.getProperty("backend.media", "target/media"))).start(0);
        broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
    }

    public static UserRegistry.Account account(String name) {
        String unique = name + System.nanoTime();
        return UserRegistry.shared().create(unique, "+1" + (System.nanoTime() % 10000000000L), "pw-" + unique);
    }

    public static void signIn(UserRegistry.Account account) {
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

    public void stop() {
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
