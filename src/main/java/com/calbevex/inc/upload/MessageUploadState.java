/*
 * Per-upload record in UploadStateManager; state uses 1 done, 2 failed, 4 uploading, 5 shown
 * locally.
 */
package com.calbevex.inc.upload;

public final class MessageUploadState {

    public String   uid;
    public String   localPath;
    public String   path;
    public int      state;
    public int      progress;
    UploadViewUpdater listener;
}
