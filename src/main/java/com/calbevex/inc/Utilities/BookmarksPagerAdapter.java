/*
 * Splits bookmarks into pages of twelve, each shown by a BookmarkPagerFragment that receives its
 * slice as a serialized list. setBookmarks converts the given BookmarkItem objects to
 * BookmarkItemShow, bumps a version counter and notifies the pager. The version feeds into
 * getItemId and, with getItemPosition returning POSITION_NONE, makes the pager rebuild its pages
 * from the new list.
 */
package com.calbevex.inc.Utilities;

import android.os.Bundle;

import com.calbevex.inc.BookmarkPagerFragment;
import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Models.BookmarkItemShow;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that splits a list of {@link com.calbevex.inc.Models.BookmarkItemShow}
 * into pages of twelve items and creates a page for each of them
 */
public final class BookmarksPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<BookmarkItemShow> bookmarkItems;
    private long dataVersion;

    public BookmarksPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
        bookmarkItems = new ArrayList<>();
    }

    private ArrayList<BookmarkItemShow> getPageItems(int pageNumber) {
        final int NUM_OF_ITEM_IN_GRID_PER_PAGE = 12;
        // Example: with 25 items, page 2 starts at 24 and its end of 36 is clamped to 25, giving
        // one item.
        int startIndex = pageNumber * NUM_OF_ITEM_IN_GRID_PER_PAGE;
        int endIndex = startIndex + NUM_OF_ITEM_IN_GRID_PER_PAGE;
        if (endIndex > bookmarkItems.size())
            endIndex = bookmarkItems.size();

        ArrayList<BookmarkItemShow> pageItems = new ArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            pageItems.add(bookmarkItems.get(i));
        }
        return pageItems;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        BookmarkPagerFragment f = new BookmarkPagerFragment();
        Bundle args = new Bundle();

        ArrayList<BookmarkItemShow> items = getPageItems(position);
        args.putSerializable("bookmarkItemShowList", items);
        f.setArguments(args);
        return f;
    }

    public void setBookmarks(List<BookmarkItem> bookmarks) {
        bookmarkItems.clear();
        for (BookmarkItem bookmarkItem : bookmarks)
            bookmarkItems.add(BookmarkItemShow.convertItem(bookmarkItem));
        // tell the pager that the data has changed
        dataVersion++;
        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int position) {
        // The version goes in the upper 32 bits, so after a reload the same position yields a new
        // id: version 1 and position 3 give 4294967299.
        return (dataVersion << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // 25 items give ceil(2.08) = 3 pages, and an empty list gives 0.
        return (int) Math.ceil(bookmarkItems.size() / 12.0);
    }
}
