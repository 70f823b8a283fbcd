/*
 * Holder reference attached to an upload's state record; onUploadComplete hides the progress bar
 * for any key and the error badge only when the key matches photoUrl.
 */
package com.calbevex.inc.upload;

import android.view.View;

import com.calbevex.inc.ui.message.MessageViewHolder;

public final class UploadViewUpdater {



    public MessageViewHolder holder;


    public final void onUploadComplete(String key) {
        holder.uploadProgress.setVisibility(View.GONE);
        if(holder.photoUrl != null && holder.photoUrl.equals(key)){
            holder.errorImage.setVisibility(View.GONE);
        }
    }
}
