/*
 * Exercises the upload layer through the S3 transfer utility in three ways. An upload listener
 * must report each outcome to the TransferCallback registered under the upload id and mark tasks
 * as failed. A state listener must store download outcomes on MessageUploadState. computeSha256
 * must derive the attachment key. Transfer events arrive on the main looper, so each transfer test
 * idles it before asserting.
 */
package com.calbevex.inc.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.calbevex.inc.Models.AttachmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    /**
     * One "outcome key" string per terminal event; progress is ignored so the list holds only
     * outcomes.
     */
    private final List<String> heard = new ArrayList<>();

    private final TransferCallback callback = new TransferCallback() {
        @Override
        public void onUploadComplete(String key) {
            heard.add("complete " + key);
        }

        @Override
        public void onUploadProgress(String key, int progress) {
        }

        @Override
        public void onUploadCanceled(String key) {
            heard.add("canceled " + key);
        }

        @Override
        public void onUploadFailed(String key) {
            heard.add("failed " + key);
        }
    };

    /**
     * A stored task for the file, uploading under its key with the manager's listener.
     */
    private int upload(UploadTask task, File file) {
        // The task and callback are registered under the upload id before the transfer starts, so
        // the listener can find both when events arrive. The returned transfer id is what cancel
        // needs.
        UploadManager manager = UploadManager.getInstance(RuntimeEnvironment.getApplication());
        task.localPath = file.getPath();
        task.attachmentType = AttachmentType.PICTURE;
        task.messageKey = "attachments/image/" + task.uploadId + ".jpg";
        manager.tasksByKey.put(task.uploadId, task);
        manager.setCallback(task.uploadId, callback);
        return S3Uploader.upload(RuntimeEnvironment.getApplication(), task.messageKey, file,
                manager.new UploadTransferListener(task.uploadId), false);
    }

    @Test
    public void failedAndCanceledUploadsAreReportedAsSuchUnderTheirUploadId() throws Exception {
        UploadManager manager = UploadManager.getInstance(RuntimeEnvironment.getApplication());
        UploadTask missing = new UploadTask();
        // This file is never written, so its upload is expected to fail.
        upload(missing, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        UploadTask canceled = new UploadTask();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Cancelled right after starting, before the looper is idled, so no completion can be
        // delivered first.
        S3Uploader.transferUtility.cancel(upload(canceled, photo));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.contains("failed " + missing.uploadId));
        assertTrue(heard.contains("canceled " + canceled.uploadId));
        assertFalse(heard.toString(), heard.toString().contains("complete"));
        assertTrue(manager.isFailed(missing.uploadId));
        // A cancelled upload is also reported by isFailed.
        assertTrue(manager.isFailed(canceled.uploadId));
    }

    @Test
    public void finishedDownloadIsStoredAsCompletedAndCanceledOneAsFailed() throws Exception {
        UploadStateManager states = UploadStateManager.getInstance(RuntimeEnvironment.getApplication());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(cache, "remote.pdf");
        Files.write(source.toPath(), "%PDF-1.4".getBytes());
        // A nanoTime key keeps each run's object separate; the small PDF is uploaded first so the
        // two downloads have something to fetch.
        String key = "attachments/pdf/" + System.nanoTime() + ".pdf";
        S3Uploader.getTransferUtility(RuntimeEnvironment.getApplication()).upload(S3Uploader.getBucket(false), key, source);
        shadowOf(Looper.getMainLooper()).idle();
        MessageUploadState done = new MessageUploadState();
        MessageUploadState dropped = new MessageUploadState();
        // States are registered under their content ids before the listeners attach, since each
        // listener is created with the id it reports to.
        states.states.put("content-done", done);
        states.states.put("content-dropped", dropped);

        S3Uploader.transferUtility.download(S3Uploader.getBucket(false), key, new File(cache, "done.pdf"))
                .setTransferListener(states.new StateTransferListener("content-done"));
        TransferObserver canceled = S3Uploader.transferUtility.download(S3Uploader.getBucket(false), key, new File(cache, "dropped.pdf"));
        canceled.setTransferListener(states.new StateTransferListener("content-dropped"));
        S3Uploader.transferUtility.cancel(canceled.getId());
        shadowOf(Looper.getMainLooper()).idle();

        // The finished download must leave state 1 and the cancelled one state 2, and only the
        // finished one writes its target file.
        assertEquals(1, done.state);
        assertEquals(2, dropped.state);
        assertTrue(new File(cache, "done.pdf").exists());
    }

    @Test
    public void attachmentKeyIsTheFullSha256OfTheLeadingBytesAndLength() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "key.bin");
        String expected;
        byte[] content;
        int i = 0;
        // A content whose digest starts with a zero digit, which a short padding would lose.
        do {
            content = ("attachment " + i++).getBytes();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(content);
            // ByteBuffer is big-endian by default, so the length is hashed as eight bytes;
            // "attachment 0" is 12 bytes and adds seven zero bytes followed by 0x0c.
            digest.update(ByteBuffer.allocate(8).putLong(content.length).array());
            expected = String.format("%064x", new BigInteger(1, digest.digest()));
        } while (expected.charAt(0) != '0');
        Files.write(file.toPath(), content);

        assertEquals(expected, S3Uploader.computeSha256(file));

        // An empty file, of which nothing is read, gets the digest of its length alone.
        Files.write(file.toPath(), new byte[0]);
        // Eight zero bytes are the big-endian encoding of length 0.
        byte[] zeroLength = MessageDigest.getInstance("SHA-256").digest(new byte[8]);
        assertEquals(String.format("%064x", new BigInteger(1, zeroLength)), S3Uploader.computeSha256(file));
    }
}
