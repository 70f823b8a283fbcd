package com.calbevex.inc.ui.gallery.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calbevex.inc.R;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

/**
 * A picture cell; a tap reports the cell's adapter position. loadedUri is the URI last loaded into
 * imageView, so rebinding the same item does not load it again.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageView;
    public View selectedBadge;
    public String loadedUri;
    public OnIndexSelectedListener indexSelectedListener;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_id);
        selectedBadge = itemView.findViewById(R.id.selected_badge_id);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (indexSelectedListener != null) indexSelectedListener.onSelect(getAdapterPosition());
    }
}
