package com.calbevex.inc.ui.gallery.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;

/**
 * Stands in for the gallery while the storage permission is missing; its button asks for it.
 */
public final class EmptyGalleryViewHolder extends RecyclerView.ViewHolder {
    public View background;
    public TextView messageView;
    public View actionButton;

    public EmptyGalleryViewHolder(View itemView) {
        super(itemView);
        background = itemView.findViewById(R.id.background_id);
        messageView = (TextView) itemView.findViewById(R.id.message_id);
        actionButton = itemView.findViewById(R.id.turn_on_gallery_id);
    }
}
