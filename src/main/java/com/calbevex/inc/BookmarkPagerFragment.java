/*
 * Shows the bookmarks passed in the fragment arguments as a four-column grid. onAttach takes the
 * hosting activity as the StringListener, and onViewCreated hands that listener to a new
 * BookmarkAdapter, fills the adapter's list, then attaches it to the RecyclerView.
 */
package com.calbevex.inc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.Utilities.BookmarkAdapter;
import com.calbevex.inc.Utilities.StringListener;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkPagerFragment extends Fragment {
    /**
     * Holds the hosting activity. It is set in onAttach, which runs before onViewCreated, so the
     * adapter always receives it.
     */
    private StringListener stringListener;
    private BookmarkAdapter bookmarkAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager, container, false);
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the hosting activity does not implement
        // StringListener.
        stringListener = (StringListener) getActivity();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_bookmarks);
        // The span count of 4 makes each row hold four bookmarks.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        bookmarkAdapter = new BookmarkAdapter(getActivity(), stringListener);

        // init bookmarks
        final List<BookmarkItemShow> bookmarks;
        Bundle args = getArguments();
        // With no arguments bundle the grid is built from an empty list.
        if (args != null) {
            bookmarks = (List<BookmarkItemShow>) args.getSerializable("bookmarkItemShowList");
        } else {
            bookmarks = new ArrayList<BookmarkItemShow>();
        }
        // Clearing before addAll makes the adapter hold exactly the argument list, with nothing
        // left from before.
        bookmarkAdapter.bookmarks.clear();
        bookmarkAdapter.bookmarks.addAll(bookmarks);
        bookmarkAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(bookmarkAdapter);
    }
}
