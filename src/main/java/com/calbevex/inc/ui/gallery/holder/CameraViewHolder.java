/*
 * Holds the views of the live camera cell, found once from the inflated row so that binding code
 * reaches the preview surface and its two buttons directly.
 */
package com.calbevex.inc.ui.gallery.holder;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;

import com.calbevex.inc.R;

/**
 * The live camera cell: the preview surface with its capture and switch buttons.
 */
public final class CameraViewHolder extends RecyclerView.ViewHolder {
    public SurfaceView previewContainer;
    public View pickCameraButton;
    public View switchCameraButton;

    public CameraViewHolder(View itemView) {
        super(itemView);
        // The cast expects the view with preview_surface_id in this row's layout to be a
        // SurfaceView; any other view type throws a ClassCastException here.
        previewContainer = (SurfaceView) itemView.findViewById(R.id.preview_surface_id);
        pickCameraButton = itemView.findViewById(R.id.pick_camera_id);
        switchCameraButton = itemView.findViewById(R.id.switch_camera_id);
    }
}
