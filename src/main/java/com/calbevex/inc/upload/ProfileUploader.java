/*
 * Uploads a profile picture and a cover picture, each as a full image and a thumbnail, to S3 under
 * keys built from a content hash, and reports combined progress to one ProgressCallback.
 * uploadProfile fills the key fields, starts the transfers and records their IDs; cancelAll
 * cancels those IDs, and a single ProfileTransferListener shared by all transfers counts
 * completions.
 */
package com.calbevex.inc.upload;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.calbevex.inc.Utilities.FilePair;

import java.util.ArrayList;
import java.util.List;

public final class ProfileUploader {

    public Context context;
    public String fullKey;
    public String fullThumbKey;
    public String profileKey;
    public String profileThumbKey;
    /**
     * IDs returned by S3Uploader.upload; entries from every uploadProfile call stay here for
     * cancelAll.
     */
    private List<Integer> taskIds = new ArrayList<>();


     public ProfileUploader(Context context){
         this.context = context;
     }

    public final void uploadProfile(FilePair profileInfo, FilePair coverInfo, String defaultProfileThumbUrl, ProgressCallback callback) {

        // Two transfers per supplied pair, full file plus backupFile: with both pairs the total is
        // 4, with one it is 2.
        int totalCount = profileInfo != null ? 2 : 0;
        totalCount += coverInfo != null ?2: 0;
        ProfileTransferListener listener =  new ProfileTransferListener(callback, totalCount);
        if (profileInfo != null) {
            profileKey = "users/profile/" + S3Uploader.computeSha256(profileInfo.file)+ ".jpg";
            // The backup file is hashed separately, so the thumbnail gets its own key under the
            // same users/profile/ prefix but goes to the thumbnails bucket below.
            profileThumbKey = "users/profile/" + S3Uploader.computeSha256(profileInfo.backupFile)+ ".jpg";

        }
        if (coverInfo != null) {
            String sha256Key = S3Uploader.computeSha256(coverInfo.file);
            fullKey = S3Uploader.getCoverKey(sha256Key);
            String sha256ThumbKey = S3Uploader.computeSha256(coverInfo.backupFile);
            fullThumbKey = S3Uploader.getCoverKey(sha256ThumbKey);

        }else{
            // Without a cover, both cover fields carry the default URL, so callers reading fullKey
            // get a value either way.
            fullKey = defaultProfileThumbUrl;
            fullThumbKey = defaultProfileThumbUrl;
        }

        if(profileInfo != null){

            Integer taskId = S3Uploader.upload(context , profileKey, profileInfo.file, listener, false);
            taskIds.add(taskId);
            Integer backupTaskId = S3Uploader.upload(context , profileThumbKey, profileInfo.backupFile, listener, true);
            taskIds.add(backupTaskId);
        }
        if(coverInfo != null){
            Integer taskId = S3Uploader.upload(context , fullKey, coverInfo.file, listener, false);
            taskIds.add(taskId);
            Integer backupTaskId = S3Uploader.upload(context , fullThumbKey, coverInfo.backupFile, listener, true);
            taskIds.add(backupTaskId);

        }

    }

    public final boolean cancelAll(){
        boolean flag = false;
        if(!taskIds.isEmpty()){
           // The result is true only when every cancel call returns true; with no recorded tasks
           // it is false.
           flag =  S3Uploader.getTransferUtility(context).cancel(taskIds.get(0));
            for (int id :taskIds) {
                flag &= S3Uploader.getTransferUtility(context).cancel(id);
            }
        }
        return flag;


    }

    public final class ProfileTransferListener implements TransferListener {
        int completedCount;
        int totalCount;
        /**
         * Set on the first error, failure or cancel so onFailure fires at most once and later
         * state changes are ignored.
         */
        boolean finished;
        private ProgressCallback callback;
        public ProfileTransferListener(ProgressCallback callback, int totalCount){

            this.callback = callback;
            completedCount = 0;
           this.totalCount = totalCount;
        }

        @Override
        public final void onError(int id, Exception ex) {
            if(finished != true) {
                finished = true;
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }

        @Override
        public final void onProgressChanged(int id, long current, long total) {
            // Each transfer owns an equal share of 100: with 4 transfers rate is 25, so after one
            // completion a transfer at 500 of 1000 bytes gives 25 + 0.25 * 50 = 37.
            float rate = 100f / totalCount;
            int base = (int) (completedCount*rate);
            new StringBuilder("User Profile image uploading progress  current bytes ").append(current).append(" total bytes  ").append(total);

            int i = (int)((long) (100) * current / total);
            if(i == -1) {
                i = 0;
            }
            int total_percentage = (int)(base + (rate/100) * i);
            if(callback != null) {
                callback.onProgress(total_percentage);
            }
        }

        @Override
        public final void onStateChanged(int id, TransferState state) {
            if(finished != true) {
                switch (state) {
                    case COMPLETED:
                        completedCount++;
                        // onComplete fires once completedCount reaches totalCount, counting
                        // COMPLETED states from all transfers together.
                        if (callback != null && (completedCount == totalCount)) {
                            callback.onComplete();
                        }
                        break;
                    case FAILED:
                    case CANCELED:
                        finished = true;
                        if (callback != null) {
                            callback.onFailure();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }





}
