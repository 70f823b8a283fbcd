/*
 * Shows a list of bookmarks in a RecyclerView, one row per BookmarkItemShow in the public
 * bookmarks list, which starts empty and is filled by callers. Each bound row shows the bookmark's
 * title and an icon. The icon is read from a file in the app's favicon folder, or loaded through
 * ImageLoader from ServerConfig.bookmarkIconUrl when the item has no icon key. Tapping a row
 * passes that bookmark's URL to the StringListener given at construction. The holder also
 * implements VisibilityListener, so a row's background changes when it is shown or hidden.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.inc.Models.BookmarkItemShow;
import com.calbevex.inc.R;
import com.calbevex.inc.imageloader.io.IoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class BookmarkAdapter extends RecyclerView.Adapter {
    /**
     * Receives the URL of each tapped row.
     */
    StringListener callback;
    private Context context;
    /**
     * The adapter keeps no copy of this list: every bind, click and item count reads it directly
     * by position.
     */
    public List<BookmarkItemShow> bookmarks;

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder implements VisibilityListener {
        TextView titleView;
        ImageView iconView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.label_bookmarked_url);
            this.iconView = (ImageView) itemView.findViewById(R.id.image_view_fav_icon);
        }

        @Override
        public final void onShow() {
            // onShow sets a fixed non-zero background color, and onHide sets it back to 0.
            this.itemView.setBackgroundColor(-3355444);
        }

        @Override
        public final void onHide() {
            this.itemView.setBackgroundColor(0);
        }
    }

    public BookmarkAdapter(Context context, StringListener callback) {
        this.context = context;
        this.callback = callback;
        // The list starts empty, so getItemCount returns 0 until callers add items.
        this.bookmarks = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates BookmarkViewHolder instances.
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
        bookmarkViewHolder.titleView.setText(this.bookmarks.get(position).getBookmarkTitle());
        String bitmapKey = this.bookmarks.get(position).getBitmapImage();
        if (bitmapKey != null) {
            // The icon is read from the app's favicon folder, named by the part after "favicon/".
            FileInputStream fileInputStream = null;
            int i = bitmapKey.indexOf("favicon/");
            // Adding 8 skips the eight characters of "favicon/". For a key ending in
            // ".../favicon/a.png", str is "a.png" and the file read is getFilesDir() +
            // "/favicon/a.png".
            String str = bitmapKey.substring(i + 8);
            try {
                fileInputStream = new FileInputStream(this.context.getFilesDir() + "/favicon/" + str);
            } catch (FileNotFoundException e) {
                // A missing file is only logged, and the stream stays null for the decode and
                // close that follow.
                e.printStackTrace();
            }
            Bitmap imageToCache = BitmapFactory.decodeStream(fileInputStream);
            // The stream is closed right after decoding, before the bitmap is set on the view.
            IoUtils.closeQuietly(fileInputStream);
            bookmarkViewHolder.iconView.setImageBitmap(imageToCache);
        } else {
            // Without a saved icon key, the placeholder image ServerConfig names is loaded into the view.
            ImageLoader.getInstance().displayImage(ServerConfig.bookmarkIconUrl, bookmarkViewHolder.iconView);
        }
        bookmarkViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used, but the list is read only when the
                // click happens.
                callback.onValue(bookmarks.get(position).getBookmarkUrl());
            }

        });

    }

    @Override
    public final int getItemCount() {
        return this.bookmarks.size();
    }

    @Override
    public final long getItemId(int position) {
        // Item IDs are just the adapter positions, so they follow the row's place rather than the
        // bookmark.
        return (long) position;
    }
}
