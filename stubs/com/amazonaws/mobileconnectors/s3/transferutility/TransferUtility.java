// Stand-in for the AWS S3 TransferUtility (storage service): copies files to and from the backend replacement's media folder.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A transfer runs on the main looper after the call that starts it, so the listener set on its
 * observer hears it: IN_PROGRESS, the bytes copied, then COMPLETED, or onError and FAILED when
 * the copy fails. A transfer cancelled before it runs copies nothing and reports CANCELED.
 */
public class TransferUtility {

    private static final AtomicInteger lastId = new AtomicInteger();

    private final AmazonS3Client s3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> waiting = ConcurrentHashMap.newKeySet();

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return start(file, s3.objectFile(bucket, key));
    }

    public TransferObserver download(String bucket, String key, File file) {
        return start(s3.objectFile(bucket, key), file);
    }

    /**
     * True when the transfer had not run yet.
     */
    public boolean cancel(int id) {
        return waiting.remove(id);
    }

    private TransferObserver start(final File from, final File to) {
        final TransferObserver observer = new TransferObserver(lastId.incrementAndGet());
        waiting.add(observer.getId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int id = observer.getId();
                boolean canceled = !waiting.remove(id);
                IOException failure = null;
                if (!canceled) {
                    try {
                        to.getAbsoluteFile().getParentFile().mkdirs();
                        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                TransferListener listener = observer.listener();
                if (listener == null) {
                    return;
                }
                if (canceled) {
                    listener.onStateChanged(id, TransferState.CANCELED);
                } else if (failure != null) {
                    listener.onError(id, failure);
                    listener.onStateChanged(id, TransferState.FAILED);
                } else {
                    listener.onStateChanged(id, TransferState.IN_PROGRESS);
                    listener.onProgressChanged(id, to.length(), to.length());
                    listener.onStateChanged(id, TransferState.COMPLETED);
                }
            }
        });
        return observer;
    }
}
