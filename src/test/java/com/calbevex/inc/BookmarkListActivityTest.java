/*
 * Tests BookmarkListActivity, which the browser tab's list button starts for a result. Bookmarks
 * are seeded in a fixed order through BrowserTestHelper. The list is driven with synthetic touch
 * gestures (drags and long-press menus), and the outcome is checked three ways: the adapter's
 * rows, the URLs in stored order, and each stored item's position. Adapter rows include section
 * headers whose URL is null, so row indexes are one or two higher than stored indexes. Every test
 * ends with MainScreenTestHelper.closeAll.
 */
package com.calbevex.inc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.Utilities.BookmarkAdapter2;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.SwipeFadeCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivityTest {

    /** The bookmark list as the browser tab's list button opens it. */
    private ActivityController<BookmarkListActivity> openList() {
        // MQTTService is made unbindable before the browser tab is opened, because the tab binds
        // services as it starts.
        BrowserTestHelper.unbindable(MQTTService.class);
        TabsActivity tabs = BrowserTestHelper.openBrowserTab("list-user");
        tabs.findViewById(R.id.bookmark_list).performClick();
        // Builds the list activity from the intent the list button started for a result, so it
        // gets exactly the extras the browser passes.
        Intent intent = shadowOf(tabs).getNextStartedActivityForResult().intent;
        return MainScreenTestHelper.open(BookmarkListActivity.class, intent);
    }

    /**
     * URLs in the order DatabaseManager returns the bookmarks; the tests treat this as the saved
     * order.
     */
    private static List<String> stored() {
        List<String> urls = new ArrayList<>();
        for (BookmarkItem item : DatabaseManager.currentInstance().getBookmarks()) {
            urls.add(item.getBookmarkUrl());
        }
        return urls;
    }

    /**
     * The position field of each stored bookmark, in stored order. After a removal the tests
     * expect these values to be 0, 1, 2 and so on with no gaps.
     */
    private static List<Integer> positions() {
        List<Integer> positions = new ArrayList<>();
        for (BookmarkItem item : DatabaseManager.currentInstance().getBookmarks()) {
            positions.add(item.getPosition());
        }
        return positions;
    }

    /**
     * Reads BookmarkAdapter2's items directly. Header rows contribute null, as the expected lists
     * starting with null show.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> urls = new ArrayList<>();
        for (BookmarkItemShow item : ((BookmarkAdapter2) list.getAdapter()).items) {
            urls.add(item.getBookmarkUrl());
        }
        return urls;
    }

    /**
     * All events of one gesture share the same down time, while each event carries the current
     * time. The event is recycled after dispatch, and 50 ms of main-thread work runs after every
     * event.
     */
    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Presses the row at the position long enough for a drag and moves it onto the far side of the
     * target row.
     */
    private static void drag(RecyclerView list, int position, int target) {
        View from = list.getLayoutManager().findViewByPosition(position);
        View to = list.getLayoutManager().findViewByPosition(target);
        // The gesture starts at the centre of the source row and ends 2 px inside the target row's
        // right edge. The y coordinate stays at the source row's vertical centre.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float endX = to.getRight() - 2;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Holding for a second before moving lets the long press register, so the moves that
        // follow drag the row.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Eleven moves for steps 0 to 10, at x + (endX - x) * step / 10. For x = 100 and endX =
        // 300, that gives 100, 120, … up to 300.
        for (int step = 0; step <= 10; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x + (endX - x) * step / 10, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, endX, y);
    }

    /** A long press on the row opens its menu; the menu's item with the id is tapped. */
    private static void menuItem(RecyclerView list, int position, int item) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        // The menu is taken from the application shadow's latest popup window. After the item is
        // tapped, the popup must be dismissed.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        assertFalse(menu.isShowing());
    }

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    @Test
    public void dragReordersTheListAndTheOrderIsKept() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://a.example.org/", "http://b.example.org/", "http://c.example.org/");
        ActivityController<BookmarkListActivity> controller = openList();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.listview_bookmark);

        // Row 0 is the header, so rows 1 to 3 hold a, b and c; dragging row 1 onto row 3 places a
        // after c.
        drag(list, 1, 3);
        assertEquals(Arrays.asList(null, "http://b.example.org/", "http://c.example.org/", "http://a.example.org/"), rows(list));
        // The stored order is checked only after the activity is destroyed, and reopening the list
        // must show that same order.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("http://b.example.org/", "http://c.example.org/", "http://a.example.org/"), stored());

        list = (RecyclerView) openList().get().findViewById(R.id.listview_bookmark);
        assertEquals(Arrays.asList(null, "http://b.example.org/", "http://c.example.org/", "http://a.example.org/"), rows(list));
    }

    @Test
    public void editChangesABookmarkAndRemoveDeletesIt() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://old.example.org/", "http://keep.example.org/", "http://gone.example.org/");
        ActivityController<BookmarkListActivity> controller = openList();
        BookmarkListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview_bookmark);

        // Row 1 is the first bookmark, old.example.org. Choosing edit starts EditBookmarkActivity,
        // which the test then launches from the started intent.
        menuItem(list, 1, R.id.label_popup_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditBookmarkActivity editor = MainScreenTestHelper.launch(EditBookmarkActivity.class, edit);
        assertEquals("http://old.example.org/", ((EditText) editor.findViewById(R.id.input_edit_bookmark_url)).getText().toString());
        ((EditText) editor.findViewById(R.id.input_edit_bookmark_title)).setText("New title");
        ((EditText) editor.findViewById(R.id.input_edit_bookmark_url)).setText("http://new.example.org/");
        editor.findViewById(R.id.label_save_edited_bookmark).performClick();
        assertTrue(editor.isFinishing());
        BookmarkItem edited = DatabaseManager.currentInstance().getBookmarkByUrl("http://new.example.org/");
        assertEquals("New title", edited.getTitle());
        assertNull(DatabaseManager.currentInstance().getBookmarkByUrl("http://old.example.org/"));
        assertEquals(Arrays.asList("http://new.example.org/", "http://keep.example.org/", "http://gone.example.org/"), stored());
        // The edited bookmark keeps its slot at position 0, and the other positions are unchanged.
        assertEquals(Arrays.asList(0, 1, 2), positions());

        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        // After the edit, row 3 is gone.example.org. Once it is removed, the positions are
        // renumbered 0 and 1, and the adapter rows match.
        menuItem(list, 3, R.id.label_popup_remove);
        assertEquals(Arrays.asList("http://new.example.org/", "http://keep.example.org/"), stored());
        assertEquals(Arrays.asList(0, 1), positions());
        assertEquals(Arrays.asList(null, "http://new.example.org/", "http://keep.example.org/"), rows(list));
    }

    @Test
    public void pressesOnTheEmptySpaceBelowTheRowsDoNothing() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://a.example.org/");
        ActivityController<BookmarkListActivity> controller = openList();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.listview_bookmark);
        float x = list.getWidth() / 2f;
        // A point 2 px above the list's bottom lies below its single row, as the null child lookup
        // confirms.
        float y = list.getHeight() - 2;
        assertNull(list.findChildViewUnder(x, y));

        long down = SystemClock.uptimeMillis();
        // A long press followed by a quick tap on that empty point must neither close the activity
        // nor change the stored bookmarks.
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(controller.get().isFinishing());
        assertEquals(Arrays.asList("http://a.example.org/"), stored());
    }

    @Test
    public void removingAMiddleBookmarkMovesTheLaterOnesUp() throws Exception {
        BrowserTestHelper.onlyBookmarks("http://a.example.org/", "http://b.example.org/", "http://c.example.org/", "http://d.example.org/");
        RecyclerView list = (RecyclerView) openList().get().findViewById(R.id.listview_bookmark);

        // Row 2 is b, since row 0 is the header and a is row 1.
        menuItem(list, 2, R.id.label_popup_remove);
        assertEquals(Arrays.asList("http://a.example.org/", "http://c.example.org/", "http://d.example.org/"), stored());
        // The browser saves a new bookmark at the list's size.
        DatabaseManager.currentInstance().saveBookmark(new BookmarkItem("http://e.example.org/"));
        // Positions 0 to 3 show that c and d moved up to positions 1 and 2 after b's removal. The
        // new bookmark e then lands at position 3, the list's size.
        assertEquals(Arrays.asList(0, 1, 2, 3), positions());
        assertEquals("http://e.example.org/", stored().get(3));
    }

    @Test
    public void movesStayInTheirSectionAndTakeTheTargetRowsPlace() throws Exception {
        String[] urls = new String[8];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "http://s" + i + ".example.org/";
        }
        BrowserTestHelper.onlyBookmarks(urls);
        ActivityController<BookmarkListActivity> controller = openList();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.listview_bookmark);
        // Rows: the quick header, s0 to s5, the additional header, s6 and s7.
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        SwipeFadeCallback callback = new SwipeFadeCallback((BookmarkAdapter2) list.getAdapter());
        // Moving row 6 (s5) onto row 8 (s6) would cross the header, so it is refused. Dropping it
        // onto row 7, the header itself, is refused as well.
        assertFalse(callback.onMove(list, list.findViewHolderForAdapterPosition(6), list.findViewHolderForAdapterPosition(8)));
        assertFalse(callback.onMove(list, list.findViewHolderForAdapterPosition(6), list.findViewHolderForAdapterPosition(7)));
        // Moving row 9 (s7) onto row 8 (s6) stays within the additional section and is accepted.
        assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(9), list.findViewHolderForAdapterPosition(8)));

        controller.pause();
        // Checked after pause: s7 has taken s6's place, while s0 to s5 are unchanged.
        assertEquals(Arrays.asList(urls[0], urls[1], urls[2], urls[3], urls[4], urls[5], urls[7], urls[6]), stored());
    }
}
