// Host launcher (not a test of the suite): starts the app in its host as a launcher icon does and
// says which screen it reached. Run it with: mvn -B -q test -Dtest=AppStart
package com.calbevex.inc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.calbevex.inc.Utilities.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.MqttSide;
import backend.UserRegistry;

import java.io.File;
import java.net.URI;

/**
 * Robolectric builds SplashActivity under RingApplication from the manifest, on a new device
 * whatever ran before in the JVM, with the backend replacement and its broker running on this
 * machine and ServerConfig pointed at them. The host then creates the activity that the splash
 * starts, and closes both again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainScreenTestHelper.closeAll();
        Backend backend = new Backend(UserRegistry.shared(), new File(System.getProperty("backend.media", "target/media")))
                .start(URI.create(ServerConfig.apiUrl).getPort());
        MqttSide broker = MqttSide.start(backend, 0);
        ServerConfig.brokerUrl = "tcp://127.0.0.1:" + broker.port();
        try {
            SplashActivity splash = MainScreenTestHelper.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            Intent next = shadowOf(splash).getNextStartedActivity();
            AppCompatActivity screen = MainScreenTestHelper.launch(
                    Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next);
            StringBuilder shown = new StringBuilder();
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                shown.append(shown.length() == 0 ? " showing " : ", ").append(fragment.getClass().getSimpleName());
            }
            System.out.println("The app reached " + screen.getClass().getSimpleName() + shown);
        } finally {
            MainScreenTestHelper.closeAll();
            broker.stop();
            backend.stop();
        }
    }
}
