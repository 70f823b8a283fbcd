/*
 * Feeds a horizontal media grid whose cells are a live camera preview, a system gallery shortcut,
 * permission placeholders, and device photos and videos, chosen by each MediaItem's type. The
 * owning fragment fills items and sets itemClickListener and selectionListener before attaching
 * the adapter. Creating the camera cell builds a CameraPreview, which then receives each camera
 * passed to setCamera. A tap on a photo or video looks its path up in the shared UploadManager
 * tasks. It calls onEdit for a path already selected and onSelect otherwise, then rebinds the cell
 * so its badge follows.
 */
package com.calbevex.inc.ui.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbevex.inc.R;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ResultListener;
import com.calbevex.inc.Utilities.SelectionListener;
import com.calbevex.inc.ui.CameraPreview;
import com.calbevex.inc.ui.gallery.holder.CameraViewHolder;
import com.calbevex.inc.ui.gallery.holder.EmptyCameraViewHolder;
import com.calbevex.inc.ui.gallery.holder.EmptyGalleryViewHolder;
import com.calbevex.inc.ui.gallery.holder.GalleryItemViewHolder;
import com.calbevex.inc.ui.gallery.holder.ImageViewHolder;
import com.calbevex.inc.ui.gallery.holder.VideoViewHolder;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.calbevex.inc.upload.UploadManager;
import com.calbevex.inc.upload.UploadTask;
import com.calbevex.inc.app.MediaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list, replaced wholesale by the fragment; positions index straight into it.
     */
    ArrayList<MediaItem> items = new java.util.ArrayList<>();
    /**
     * View type codes stored in MediaItem.type; the fragment's span lookup compares against 0, 4
     * and 5 as raw numbers, so these values must stay in step with it.
     */
    protected static final int MEDIA_TYPE_CAMERA = 0;
    protected static final int MEDIA_TYPE_GALLERY = 1;
    protected static final int MEDIA_TYPE_PHOTO = 2;
    protected static final int MEDIA_TYPE_VIDEO = 3;
    protected static final int MEDIA_TYPE_EMPTY_CAMERA = 4;
    protected static final int MEDIA_TYPE_EMPTY_GALLERY = 5;

    private Context context;
    private Activity activity;
    /**
     * Receives picked and captured paths; each use here checks it for null first.
     */
    SelectionListener selectionListener;
    /**
     * Handles clicks this adapter does not consume: the camera switch and gallery shortcut buttons
     * directly, and any unmatched id from onClick.
     */
    View.OnClickListener itemClickListener;
    /**
     * Holds the selection state; isSelected scans its tasks.
     */
    private UploadManager selectionStore;

    /**
     * Created only when a camera cell is inflated, so until then it is null and updateCamera does
     * nothing.
     */
    private CameraPreview cameraPreview;
    /**
     * Last camera passed in, kept so that a camera cell created later can still be given it.
     */
    private Camera camera;

    /**
     * The camera may be null when the fragment could not open one; setCamera stores it either way.
     */
    GalleryAdapter(Activity activity, Context context, Camera camera) {
        this.context = context;
        this.activity = activity;
        this.selectionStore = UploadManager.getInstance(context);
        setCamera(camera);
    }
    /**
     * Linear scan of upload tasks comparing local paths. A null path never matches, because equals
     * with null is false. The scan runs on every photo or video bind and tap, so its cost grows
     * with the number of tasks.
     */
    private boolean isSelected(String path) {
        boolean res = false;
        for (UploadTask mediaItem : selectionStore.tasks) {
            if(mediaItem.localPath != null && mediaItem.localPath.equals(path)) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * Forwards the camera, null included, to the preview when one exists.
     */
    private void updateCamera(Camera camera) {
        if(cameraPreview != null) {
            cameraPreview.setCamera(camera);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item; only the six codes above have cases in
        // onCreateViewHolder.
        return getItem(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // sizeChangedListener is assigned only in the empty gallery case; for every other type it
        // stays null, and that null is installed on the preview after the switch.
        RecyclerView.ViewHolder result = null;
        CameraPreview.SizeChangedListener sizeChangedListener = null;
        switch(viewType) {
            case MEDIA_TYPE_CAMERA: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.camera_iem, parent, false);
                CameraViewHolder viewHolder = new CameraViewHolder(convertView);

                // The capture button goes through this adapter's onClick, while the switch button
                // goes straight to the fragment's listener. The listener reference is read here,
                // so itemClickListener must be set before cells are created.
                viewHolder.pickCameraButton.setOnClickListener(this);
                viewHolder.switchCameraButton.setOnClickListener(itemClickListener);

                // Replaces any earlier preview reference, so the adapter tracks only the most
                // recently created camera cell.
                cameraPreview = new CameraPreview(context, viewHolder.previewContainer);
                // Paths of captured photos go to the selection listener as new selections.
                cameraPreview.setPickCameraListener(new ResultListener() {
                    @Override
                    public void onResult(String result) {
                        if(selectionListener != null) selectionListener.onSelect(result);
                    }
                });

                // Hands the new preview a camera that was set before this cell existed.
                updateCamera(camera);
                result = viewHolder;
                break;
            }
            case MEDIA_TYPE_GALLERY: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
                GalleryItemViewHolder viewHolder = new GalleryItemViewHolder(convertView);
                // The shortcut container's click goes to the fragment, which starts the system
                // media picker.
                viewHolder.itemContainer.setOnClickListener(itemClickListener);

                result = viewHolder;
                break;
            }
            case MEDIA_TYPE_PHOTO: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
                ImageViewHolder viewHolder = new ImageViewHolder(convertView);
                // Already-selected paths go to onEdit and others to onSelect. notifyItemChanged
                // then rebinds this cell, so onBindViewHolder refreshes the badge from the upload
                // tasks.
                viewHolder.indexSelectedListener = new OnIndexSelectedListener() {
                    @Override
                    public void onSelect(int index) {
                        if(selectionListener != null) {
                            final String path = getItem(index).path;
                            boolean selected = isSelected(path);
                            if(selected) selectionListener.onEdit(path);
                            else selectionListener.onSelect(path);

                            notifyItemChanged(index);
                        }
                    }
                };
                result = viewHolder;
                break;
            }
            case MEDIA_TYPE_VIDEO: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.gallery_video_item, parent, false);
                VideoViewHolder viewHolder = new VideoViewHolder(convertView);
                // Same selection flow as photo cells, applied to video cells.
                viewHolder.indexSelectedListener = new OnIndexSelectedListener() {
                    @Override
                    public void onSelect(int index) {
                        if(selectionListener != null) {
                            final String path = getItem(index).path;
                            boolean selected = isSelected(path);
                            if(selected) selectionListener.onEdit(path);
                            else selectionListener.onSelect(path);

                            notifyItemChanged(index);
                        }
                    }
                };
                result = viewHolder;
                break;
            }
            case MEDIA_TYPE_EMPTY_CAMERA: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.empty_camera_item, parent, false);
                // Half the parent's measured width; for example, a parent 1080 px wide gives a
                // minimum of 540 px.
                convertView.setMinimumWidth(parent.getMeasuredWidth() / 2);

                final EmptyCameraViewHolder viewHolder = new EmptyCameraViewHolder(convertView);
                viewHolder.actionButton.setOnClickListener(this);

                result = viewHolder;
                break;
            }
            case MEDIA_TYPE_EMPTY_GALLERY: {
                View convertView = LayoutInflater.from(context).inflate(R.layout.empty_gallery_item, parent, false);
                // It takes half the width only when no camera preview exists; otherwise the size
                // listener below sets its width.
                if(cameraPreview == null) {
                    convertView.setMinimumWidth(parent.getMeasuredWidth() / 2);
                }
                final EmptyGalleryViewHolder viewHolder = new EmptyGalleryViewHolder(convertView);
                viewHolder.actionButton.setOnClickListener(this);
                result = viewHolder;

                // Fill the space the camera preview leaves free
                sizeChangedListener = new CameraPreview.SizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width) {
                        // Walks two levels up from the preview's surface view to its container,
                        // and the cell gets the container width minus the preview width. For
                        // example, 1080 minus 720 leaves 360 px.
                        View containerView = (View)cameraPreview.getmSurfaceView().getParent().getParent();
                        int size = ((ViewGroup)containerView).getWidth() - width;
                        viewHolder.itemView.setMinimumWidth(size);
                    }
                };
                break;
            }
        }

        // Runs after the switch so it reflects the cell just created.
        if(cameraPreview != null) {
            cameraPreview.setOnViewSizeChangedListener(sizeChangedListener);
        }
        return result;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        updateCamera(camera);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Camera and gallery shortcut cells have no case here; their holders are fully set up at
        // creation.
        final MediaItem item = getItem(position);
        switch(getItemViewType(position)) {
            case MEDIA_TYPE_EMPTY_CAMERA: {
                String color = item.color;
                String title = item.title;
                // Color.parseColor throws IllegalArgumentException on a malformed string, so
                // placeholder items need a color such as the fragment's hex value.
                int backgroundColor = Color.parseColor(color);

                final EmptyCameraViewHolder viewHolder = (EmptyCameraViewHolder)holder;
                viewHolder.background.setBackgroundColor(backgroundColor);
                viewHolder.messageView.setText(title);

                break;
            }
            case MEDIA_TYPE_EMPTY_GALLERY: {
                String color = item.color;
                String title = item.title;
                int backgroundColor = Color.parseColor(color);

                final EmptyGalleryViewHolder viewHolder = (EmptyGalleryViewHolder)holder;
                viewHolder.background.setBackgroundColor(backgroundColor);
                viewHolder.messageView.setText(title);

                break;
            }
            case MEDIA_TYPE_PHOTO: {
                final String path = item.path;

                boolean isSelected = isSelected(path);
                final ImageViewHolder imageHolder = (ImageViewHolder)holder;

                if (isSelected) {
                    imageHolder.selectedBadge.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.selectedBadge.setVisibility(View.GONE);
                }

                final String uri = "file://" + path;

                // Starts a load only when the holder shows a different URI, so rebinding after a
                // selection change updates the badge without reloading the image.
                if (imageHolder.loadedUri == null || !imageHolder.loadedUri.equals(uri)) {
                    ImageLoader.getInstance().displayImage(uri, imageHolder.imageView, ImageUtils.getDisplayOptions(), imageListener);
                    imageHolder.loadedUri = uri;
                }
                break;
            }
            case MEDIA_TYPE_VIDEO: {
                final String path = item.path;

                final VideoViewHolder videoViewHolder = (VideoViewHolder)holder;
                boolean isSelected = isSelected(path);
                if(isSelected) {
                    videoViewHolder.selectedBadge.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.selectedBadge.setVisibility(View.GONE);
                }
                // Formats the duration read from the media store column.
                videoViewHolder.durationView.setText(ImageUtils.formatDuration(item.duration));

                final String uri = "file://" + path;
                // Same reload guard as photo cells.
                if(videoViewHolder.loadedUri == null || !videoViewHolder.loadedUri.equals(uri)) {
                    ImageLoader.getInstance().displayImage(uri, videoViewHolder.imageView, ImageUtils.getDisplayOptions(), imageListener);
                    videoViewHolder.loadedUri = uri;
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids enabled by the fragment, ids follow positions rather than items.
        return position;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items.
     */
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onClick(View view) {
        // Handles ids from the capture and permission buttons here; any other view goes to
        // itemClickListener.
        switch (view.getId()) {
            case R.id.pick_camera_id: {
                // This id exists only on the camera cell's button, so a preview has been created
                // by the time it is clicked.
                CameraPreview preview = this.cameraPreview;
                // Start a capture only while no other one is running
                if (preview.canTakePicture) {
                    // The flag is cleared before takePicture, so taps during a capture start
                    // nothing; PictureSaver is an inner class bound to this preview.
                    preview.canTakePicture = false;
                    preview.camera.takePicture(null, null, null, preview.new PictureSaver());
                }
                break;
            }
            case R.id.turn_on_gallery_id: {
                String [] permissions = new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int requestId = 6;

                // When the permission dialog closes, the activity resumes and the fragment's
                // onResume rebuilds the items, replacing the placeholder with real cells if access
                // was granted.
                MediaHelper.checkPermissions(this.activity, permissions, requestId);
                break;
            }
            case R.id.turn_on_camera_id: {
                String [] permissions = new String [] {Manifest.permission.CAMERA};
                int requestId = 6;

                MediaHelper.checkPermissions(this.activity, permissions, requestId);
                break;
            }
            default: {
                itemClickListener.onClick(view);
            }
        }
    }

    /**
     * Shared by photo and video cells; center-crop is set both when loading starts and when it
     * completes, so the placeholder and the final bitmap fill the cell the same way.
     */
    private ImageLoadingListener imageListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }
    };

}
