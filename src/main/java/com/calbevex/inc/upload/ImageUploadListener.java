/*
 * Reflects one message's upload in a MessageViewHolder: each event carries the upload key, and the
 * error badge and progress value are only applied when that key equals the holder's photoUrl.
 */
package com.calbevex.inc.upload;

import android.view.View;

import com.calbevex.inc.ui.message.MessageViewHolder;

public class ImageUploadListener implements TransferCallback {
    private static final String TAG = ImageUploadListener.class.getCanonicalName();


    private MessageViewHolder holder;

    public ImageUploadListener(MessageViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void onUploadComplete(String key) {
        // The progress bar is hidden for any key, but the badge is cleared only for the holder's
        // own upload.
        holder.uploadProgress.setVisibility(View.GONE);
        if(holder.photoUrl != null && holder.photoUrl.equals(key)){
            holder.errorImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUploadProgress(String key, int progress) {

        if(holder.photoUrl != null && holder.photoUrl.equals(key)){
            StringBuilder stringbuilder1 = (new StringBuilder("ImageMessageUploading  onProgressChanged ")).append(holder.photoUrl);
            if(holder.uploadProgress.getVisibility() != View.VISIBLE){
                holder.uploadProgress.setVisibility(View.VISIBLE);
            }
            holder.uploadProgress.setProgress(progress);
        }else{
            // Progress for another key hides the bar instead of showing another upload's
            // percentage.
            holder.uploadProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUploadCanceled(String key) {
        if(holder.photoUrl != null && holder.photoUrl.equals(key)){
            holder.errorImage.setVisibility(View.GONE);
        }
        holder.uploadProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onUploadFailed(String key) {
        holder.uploadProgress.setVisibility(View.GONE);
        // Failure hides progress and shows the badge, again only for the matching key.
        if(holder.photoUrl != null && holder.photoUrl.equals(key)){
            holder.errorImage.setVisibility(View.VISIBLE);
        }

    }
}
