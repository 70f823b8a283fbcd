/*
 * Static S3 helpers: upload lazily builds and caches the Cognito credentials provider, the S3
 * client and the TransferUtility, picks a bucket from MediaHelper URLs and returns the transfer
 * ID. computeSha256 and getCoverKey produce the object keys that ProfileUploader passes in.
 */
package com.calbevex.inc.upload;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import com.calbevex.inc.imageloader.io.IoUtils;

public final class S3Uploader {

    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static AmazonS3Client s3Client;
    public static TransferUtility transferUtility;


    public static int upload(Context context, String key, File file,
            TransferListener listener, boolean isThumb) {

        // The shared TransferUtility is reused, so every upload and every cancel by ID goes
        // through the same instance.
        transferUtility = S3Uploader.getTransferUtility(context);
        String bucket = S3Uploader.getBucket(isThumb);
        TransferObserver observer = transferUtility.upload(
                        bucket,
                        key,
                        file);

        observer.setTransferListener(listener);
        // This ID is what ProfileUploader.cancelAll later cancels.
        return observer.getId();
    }


    /**
     * The bucket is the last path segment of the media or thumbnails URL, so
     * "https://s3.amazonaws.com/media.example/" gives "media.example" and
     * "http://127.0.0.1:9900/media/" gives "media".
     */
    public static String getBucket(boolean isThumb) {
        String url = isThumb ?
            com.calbevex.inc.app.MediaHelper.getInstance().getThumbsBucket() : com.calbevex.inc.app.MediaHelper.getInstance().getMediaBucket();
        // split drops trailing empty strings, which is why a URL ending in a slash still yields
        // the bucket name.
        String[] segments = url.split("/");
        return segments[segments.length - 1];
    }


    /**
     * Gets an instance of CognitoCachingCredentialsProvider which is
     * constructed using the given Context.
     *
     * @param context An Context instance.
     * @return A default credential provider.
     */
    public static CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        // Built once on the application context and shared by all later calls.
        if (credentialsProvider != null) return credentialsProvider;

        // Initialize the Amazon Cognito credentials provider
        credentialsProvider = new CognitoCachingCredentialsProvider(
        context.getApplicationContext(),
                "us-east-1:IDENTITY_POOL_ID", // Identity pool ID
                S3Config.REGION
        );
        return credentialsProvider;
    }

    /**
     * Hashes with SHA-256 the leading bytes of the file followed by its length as 8 big-endian
     * bytes and returns 64 lowercase hex digits, or null when the file cannot be opened or read,
     * since exceptions are caught and printed.
     */
    public static String computeSha256(File messageFile) {

        String strHash = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(messageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int DEFAULT_BUFFER_SIZE = 1024 * 8;


        int MAX_SOCKET_TRANSFER_SIZE = 1024*10;
        // Files under 8192 bytes get a buffer of their exact length; an empty file gets a
        // zero-length buffer, so the first read returns 0 and only the length is hashed.
        byte[] buffer = (messageFile.length() < DEFAULT_BUFFER_SIZE)
                ? new byte[(int) messageFile.length()]
                : new byte[DEFAULT_BUFFER_SIZE];
        int byteRead = buffer.length;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            int byteReadNum;
            while ((byteReadNum = fis.read(buffer, 0, byteRead)) > 0) {
                // Reading stops once 10240 bytes are used up, but only after whole buffers: a
                // 20000-byte file is hashed over 8192 + 8192 = 16384 bytes.
                MAX_SOCKET_TRANSFER_SIZE -= byteReadNum;
                md.update(buffer, 0, byteReadNum);
                if (MAX_SOCKET_TRANSFER_SIZE <= 0) {
                    break;
                }
            }
            long size = messageFile.length();
            ByteBuffer bb = ByteBuffer.allocate(Long.SIZE / Byte.SIZE).order(ByteOrder.BIG_ENDIAN);
            bb.putLong(size);
            final byte[] sizeBytes = bb.array();
            md.update(sizeBytes, 0, sizeBytes.length);

            // Update the digest with the size of the message.

            byte[] digest = md.digest();
            // The positive BigInteger drops leading zero digits, which the loop restores to a
            // fixed width of 64.
            strHash = new BigInteger(1, digest).toString(16);
            while (strHash.length() < 64) {
                strHash = "0" + strHash;
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return strHash;
    }


    public static String getCoverKey(String key) {
        return String.format("users/cover/%s.jpg", key);
    }


    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility != null) {
            return transferUtility;
        }

        Context applicationContext = context.getApplicationContext();
        if (s3Client == null) {
            CognitoCachingCredentialsProvider credentialsProvider = S3Uploader.getCredentialsProvider(applicationContext.getApplicationContext());
            s3Client = new AmazonS3Client(credentialsProvider);
        }

        // The new utility is cached, so the context passed on later calls is ignored.
        return transferUtility = new TransferUtility(s3Client, context.getApplicationContext());
    }
}
