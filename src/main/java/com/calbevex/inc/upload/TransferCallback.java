/*
 * Per-upload events that UploadManager delivers with a task's uploadId as the key.
 */
package com.calbevex.inc.upload;

public interface TransferCallback {

    void onUploadComplete(String key);
    void onUploadProgress(String key, int progress);
    void onUploadCanceled(String key);
    void onUploadFailed(String key);
}
