/*
 * Looks up the views of a chat message row once per inflated view: the text, the bubble, the
 * image, the video thumbnail and play button, the error icon, and the upload and download progress
 * bars. It also carries per-row values for binding code to set, which the constructor leaves null.
 */
package com.calbevex.inc.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.upload.UploadViewUpdater;

public class MessageViewHolder extends RecyclerView.ViewHolder     {

    public TextView messageText;
    public ProgressBar downloadProgress;
    public ProgressBar uploadProgress;
    public ImageView playButton;
    public ImageView videoThumbnail;
    public UploadViewUpdater message;
    public ImageView errorImage;
    public ImageView  messageImage;
    public RelativeLayout bubbleBackground;
    /**
     * The constructor sets none of these fields, so each stays null until binding code assigns it.
     */
    public String localPath;
    public String photoUrl;
    public String thumbnailUrl;

    public MessageViewHolder(View itemView) {
        super(itemView);

        messageText = (TextView) itemView.findViewById(R.id.txt_message_content);
        // Every layout used with this holder needs txt_message_content, or this call throws
        // NullPointerException.
        messageText.setTypeface(MediaHelper.Fonts.avenirMedium);

        bubbleBackground = (RelativeLayout) itemView.findViewById(R.id.message_item_bubble_background);
        messageImage = (ImageView) itemView.findViewById(R.id.img_messaged);
        errorImage = (ImageView) itemView.findViewById(R.id.error_imgmessage);
        // Because findViewById returns null for an id the layout lacks, a layout without these ids
        // leaves the matching fields null.
        downloadProgress = (ProgressBar) itemView.findViewById(R.id.pb_loader);
        uploadProgress = (ProgressBar) itemView.findViewById(R.id.pb_uploader);

        playButton = (ImageView) itemView.findViewById(R.id.play_video);
        videoThumbnail = (ImageView) itemView.findViewById(R.id.video_downloader_image);
    }
}
