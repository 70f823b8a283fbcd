/*
 * Receives the combined percentage, completion and failure of a ProfileUploader batch.
 */
package com.calbevex.inc.upload;

public interface ProgressCallback {

    void onProgress(int progress);
    void onComplete();
    void onFailure();
}
