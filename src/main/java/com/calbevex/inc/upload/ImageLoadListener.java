/*
 * Image loader callback that hides the holder's download spinner when an image arrives and then
 * sets the error badge from upload state, checking UploadStateManager first and UploadManager
 * second, so when the second check decides it overrides the first.
 */
package com.calbevex.inc.upload;

import android.graphics.Bitmap;
import android.view.View;

import com.calbevex.inc.R;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.ui.message.MessageViewHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class ImageLoadListener extends SimpleImageLoadingListener {



    public MessageViewHolder holder;
    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        // The spinner is only shown for holders with no photoUrl; holder is checked here but
        // assumed set in onLoadingComplete.
        if((holder != null) && (holder.photoUrl == null))
            holder.downloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        view.setBackgroundResource(R.color.transparent);
        holder.localPath = s;
        holder.downloadProgress.setVisibility(View.GONE);

        UploadStateManager managerInstance = UploadStateManager.getInstance(RingApplication.getInstance());
        MessageUploadState mainUploadState = managerInstance.getState(holder.photoUrl);
        MessageUploadState thumbUpladState = managerInstance.getState(holder.thumbnailUrl);
        // A failed thumbnail (state 2) shows the badge; otherwise a completed main upload (state
        // 1) hides it, and any other case leaves it as it was.
        if(thumbUpladState != null && thumbUpladState.state == 2) {


            holder.errorImage.setVisibility(View.VISIBLE);

        }else if(mainUploadState != null && mainUploadState.state == 1 ){
            holder.errorImage.setVisibility(View.GONE);
        }

        UploadManager manager = UploadManager.getInstance(RingApplication.getInstance());
        if(manager != null){
            // Both the task and the failure check use the thumbnail URL as key; a failed task
            // shows the badge even if the block above hid it.
            UploadTask mainTask = manager.getTask(holder.thumbnailUrl);
            if(manager.isFailed(holder.thumbnailUrl)){
                holder.errorImage.setVisibility(View.VISIBLE);
            }else if(mainTask != null && mainTask.state == 1){
                holder.errorImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }
}
