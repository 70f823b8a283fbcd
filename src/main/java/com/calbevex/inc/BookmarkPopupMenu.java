/*
 * Popup with Remove and Edit entries for one row of a BookmarkAdapter2, picked by position. The
 * constructor builds the PopupWindow and wires its touch interceptor and both labels to this
 * object, but it does not show the window; the caller shows popupWindow. Remove deletes the
 * bookmark by URL through DatabaseManager and pushes the freshly read list back into the adapter.
 * Edit starts EditBookmarkActivity with the item as the "bookmarkedItem" extra. Any click and any
 * outside touch dismiss the popup.
 */
package com.calbevex.inc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.Utilities.BookmarkAdapter2;
import com.calbevex.inc.Utilities.DatabaseManager;

public final class BookmarkPopupMenu implements View.OnClickListener, View.OnTouchListener {
    PopupWindow popupWindow;
    View anchorView;
    private Context context;
    private int position;
    private BookmarkAdapter2 listener;
    private final WindowManager windowManager;

    /**
     * position is read at click time without a bounds check, so it must still index the adapter's
     * items then.
     */
    public BookmarkPopupMenu(View v, Context context, int position, BookmarkAdapter2 listener) {
        this.anchorView = v;
        this.listener = listener;
        this.position = position;
        this.context = context;
        this.popupWindow = new PopupWindow(v.getContext());
        this.popupWindow.setTouchable(true);
        this.popupWindow.setTouchInterceptor(this);
        // The literal names "window" and "layout_inflater" are the values of
        // Context.WINDOW_SERVICE and Context.LAYOUT_INFLATER_SERVICE.
        this.windowManager = (WindowManager) v.getContext().getSystemService("window");
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View view2 = inflater.inflate(R.layout.item_popup_menu, null);
        this.popupWindow.setContentView(view2);
        // The popup is 150 dp wide, and the height of -2 is WRAP_CONTENT, so it fits the two
        // labels.
        this.popupWindow.setWidth(dpToPx(150));
        this.popupWindow.setHeight(-2);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside close the popup; onTouch
        // handles that same case through the interceptor.
        this.popupWindow.setOutsideTouchable(true);
        TextView tvRemove = (TextView) view2.findViewById(R.id.label_popup_remove);
        TextView tvEdit = (TextView) view2.findViewById(R.id.label_popup_edit);
        tvRemove.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    /**
     * Converts dp to pixels with the horizontal physical dpi over the 160 dpi baseline, then
     * rounds. For example, at xdpi 320, 150 dp gives 300 px.
     */
    final int dpToPx(int dp) {
        return Math.round((this.context.getResources().getDisplayMetrics().xdpi / 160.0f) * ((float) dp));
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_popup_remove:
                BookmarkItemShow bookmarkItemShow = this.listener.items.get(this.position);
                // Removal is keyed by URL, and the whole bookmark list is then reread from the
                // database and set on the adapter, instead of one row being dropped locally.
                DatabaseManager.currentInstance().removeBookmark(bookmarkItemShow.getBookmarkUrl());
                this.listener.setBookmarks(DatabaseManager.currentInstance().getBookmarks());
                break;
            case R.id.label_popup_edit:
                Intent intent = new Intent(this.context, EditBookmarkActivity.class);
                intent.putExtra("bookmarkedItem", (BookmarkItemShow) this.listener.items.get(this.position));
                this.context.startActivity(intent);
                break;
        }
        // Reached for both labels and for any other id, so every click closes the popup.
        this.popupWindow.dismiss();
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Action 4 is MotionEvent.ACTION_OUTSIDE. Only a touch outside the popup dismisses it and
        // is consumed; other touches return false, so the labels still receive them.
        if (4 != event.getAction()) {
            return false;
        }
        this.popupWindow.dismiss();
        return true;
    }
}
