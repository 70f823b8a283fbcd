/*
 * Serializable record of one message attachment upload kept by UploadManager; state is 1 when done
 * and 2 when failed or canceled, and uploadId is a fresh random UUID for each instance.
 */
package com.calbevex.inc.upload;

import com.calbevex.inc.Models.AttachmentType;

import java.io.Serializable;
import java.util.UUID;

public final class UploadTask implements Serializable {

    public String conversationId;
    public String messageKey;
    public String localPath;
    public int state;
    public int progress;
    public long  timestamp;
    public String uploadId = UUID.randomUUID().toString();
    public AttachmentType attachmentType;
    public boolean isUpdate;
    TransferCallback callback;
    public boolean flagged;
}
