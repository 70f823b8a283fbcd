package com.calbevex.inc.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.R;
import com.calbevex.inc.imageloader.io.IoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter that keeps section header rows and bookmark rows in one list, ordered by each item's
 * position field.
 */
public final class BookmarkAdapter2 extends RecyclerView.Adapter<BookmarkAdapter2.BookmarkViewHolder>
        implements ItemComparator {

    private Context context;
    /**
     * Holds header rows as well as bookmarks. Every change re-sorts it, so list index and display
     * order stay the same.
     */
    public List<BookmarkItemShow> items = new ArrayList<>();


    public BookmarkAdapter2(final Context context) {

        this.context = context;

    }

    /**
     * A header row has a title and a position but no url, so at an equal position the comparator
     * puts it ahead of a bookmark.
     */
    private static BookmarkItemShow createItem(String title, int position) {
        BookmarkItemShow bookmarkItemShow = new BookmarkItemShow();
        bookmarkItemShow.setPosition(position);
        bookmarkItemShow.setBookmarkTitle(title);
        return bookmarkItemShow;
    }

    /**
     * Sorts by ascending position. On a tie, the item without a url comes first.
     */
    private void sortItems() {
        Collections.sort(items, new Comparator<BookmarkItemShow>() {
            @Override
            public int compare(BookmarkItemShow lhs, BookmarkItemShow rhs) {
                // at equal positions a bookmark with a url goes after a section header
                return lhs.getPosition() >= rhs.getPosition() ? lhs.getPosition() == rhs.getPosition() ? lhs.getBookmarkUrl() != null ? 1 : -1 : 1 : -1;
            }
        });
    }

    /**
     * Rows whose item has no url render as headers, wherever they sit in the list.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getBookmarkUrl() == null ? 1 : 0;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // View type 1 gets a SectionViewHolder. It extends BookmarkViewHolder, so both fit this
        // adapter's holder type.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_seperator, parent, false);
            return new SectionViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bookmark_list, parent, false);
            return new BookmarkViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, final int position) {


        if (getItemViewType(position) == 1) {
            // The cast depends on onCreateViewHolder returning a SectionViewHolder for view type
            // 1.
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.title.setText(items.get(position).getBookmarkTitle());
        } else {

            holder.urlLabel.setText(items.get(position).getBookmarkTitle());
            String bitmap = items.get(position).getBitmapImage();
            // A stored path like "files/favicon/a.png" gives "a.png". indexOf finds the folder,
            // and +8 skips its eight characters. The file is read from the app's favicon folder.
            if (bitmap != null) {

                // file name follows the "favicon/" folder
                String fileName = bitmap.substring(bitmap.indexOf("favicon/")+8);

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(context.getFilesDir() + "/favicon/" + fileName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap b = BitmapFactory.decodeStream(fis);
                IoUtils.closeQuietly(fis);
                holder.favIcon.setImageBitmap(b);

            } else {
                // A bookmark with no stored icon gets the placeholder image ServerConfig names.
                ImageLoader.getInstance().displayImage(ServerConfig.bookmarkIconUrl, holder.favIcon);

            }
        }

    }


    /**
     * Rebuilds the whole list. Empty input leaves it empty with no headers. The second header is
     * added only past six bookmarks, so 8 bookmarks give 10 rows.
     */
    public void setBookmarks(final List<BookmarkItem> items) {
        this.items.clear();
        if (items.size() > 0) {
            this.items.add(createItem("Quick Bookmarks", 0));
            if (items.size() > 6) {
                this.items.add(createItem("Additional Bookmarks", 6));
            }

            for (int x = 0; x < items.size(); x++) {
                this.items.add(BookmarkItemShow.convertItem(items.get(x)));
            }
        }


        sortItems();
        // A full refresh is needed because every row may have changed.
        notifyDataSetChanged();
    }

    /**
     * The id is the row index, so ids follow rows, not bookmarks, when items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moves a row by rewriting positions. Moving 2 to 4 lowers rows 3 and 4 by one and gives row 2
     * the position row 4 had. It always returns true.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // rows are not positions: the header rows come before the bookmarks of their section
        int targetPosition = items.get(toPosition).getPosition();

        if (fromPosition < toPosition) {
            for (int x = fromPosition + 1; x <= toPosition; x++) {
                items.get(x).setPosition(items.get(x).getPosition() - 1);// shift the items in between one place up

            }
            items.get(fromPosition).setPosition(targetPosition);// move item at fromPosition to toPosition

        } else {
            for (int x = fromPosition - 1; x >= toPosition; x--) {
                items.get(x).setPosition(items.get(x).getPosition() + 1); // shift the items in between one place down
            }

            items.get(fromPosition).setPosition(targetPosition); // move item at fromPosition to toPosition
        }

        // Re-sorting before notifying means the data already has its new order when the moved rows
        // rebind.
        sortItems();
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    public static final class SectionViewHolder extends BookmarkViewHolder {
        TextView title;

        public SectionViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_section_name);
        }
    }


    /**
     * onShow and onHide switch the row between a light gray highlight and a transparent
     * background. They are final, so header rows behave the same way.
     */
    public static class BookmarkViewHolder extends RecyclerView.ViewHolder implements VisibilityListener {
        ImageView favIcon;
        TextView urlLabel;

        public BookmarkViewHolder(final View itemView) {
            super(itemView);
            urlLabel = (TextView) itemView.findViewById(R.id.label_bookmarked_url);
            favIcon = (ImageView) itemView.findViewById(R.id.image_view_fav_icon);


        }

        @Override
        public final void onShow() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public final void onHide() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }


    }
}
