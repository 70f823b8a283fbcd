/*
 * Keeps the single clickable container of the system gallery cell, found once when the row is
 * created so that binding code can attach the cell's click handling.
 */
package com.calbevex.inc.ui.gallery.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbevex.inc.R;

/**
 * The cell that opens the system gallery.
 */
public final class GalleryItemViewHolder extends RecyclerView.ViewHolder {
    public View itemContainer;

    public GalleryItemViewHolder(View itemView) {
        super(itemView);
        itemContainer = itemView.findViewById(R.id.system_gallery_item_id);
    }
}
