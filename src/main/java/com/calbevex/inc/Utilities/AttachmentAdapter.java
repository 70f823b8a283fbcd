/*
 * Shows the pending upload tasks held by the UploadManager as a RecyclerView of thumbnails, each
 * with a cancel button. onBindViewHolder picks either a picture's local file or a generated
 * thumbnail path and hands it to the Universal Image Loader. The shared completion listener
 * shrinks large bitmaps before they are shown. Item count and binding both read
 * attachmentManager.tasks directly, so the list and the manager share state. Cancelling a row
 * removes the task from the manager and then calls changeListener so the owner can refresh the
 * list.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.R;
import com.calbevex.inc.upload.UploadManager;
import com.calbevex.inc.upload.UploadTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public final class AttachmentAdapter extends RecyclerView.Adapter {
    /**
     * Obtained in the constructor; its tasks list is the adapter's only data source, indexed by
     * adapter position.
     */
    UploadManager attachmentManager;
    /**
     * Set by the owner and called after a cancel; nothing in this adapter calls notifyItemRemoved
     * or notifyDataSetChanged itself.
     */
    public RefreshListener changeListener;

    /**
     * One listener instance is shared by every bind; only completion does work, while start and
     * failure do nothing.
     */
    public ImageLoadingListener imageLoadListener = new SimpleImageLoadingListener() {
        @Override
        public final void onLoadingStarted(String imageUri, View view) {
        }

        // Runs when an image finishes loading: shrinks it so its longer side is at most 1000
        // pixels and shows it center-cropped. Nothing is shown when the disk cache lookup for imageUri
        // gives null.
        @Override
        public final void onLoadingComplete(final String imageUri, View v, Bitmap bitmap) {
            try {
                if (bitmap != null) {
                    // This early return also skips the background reset further down, so the view
                    // keeps its background.
                    if (ImageLoader.getInstance().getDiskCache().get(imageUri) == null) {
                        return;
                    }

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int newWidth = 1000;
                    int newHeight = 1000;
                    boolean didResize = false;

                    // Scale down so the longer side is at most 1000 pixels
                    if (width > 1000 || height > 1000) {
                        didResize = true;
                        if (width > height) {
                            newWidth = 1000;
                            // Wider images pin the width: 2000x1500 gives 1000 wide and
                            // 1000/2000*1500 = 750 high, which keeps the aspect ratio; the int
                            // cast drops any fraction.
                            newHeight = (int) ((float) newWidth / (float) width * (float) height);
                        } else {
                            newHeight = 1000;
                            // Taller or square images pin the height: 1200x3000 gives 1000 high
                            // and 1000/3000*1200 = 400 wide.
                            newWidth = (int) ((float) newHeight / (float) height * (float) width);
                        }
                    }

                    if (didResize) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    }
                    if (bitmap != null && v instanceof ImageView) {
                        ((ImageView) v).setImageBitmap(bitmap);
                        ((ImageView) v).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                // Also reached for a null bitmap, so the background is cleared even when nothing
                // was drawn.
                v.setBackgroundDrawable(null);
            } catch (Exception e) {
                // Any failure, including one thrown by scaling, is only logged and is not rethrown
                // to the image loader.
                e.printStackTrace();
            }
        }

        @Override
        public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }
    };

    private Context context;

    public AttachmentAdapter(Context context) {
        this.context = context;
        // The adapter keeps this reference for its whole lifetime.
        attachmentManager = UploadManager.getInstance (context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext ()).inflate(R.layout.message_attachment_item, parent, false);
        RecyclerView.ViewHolder vh = new AttachmentViewHolder(v);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        ArrayList<UploadTask> tasks = attachmentManager.tasks;
        // The check only guards a null or empty list; position must still be a valid index into
        // tasks.
        if (tasks != null && tasks.size() > 0) {
            UploadTask task = attachmentManager.tasks.get(position);
            // The attachment kind comes from the task's messageKey, not from the file contents.
            final AttachmentType type = ImageUtils.getAttachmentType(task.messageKey);
            if (type == AttachmentType.PICTURE) {
                String imagePath = "file://" + task.localPath;
                ImageLoader.getInstance().displayImage(imagePath, viewHolder.attachmentImage, ImageUtils.getDisplayOptions(), imageLoadListener);
            } else {
                String fileName = ImageUtils.getFileName(task.messageKey);
                // Other kinds show a JPEG thumbnail under ImageUtils.basePath, named "thumb_" plus
                // the file name taken from the key plus ".jpg".
                String imagePath = "file://" + ImageUtils.basePath + "thumb_" + fileName + ".jpg";
                ImageLoader.getInstance().displayImage(imagePath, viewHolder.attachmentImage, ImageUtils.getDisplayOptions(),
                        imageLoadListener);
            }
        }

        // Tags the image with its holder, so code that has only the ImageView can reach the
        // holder.
        viewHolder.attachmentImage.setTag(viewHolder);
    }

    @Override
    public final int getItemCount() {
        // Unlike onBindViewHolder, this does not check for null, so tasks must be non-null
        // whenever RecyclerView asks for a count.
        return attachmentManager.tasks.size();
    }

    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        private ImageView attachmentImage;
        private ImageView cancelButton;

        public AttachmentViewHolder(View itemView) {
            super(itemView);

            attachmentImage = (ImageView) itemView.findViewById(R.id.imgAttachment_id);
            cancelButton = (ImageView) itemView.findViewById(R.id.cancel_attachment_id);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position is read at click time rather than bind time, so it follows
                    // moves made since binding; it is RecyclerView.NO_POSITION (-1) when the item
                    // is not currently laid out in the adapter.
                    int position = getAdapterPosition();

                    if (attachmentManager != null) {
                        attachmentManager.removeTask(position);
                        if (changeListener != null) {
                            changeListener.onRefresh ();
                        }
                    }
                }
            });
        }
    }
}
