/*
 * Exercises the tab screen and what it launches, against servers started once for the class and
 * stopped after it, with each test's activities closed afterwards. Helpers from
 * MainScreenTestHelper, imported statically, create accounts, sign in, launch screens, read the
 * intent an activity started and wait on conditions. The tests cover splash routing, push
 * notifications and navigate extras, a friend's first message arriving over MQTT, and the settings
 * screen saving to the server, the local store and the browser tab.
 */
package com.calbevex.inc;

import static com.calbevex.inc.MainScreenTestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.HistoryManager;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.fcm.RingFirebaseMessagingService;
import com.calbevex.inc.registration.RegistrationActivity;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.ui.screen.ScreenType;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.UserRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        // The servers are shared by every test in the class, so each test creates its own users
        // with distinct last names.
        startServers();
    }

    @AfterClass
    public static void stop() {
        stopServers();
    }

    @After
    public void close() throws Exception {
        closeAll();
    }

    @Test
    public void startLandsOnSignInWithoutASessionAndOnTheTabsWithOne() throws Exception {
        // Without a session, the splash must route to registration at its sign-in step.
        signOut();
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Intent signIn = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(RegistrationStep.SIGN_IN, signIn.getSerializableExtra("REGISTRATION_TYPE_BUNDLE"));

        signIn(user("Ann", "Starter"));
        splash = launch(SplashActivity.class, new Intent());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        TabsActivity tabs = openTabs(next);
        // The name is read only after the tabs have an HTTP service.
        await(() -> tabs.httpService != null);
        assertEquals("Ann Starter", ((TextView) tabs.findViewById(R.id.txt_user_fullname)).getText().toString());
    }

    @Test
    public void notificationNavigateExtraOpensItsScreen() throws Exception {
        UserRegistry.Account ann = user("Ann", "Notified");
        UserRegistry.Account kim = user("Kim", "Requester");
        signIn(ann);
        // A push while the app is closed, so MQTT is not there to bring the request.
        String request = rest("POST", "friendships/requests/" + ann.id, kim, null).toString();
        Robolectric.buildService(RingFirebaseMessagingService.class,
                new Intent().putExtra("request", "friendship").putExtra("message", request)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> request(notifications) != null);

        // The notification's content intent becomes the tabs screen's launch intent, and the tabs
        // must go straight on to Kim's detail screen.
        TabsActivity tabs = openTabs(shadowOf(request(notifications).contentIntent).getSavedIntent());
        Intent detail = started(tabs);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserDetailActivity screen = launch(UserDetailActivity.class, detail);
        assertEquals("Kim Requester", ((TextView) screen.findViewById(R.id.txt_user_name)).getText().toString());
    }

    @Test
    public void navigateExtrasOpenTheirTabOrScreen() throws Exception {
        signIn(user("Ann", "Navigator"));
        TabsActivity tabs = openTabs(new Intent());
        tabs.onNewIntent(new Intent().putExtra("navigate", ScreenType.ACTIVITY));
        idle();
        assertNotNull(tabs.findViewById(R.id.realm_activities_recycler_view));
        // An intent with no navigate extra leaves the activity list showing.
        tabs.onNewIntent(new Intent());
        idle();
        assertNotNull(tabs.findViewById(R.id.realm_activities_recycler_view));
        tabs.onNewIntent(new Intent().putExtra("navigate", ScreenType.MORE_MESSAGE));
        idle();
        assertNotNull(tabs.findViewById(R.id.messages_recycler_view));

        // Group and friend targets start MessagesActivity and pass their id extras through
        // unchanged.
        tabs.onNewIntent(new Intent().putExtra("navigate", ScreenType.GROUP_MESSAGE).putExtra("GROUP_ID", "g-1"));
        Intent group = started(tabs);
        assertEquals(MessagesActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g-1", group.getStringExtra("GROUP_ID"));
        tabs.onNewIntent(new Intent().putExtra("navigate", ScreenType.FRIEND_MESSAGE).putExtra("FRIENDSHIP_ID", "f-1"));
        assertEquals("f-1", started(tabs).getStringExtra("FRIENDSHIP_ID"));
    }

    @Test
    public void friendAcceptedAfterTheConnectWritesAndTheMessageArrives() throws Exception {
        UserRegistry.Account ann = user("Ann", "Online");
        UserRegistry.Account bob = user("Bob", "Writer");
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        String id = befriend(bob, ann);
        // The message is sent only after the friendship is active on Ann's side.
        await(() -> DatabaseManager.currentInstance().getFriend(id) != null
                && DatabaseManager.isActiveFriend(DatabaseManager.currentInstance().getFriend(id)));

        MqttClient bobsApp = otherDevice(bob);
        // Bob's other client publishes to the topic with /pub appended, at QoS 1, and disconnects
        // before Ann opens the tab.
        bobsApp.publish("friendships/" + id + "/messages/pub", "{\"content\":[{\"text\":\"welcome ann\"}]}".getBytes(StandardCharsets.UTF_8), 1, false);
        bobsApp.disconnect();
        tabs.findViewById(R.id.tab_messages).performClick();
        idle();
        RecyclerView conversations = tabs.findViewById(R.id.messages_recycler_view);
        // Exactly one conversation row must show "welcome ann" as its last message.
        await(() -> rows(conversations, R.id.txt_last_message, "welcome ann").size() == 1);

        row(conversations, R.id.txt_user_fullname, "Bob Writer").performClick();
        MessagesActivity chat = launch(MessagesActivity.class, started(tabs));
        // In the chat the message appears once, found by its text prefix.
        assertEquals(Arrays.asList("welcome ann"), rows((RecyclerView) chat.findViewById(R.id.personal_messages_recycler_view), R.id.txt_message_content, "welcome"));
    }

    private static Notification request(NotificationManager notifications) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Notifications are told apart by title. String.valueOf turns a missing title into
            // "null", which never matches.
            if ("Kim Requester".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        // null means no such notification has been posted yet.
        return null;
    }

    @Test
    public void ownRowOpensSettingsThatSaveTheNameCountryHomepageAndBrowserSwitch() throws Exception {
        UserRegistry.Account ann = user("Ann", "Settings");
        // The locale attribute is stored as a JSON string, and the settings screen must show its
        // country.
        ann.attributes.put("locale", "{\"country\":\"Canada\",\"iso2\":\"CA\"}");
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        tabs.findViewById(R.id.owner_contact).performClick();
        EditSettingsActivity settings = launch(EditSettingsActivity.class, started(tabs));
        assertEquals("Ann Settings", ((TextView) settings.findViewById(R.id.txt_user_fullname)).getText().toString());
        assertEquals("Canada", ((TextView) settings.findViewById(R.id.txt_userLocation)).getText().toString());

        ((EditText) settings.findViewById(R.id.edtxt_first_name)).setText("Anna");
        ((EditText) settings.findViewById(R.id.edtxt_homepage)).setText("http://home.example.org/");
        settings.findViewById(R.id.txt_userLocation).performClick();
        Intent pick = started(settings);
        CountriesListActivity countries = launch(CountriesListActivity.class, pick);
        row((RecyclerView) countries.findViewById(R.id.countries_recycler_view), R.id.txt_country_name, "France").performClick();
        // The country list's result is handed back to settings by hand, as the system would after
        // the list finishes.
        shadowOf(settings).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("France", ((TextView) settings.findViewById(R.id.txt_userLocation)).getText().toString());
        ((CompoundButton) settings.findViewById(R.id.switch_history)).setChecked(true);
        settings.findViewById(R.id.btn_save).performClick();
        // Saving finishes the settings screen, and the checks below run only after that.
        await(settings::isFinishing);

        // The server account now holds the new first name and homepage under given_name and
        // website.
        assertEquals("Anna", ann.attributes.get("given_name"));
        assertEquals("http://home.example.org/", ann.attributes.get("website"));
        User stored = DatabaseManager.currentInstance().getUser(ann.id);
        assertEquals("Anna", stored.getName().getFirst());
        // The stored location is France with ISO code FR, replacing Canada.
        assertEquals("FR", stored.getLoc().getIso2());
        assertEquals("France", stored.getLoc().getCountry());
        // A different last host is set, so the browser tab's load shows which address it picked;
        // with the switch on, that is the homepage.
        HistoryManager.getInstance().lastHost = "http://last.example.org/";
        tabs.findViewById(R.id.tab_browser).performClick();
        idle();
        assertEquals("http://home.example.org/", shadowOf((WebView) tabs.findViewById(R.id.my_webview)).getLastLoadedUrl());
        MediaHelper.getInstance().context.getSharedPreferences("browser_history", 0).edit().clear().commit();
        tabs.findViewById(R.id.tab_contacts).performClick();
        idle();
        // The contacts tab's own row shows the saved first name with the unchanged last name.
        assertEquals("Anna Settings", ((TextView) tabs.findViewById(R.id.txt_user_fullname)).getText().toString());
    }
}
