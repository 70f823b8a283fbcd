/*
 * Runs a one-to-one call that the app's user has answered, then drives the browser tab to check
 * URL sharing in both directions. CallTestHelper sets up two users who are friends, a peer for Bob
 * and Ann's sign-in, and the peer places the call. The app's call screen is launched from the
 * intent the app starts, and the call is accepted there. The share button then turns sharing on. A
 * typed URL goes out to the peer as a browsing_url event, and a URL received from the peer is
 * loaded without being sent back.
 */
package com.calbevex.inc.Call;

import static com.calbevex.inc.MQTT.MqttTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.calbevex.inc.BrowserTestHelper;
import com.calbevex.inc.CallActivity;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.R;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.app.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.UserRegistry;

/**
 * The browser during a call with another user (a plain MQTT client), over the backend
 * replacement's broker.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserSharingTest {

    /**
     * A fresh helper for each test, created in start and torn down in signOut.
     */
    private CallTestHelper calls;

    @Before
    public void start() throws Exception {
        calls = new CallTestHelper();
    }

    @After
    public void signOut() throws Exception {
        calls.signOut();
        // HistoryManager is a process-wide singleton, so its history, pending items and lastHost
        // are reset to keep this test's browsing out of later tests.
        HistoryManager.getInstance().history.clear();
        HistoryManager.getInstance().pendingItems.clear();
        HistoryManager.getInstance().lastHost = null;
    }

    @Test
    public void browsingDuringACallSendsItsUrlToTheOtherSideAndFollowsItsPages() throws Exception {
        UserRegistry.Account ann = calls.user("Ann");
        UserRegistry.Account bob = calls.user("Bob");
        calls.befriend(ann, bob);
        CallTestHelper.Peer caller = calls.peer(bob);
        calls.signIn(ann, bob.id);
        // The peer asks the server for a call, takes the call's parameters and opens its peer
        // connection. Its offer then goes out as sdp_offer, and the test waits for the app's
        // ringing event.
        caller.call(ann.id, "user");
        caller.takeCall();
        caller.offer();
        caller.event("ringing");
        Application application = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // The one-element array lets the polled lambda hand out the intent the app starts for the
        // ringing call.
        await(() -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        // Granted before the accept click, since accepting a call uses the microphone.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainScreenTestHelper.launch(CallActivity.class, started[0]).findViewById(R.id.accept_call).performClick();
        // Reading the app's sdp_answer confirms the call was answered before the browser is
        // opened.
        caller.event("sdp_answer");

        TabsActivity tabs = MainScreenTestHelper.launch(TabsActivity.class, null);
        tabs.findViewById(R.id.tab_browser).performClick();
        // Runs posted main-thread work so that the share button reflects the live call.
        shadowOf(Looper.getMainLooper()).idle();
        View share = tabs.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        caller.event("browsing_start");
        ParentCall call = CallManager.getInstace().getCAll(bob.id);
        // Polls until the call itself reports that sharing is on.
        await(call::isBrowserSharing);

        AutoCompleteTextView urlBar = (AutoCompleteTextView) tabs.findViewById(R.id.autoCompleteTextView);
        urlBar.setText("shared.example.org");
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView webView = BrowserTestHelper.webView(tabs);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The shadow WebView only records loads, so the test fires onPageStarted itself, and that
        // is what publishes browsing_url.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals("http://shared.example.org", caller.event("browsing_url").get("url").getAsString());

        // The other side's page opens here, and is not sent back to it.
        caller.say("{\"event\":\"browsing_url\",\"url\":\"http://bob.example.org/\"}");
        await(() -> "http://bob.example.org/".equals(shadowOf(webView).getLastLoadedUrl()));
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://bob.example.org/", null);
        // The peer's URL produced no event, so the next browsing_url the peer reads is the one for
        // /next.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://shared.example.org/next", null);
        assertEquals("http://shared.example.org/next", caller.event("browsing_url").get("url").getAsString());
    }
}
