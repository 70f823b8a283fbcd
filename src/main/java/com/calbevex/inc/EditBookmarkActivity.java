/*
 * Edits the title and URL of one bookmark, received as a serialized object in the "bookmarkedItem"
 * extra. The fields are filled from it, and a BookmarkItem snapshot of the values before editing
 * is taken. On save, the received object is updated from the fields, converted, and saved through
 * the DatabaseManager, and the screen finishes. The snapshot keeps the old URL, because the
 * received object is overwritten in place before the comparison.
 */
package com.calbevex.inc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.Utilities.DatabaseManager;

public class EditBookmarkActivity
        extends BaseActivity {

    private BookmarkItemShow bookmark;

    private BookmarkItem originalBookmark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bookmark);

        final EditText title = (EditText) findViewById(R.id.input_edit_bookmark_title);
        final EditText urlEdt = (EditText) findViewById(R.id.input_edit_bookmark_url);
        TextView labelSave = (TextView) findViewById(R.id.label_save_edited_bookmark);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookmark = (BookmarkItemShow) extras.getSerializable("bookmarkedItem");
        }

        if (bookmark != null) {
            title.setText(bookmark.getBookmarkTitle());
            urlEdt.setText(bookmark.getBookmarkUrl());

            // The snapshot is taken before any edit. After the click handler sets the fields, the
            // received object no longer holds the old URL.
            originalBookmark = toBookmarkItem(bookmark);
        }

        labelSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    
                bookmark.setBookmarkTitle(title.getText().toString());
                bookmark.setBookmarkUrl(urlEdt.getText().toString());

                BookmarkItem editedBookmarkItem = toBookmarkItem(bookmark);

                // When the URL changed, the entry for the old URL is removed first, so the edit
                // does not leave both entries. It is moved past the last bookmark before, so that
                // its removal moves no other bookmark and the edited one takes its place.
                if (!editedBookmarkItem.getBookmarkUrl().equals(originalBookmark.getBookmarkUrl())) {
                    DatabaseManager.currentInstance().saveBookmarkAt(originalBookmark, DatabaseManager.currentInstance().getBookmarks().size());
                    DatabaseManager.currentInstance().removeBookmark(originalBookmark.getBookmarkUrl());
                }

                DatabaseManager.currentInstance().saveBookmark(editedBookmarkItem);

                finish();
            }
        });
    }

    /**
     * Copies the URL, title, favicon and position into a new BookmarkItem; the position lets a
     * saved copy keep the slot the bookmark held.
     */
    private static BookmarkItem toBookmarkItem(BookmarkItemShow bookmarkItemShow) {
        BookmarkItem bookmarkItem = new BookmarkItem();

        bookmarkItem.setBookmarkUrl(bookmarkItemShow.getBookmarkUrl());
        bookmarkItem.setTitle(bookmarkItemShow.getBookmarkTitle());
        bookmarkItem.setFavIcon(bookmarkItemShow.getBitmapImage());
        bookmarkItem.setPosition(bookmarkItemShow.getPosition());

        return bookmarkItem;
    }
}
