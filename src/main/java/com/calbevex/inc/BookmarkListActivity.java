/*
 * Shows the saved bookmarks in a four-column grid from which one can be chosen, reordered or acted
 * on. A gesture detector reads touches on the grid without consuming them. A confirmed tap returns
 * the bookmark's URL under "result_url" with RESULT_OK. A tap-up starts an ItemTouchHelper drag,
 * and a long press opens a BookmarkPopupMenu. onResume loads the bookmarks from the database into
 * the adapter, and onPause writes each shown bookmark back at its shown position, so reordering is
 * saved when the screen is left.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.Utilities.BookmarkAdapter2;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.StringListener;
import com.calbevex.inc.Utilities.SwipeFadeCallback;
import com.calbevex.inc.Utilities.ViewHolderListener;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListActivity
        extends BaseActivity {

    private RecyclerView recyclerView;

    private BookmarkAdapter2 bookmarkAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Items of view type 1 span all 4 columns, so they stand one per row. Every other type takes a
     * single column, so four of them share a row.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            boolean isBookmark = bookmarkAdapter.getItemViewType(position) == 1;
            return isBookmark ? 4 : 1;
        }
    };

    /**
     * Starting the drag by hand lets a tap choose the row to be moved.
     */
    ViewHolderListener dragListener = new ViewHolderListener() {
        @Override
        public void onSelected(RecyclerView.ViewHolder viewHolder) {
            // start dragging the given view holder
            itemTouchHelper.startDrag(viewHolder);
        }
    };

    StringListener bookmarkSelectListener = new StringListener() {
        @Override
        public void onValue(String value) {
            Intent result = new Intent();
            result.putExtra("result_url", value);
            setResult(RESULT_OK, result);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);

        recyclerView = (RecyclerView) findViewById(R.id.listview_bookmark);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);

        final GestureDetectorCompat detector = new GestureDetectorCompat(this, new GestureListener());

        // onInterceptTouchEvent passes each event to the detector and then returns false, so the
        // grid never takes the touch stream and scrolling and the ItemTouchHelper still get every
        // event.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        bookmarkAdapter = new BookmarkAdapter2(this);
        recyclerView.setAdapter(bookmarkAdapter);

        SwipeFadeCallback swipeFadeCallback = new SwipeFadeCallback(bookmarkAdapter);

        itemTouchHelper = new ItemTouchHelper(swipeFadeCallback);

        // attach the item touch helper to the recycler view
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onPause() {
        List<BookmarkItem> items = new ArrayList<>();
        // Items whose URL is null are skipped. For each of the others, the stored record is looked
        // up by URL and saved at the position that item now holds in the adapter.
        for (BookmarkItemShow itemShow : bookmarkAdapter.items) {
            if (itemShow.getBookmarkUrl() != null) {
                BookmarkItem bookmarkItem = DatabaseManager
                        .currentInstance().getBookmarkByUrl(itemShow.getBookmarkUrl());
                DatabaseManager.currentInstance().saveBookmarkAt(bookmarkItem, itemShow.getPosition());
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The database is read again on each resume, so edits made in other screens show up when
        // the user returns.
        List<BookmarkItem> queriedBookmarks = DatabaseManager.currentInstance().getBookmarks();

        bookmarkAdapter.setBookmarks(queriedBookmarks);
    }

    private final class GestureListener
            extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // A touch that is not over any child falls through to the default handling and shows
            // no menu.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView == null) {
                super.onLongPress(e);
                return;
            }
            int position = recyclerView.getChildAdapterPosition(childView);

            BookmarkPopupMenu popupMenu = new BookmarkPopupMenu(childView, BookmarkListActivity.this, position, bookmarkAdapter);

            // The anchor's position on screen sets the popup's left edge and places its top 20 dp
            // above the row's top.
            Rect rect = new Rect();

            int[] loc = new int[2];
            popupMenu.anchorView.getLocationOnScreen(loc);
            rect.left = loc[0];
            rect.top = loc[1];
            rect.right = rect.left + popupMenu.anchorView.getWidth();
            rect.bottom = rect.top + popupMenu.anchorView.getHeight();

            popupMenu.popupWindow.showAtLocation(popupMenu.anchorView, Gravity.NO_GRAVITY, rect.left,
                    rect.top - popupMenu.dpToPx(20));

            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView == null) {
                return super.onSingleTapConfirmed(e);
            }
            int position = recyclerView.getChildAdapterPosition(childView);

            // Waiting for a confirmed single tap keeps a double tap from returning a URL; the
            // selection then ends the activity.
            bookmarkSelectListener.onValue(bookmarkAdapter.items.get(position).getBookmarkUrl());

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView == null) {
                return super.onSingleTapUp(e);
            }

            dragListener.onSelected(recyclerView.getChildViewHolder(childView));

            return super.onSingleTapUp(e);
        }
    }
}
