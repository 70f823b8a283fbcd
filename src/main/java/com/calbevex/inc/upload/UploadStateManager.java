/*
 * Tracks per-key MessageUploadState records and drives a message view through S3 upload events.
 * Each StateTransferListener reads the record for its key, updates its state code and progress,
 * and updates the attached UploadViewUpdater's holder; on completion it loads the image into the
 * holder from a local thumbnail or a copied attachment. The constructor is private and only
 * getInstance calls it, so there is a single manager and lookups through getInstance hit the same
 * states map.
 */
package com.calbevex.inc.upload;

import android.content.Context;
import android.view.View;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class UploadStateManager {

    private static UploadStateManager instance;

    public Context                          context;
    /**
     * setListener ignores missing keys and onStateChanged skips them, while onError and
     * onProgressChanged expect the entry to exist.
     */
    public HashMap<String, MessageUploadState> states = new HashMap();

    private UploadStateManager(Context context) {
        this.context = context;
    }

    public static UploadStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadStateManager.class) {
                if (instance == null) {
                    instance = new UploadStateManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Returns null for unknown keys; callers such as ImageLoadListener check for that.
     */
    public final MessageUploadState getState(String s) {
        return states.get(s);
    }


    public final void setListener(String key, UploadViewUpdater listener) {
        MessageUploadState state = states.get(key);
        if(state != null){
            state.listener = listener;
        }
    }


    public final class StateTransferListener implements TransferListener {
        private String key;

        public StateTransferListener(String key) {
            this.key = key;
        }

        @Override
        public void onError(int id, Exception ex) {
            MessageUploadState state = getState(key);

            state.state = 2;
            UploadViewUpdater listener = state.listener;
            if (listener != null) {
                listener.onUploadComplete(key);
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            String s1 = String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current);
            int i = 0;
            if(total != 0L) {
                // Same percentage as UploadManager: one is subtracted and a result of -1 is
                // clamped, so 0 of 100 bytes gives 0 and 100 of 100 gives 99.
                i = (int)((long) (100) * current / total) - 1;
            }
            if(i == -1) {
                i = 0;
            }
            MessageUploadState state = getState(key);
            state.progress = i;
            UploadViewUpdater listener = state.listener;
            if(listener != null) {
                String s = this.key;

                 // The bar is only driven while the holder's photoUrl matches this key; otherwise
                 // it is hidden rather than showing another upload's progress.
                 if(listener.holder.photoUrl != null && listener.holder.photoUrl.equals(s)){
                    StringBuilder stringbuilder1 = (new StringBuilder("ImageMessageUploading  onProgressChanged ")).append(listener.holder.photoUrl);
                    if(listener.holder.uploadProgress.getVisibility() != View.VISIBLE)
                        listener.holder.uploadProgress.setVisibility(View.VISIBLE);
                    listener.holder.uploadProgress.setProgress(i);
                }else{
                    listener.holder.uploadProgress.setVisibility(View.GONE);
                }

                // State 4 marks an upload in progress, but only when a listener is attached.
                state.state = 4;
            }
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            MessageUploadState uploadState = getState(key);
            // A key with no record makes the whole state change a no-op.
            if(uploadState != null) {
                UploadViewUpdater s = uploadState.listener;
                if(state == TransferState.COMPLETED) {
                    // Completion is stored as state 1; onError and cancel store 2.
                    uploadState.state = 1;
                    if(s != null) {
                        String s1 = key;
                        String path = uploadState.path;
                        if(s.holder.photoUrl != null && s.holder.photoUrl.equals(s1)) {
                            s.holder.errorImage.setVisibility(View.GONE);
                        }
                        // The attachment type and file name come from the stored remote path; the
                        // name is reused for the thumbnail lookup and the copy.
                        AttachmentType t = ImageUtils.getAttachmentType(path);
                        final  String photoId = ImageUtils.getFileName(path);

                        final ImageLoadListener listener = new ImageLoadListener();
                        listener.holder = s.holder;
                        // Prefers a local file named "thumb_" plus the photo ID; otherwise the
                        // path is rebuilt from the stored localPath.
                        String thumbName = (new StringBuilder("thumb_")).append(photoId).toString();
                        String thumbPath = UserUtils.findLocalFile(thumbName);
                        if(thumbPath != null){
                            final String imgPath =  new StringBuilder("file://").append(thumbPath).toString();
                            ImageLoader.getInstance().displayImage(imgPath, s.holder.messageImage, ImageUtils.getDisplayOptions(), listener);
                        }
                        else{

                            // With a single manager this is the same record as uploadState, so
                            // setting 5 below also changes what the removal check sees.
                            MessageUploadState mainFileState = UploadStateManager.getInstance(RingApplication.getInstance()).getState(s1);
                            if(mainFileState != null){
                                // The upload's localPath is copied as an attachment named by
                                // photoId and displayed from the copy.
                                final  String imgPath = "file://" + ImageUtils.copyAttachment(
                                        com.calbevex.inc.app.MediaHelper.getInstance().context, mainFileState.localPath, t, photoId);
                                ImageLoader.getInstance().displayImage(imgPath, s.holder.messageImage, ImageUtils.getDisplayOptions(), listener);
                                mainFileState.state = 5;
                            }

                        }
                        // After either load path, progress and the play button are hidden and the
                        // image is shown.
                        s.holder.uploadProgress.setVisibility(View.GONE);
                        s.holder.playButton.setVisibility(View.GONE);
                        s.holder.messageImage.setVisibility(View.VISIBLE);

                        UploadStateManager stateManager = UploadStateManager.getInstance(RingApplication.getInstance());
                        MessageUploadState removeState = stateManager.states.get(s1);


                        // Trace: when a local thumbnail is found the state stays 1 and the entry
                        // is kept; the copy branch sets 5, so the entry is removed here.
                        if(removeState != null && removeState.state == 1) {

                            //do nothing for now

                        } else  if(removeState != null && removeState.state == 5){
                           //remove the key once we load the file "locally" from the path

                            stateManager.states.remove(s1);
                        }

                    }
                } else if (state == TransferState.CANCELED) {
                    uploadState.state = 2;
                    if(s != null) {
                        // Cancel stores state 2 and clears the holder's progress and badge through
                        // onUploadComplete.
                        s.onUploadComplete(key);
                    }
                }
            }

        }
    }
}
