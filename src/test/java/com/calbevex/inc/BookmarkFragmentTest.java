/*
 * Tests the bookmarks fragment that the arc menu's bookmark button opens on the browser tab. Each
 * test stores a known set of bookmarks with BrowserTestHelper.onlyBookmarks and marks MQTTService
 * unbindable. It then opens the browser tab, taps the button and idles the main looper before
 * inspecting the fragment's container. The tests check how bookmarks are split between the arc and
 * the pager, that tapping a row loads it in the WebView, and that the fragment is removed
 * afterwards.
 */
package com.calbevex.inc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.inc.MQTT.MQTTService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    @Test
    public void arcAndPagerShowTheBookmarksAndATapOpensOne() throws Exception {
        // Eight URLs: six fill the arc and the remaining two spill onto the pager, which is what
        // the assertions below count.
        String[] urls = new String[8];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "http://site" + i + ".example.org/";
        }
        BrowserTestHelper.onlyBookmarks(urls);
        BrowserTestHelper.unbindable(MQTTService.class);
        TabsActivity activity = BrowserTestHelper.openBrowserTab("bookmark-user");

        activity.findViewById(R.id.arc_menu_bookmark_url).performClick();
        // Runs the main-thread work due within the next second so the fragment's views exist
        // before they are looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bookmarks = activity.findViewById(R.id.bookmarks_fragment_container);
        ViewGroup arc = (ViewGroup) bookmarks.findViewById(R.id.arc_layout);
        assertEquals(6, arc.getChildCount());
        // A non-null drawable shows that the favicon file onlyBookmarks wrote for site0 was loaded
        // into the arc button.
        assertNotNull(((ImageView) arc.getChildAt(0)).getDrawable());

        // The two bookmarks past the first six are on the pager's one page.
        ViewPager pager = (ViewPager) bookmarks.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView page = (RecyclerView) pager.findViewById(R.id.recyclerview_bookmarks);
        assertEquals(2, page.getAdapter().getItemCount());
        // Position 1 is the pager page's second row, which holds urls[7], the eighth bookmark.
        View last = page.getLayoutManager().findViewByPosition(1);
        assertEquals(urls[7], ((TextView) last.findViewById(R.id.label_bookmarked_url)).getText().toString());

        // The tap must both load the row's URL in the WebView and take the fragment out of its
        // container.
        last.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(urls[7], shadowOf(BrowserTestHelper.webView(activity)).getLastLoadedUrl());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.bookmarks_fragment_container));
    }

    @Test
    public void theBookmarksFabClosesThem() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://fab.example.org/");
        BrowserTestHelper.unbindable(MQTTService.class);
        TabsActivity activity = BrowserTestHelper.openBrowserTab("bookmark-user");
        activity.findViewById(R.id.arc_menu_bookmark_url).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // This fab is looked up inside the bookmarks container, so it is the fragment's button and
        // not the arc menu's fab.
        activity.findViewById(R.id.bookmarks_fragment_container).findViewById(R.id.fab).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.bookmarks_fragment_container));
    }
}
