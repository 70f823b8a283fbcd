/*
 * Tests the browser tab of TabsActivity: the URL bar, history suggestions, the private and
 * kid-safe modes, and bookmarks saved by long-pressing. The @Before method opens the tab and keeps
 * its WebView, the WebView's Robolectric shadow and the URL bar. Page visits are simulated by
 * calling the WebViewClient's start and finish callbacks directly, and loads are read from the
 * shadow's last loaded URL. HistoryManager's singleton state and the browser_history preferences
 * outlive the activity, so the @After method clears them before closing.
 */
package com.calbevex.inc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;

import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.HistoryManager;
import com.calbevex.inc.app.MediaHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private TabsActivity activity;
    private WebView webView;
    /**
     * The shadow gives access to the client objects the browser installed and to the last URL
     * passed to the WebView.
     */
    private ShadowWebView web;
    private AutoCompleteTextView urlBar;

    @Before
    public void openBrowserTab() {
        BrowserTestHelper.unbindable(MQTTService.class);
        activity = BrowserTestHelper.openBrowserTab("browser-user");
        webView = BrowserTestHelper.webView(activity);
        web = shadowOf(webView);
        urlBar = (AutoCompleteTextView) activity.findViewById(R.id.autoCompleteTextView);
    }

    @After
    public void forgetHistoryAndBookmarks() throws Exception {
        HistoryManager.getInstance().history.clear();
        HistoryManager.getInstance().pendingItems.clear();
        HistoryManager.getInstance().lastHost = null;
        MediaHelper.getInstance().context.getSharedPreferences("browser_history", 0).edit().clear().commit();
        MainScreenTestHelper.closeAll();
    }

    private void type(String entry) {
        urlBar.setText(entry);
        // Sends the Go action to the URL bar, the same path a keyboard Go press takes.
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** The WebView's callbacks for a page it loads. */
    private void visit(String url) {
        // Calls the client's page-started and page-finished callbacks for the URL, as a page load
        // would call them.
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
    }

    /** Opens the arc menu, taps its button at index and lets the menu close. */
    private void chooseMode(int index) {
        // The fab opens the arc menu. In these tests, index 0 toggles private mode and index 1
        // turns on kid-safe mode.
        activity.findViewById(R.id.fab).performClick();
        BrowserTestHelper.arcMenu(activity).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int listed(String typed) {
        // Setting the text drives the bar's filter, and the count is the number of suggestions
        // listed for that prefix.
        urlBar.setText(typed);
        return urlBar.getAdapter().getCount();
    }

    @Test
    public void typedUrlLoadsAndPhraseSearches() {
        assertEquals("http://google.com", web.getLastLoadedUrl());
        type("example.org");
        assertEquals("http://example.org", web.getLastLoadedUrl());
        type("cat videos");
        assertEquals("https://www.google.com/search?q=cat%20videos", web.getLastLoadedUrl());
    }

    @Test
    public void historyListsVisitedPagesAndClears() {
        visit("https://www.history-one.org/a");
        visit("http://history-two.org/");
        // Both visited pages match "history-", but only the https page matches the longer prefix
        // that includes its scheme.
        assertEquals(2, listed("history-"));
        assertEquals(1, listed("https://history-one"));

        // With the "clear history" setting on, the next browser screen starts without it.
        MediaHelper.getInstance().context.getSharedPreferences("browser_history", 0).edit().putBoolean("history", true).commit();
        activity = BrowserTestHelper.openBrowserTab("browser-user");
        urlBar = (AutoCompleteTextView) activity.findViewById(R.id.autoCompleteTextView);
        assertEquals(0, listed("history-"));
        assertEquals("http://google.com", shadowOf(BrowserTestHelper.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void privateModeKeepsNoHistory() {
        chooseMode(0);
        visit("https://private-page.org/");
        // A page visited in private mode is added neither to HistoryManager's list nor to the
        // suggestions.
        assertTrue(HistoryManager.getInstance().history.isEmpty());
        assertEquals(0, listed("private-"));
    }

    @Test
    public void kidSafeModeBlocksTheBlockedSite() {
        chooseMode(1);
        WebViewClient client = web.getWebViewClient();
        // Returning true means the client handled the URL. The blocked site is not loaded, the
        // last load stays at the home page, and a toast explains why.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.facebook.com/"));
        assertEquals("http://google.com", web.getLastLoadedUrl());
        assertEquals(activity.getString(R.string.this_page_blocked), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView, "http://kids.example.org/");
        assertEquals("http://kids.example.org/", web.getLastLoadedUrl());
    }

    @Test
    public void longPressAddsBookmarkWithItsFavicon() {
        type("favicon-site.org");
        activity.findViewById(R.id.arc_menu_bookmark_url).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.possitive_button).performClick();

        BookmarkItem bookmark = DatabaseManager.currentInstance().getBookmarkByUrl("http://favicon-site.org");
        assertEquals("http://favicon-site.org", bookmark.getTitle());
        assertTrue(activity.findViewById(R.id.arc_menu_bookmark_url).isSelected());
        // The bookmark is saved before the page's icon has arrived, so it has no favicon yet. Its
        // title is the URL because the page has no title of its own.
        assertNull(bookmark.getFavIcon());

        // Once the icon arrives, it is written to favicon/<host>.png under the files directory,
        // and the path is set on the stored bookmark.
        web.getWebChromeClient().onReceivedIcon(webView, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        File icon = new File(activity.getFilesDir(), "favicon/favicon-site.org.png");
        assertEquals(icon.getAbsolutePath(), bookmark.getFavIcon());
        assertTrue(icon.length() > 0);
    }

    @Test
    public void aRevisitKeepsOneEntryAPickedEntryOpensAndLeavingPrivateModeReturnsToTheLastPage() {
        type("regular.example.org");
        visit("http://regular.example.org/");
        visit("http://regular.example.org/");
        visit("http://regular.example.org/linked");
        // Two visits to the same page plus one linked page leave only two entries matching
        // "regular".
        assertEquals(2, listed("regular"));

        urlBar.showDropDown();
        urlBar.setListSelection(0);
        urlBar.performCompletion();
        assertEquals("http://regular.example.org", web.getLastLoadedUrl());

        chooseMode(0);
        type("secret.example.org");
        visit("http://secret.example.org/");
        // Choosing mode 0 a second time leaves private mode, and the WebView returns to the last
        // page loaded before it was entered.
        chooseMode(0);
        assertEquals("http://regular.example.org", web.getLastLoadedUrl());
    }

    @Test
    public void aNewBookmarkTakesItsDomainsFaviconAndABookmarkedPageIsNotAddedAgain() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://known.example.org/");
        String favicon = DatabaseManager.currentInstance().getBookmarkByUrl("http://known.example.org/").getFavIcon();
        type("known.example.org/news");
        activity.findViewById(R.id.arc_menu_bookmark_url).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.possitive_button).performClick();
        // The new bookmark on known.example.org reuses the favicon path already stored for that
        // domain's bookmark.
        assertEquals(favicon, DatabaseManager.currentInstance().getBookmarkByUrl("http://known.example.org/news").getFavIcon());

        // A second long press on an already bookmarked page shows an AlertDialog instead of saving
        // again, so the count stays at 2.
        activity.findViewById(R.id.arc_menu_bookmark_url).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, DatabaseManager.currentInstance().getBookmarks().size());
    }
}
