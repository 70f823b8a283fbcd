package com.calbevex.inc.ui.gallery.holder;

import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;

/**
 * A video cell: a picture cell that also shows the video's duration.
 */
public final class VideoViewHolder extends ImageViewHolder {
    public TextView durationView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        durationView = (TextView) itemView.findViewById(R.id.duration_id);
    }
}
