// Stand-in for the AWS S3 client (storage service): objects are files in the backend replacement's media folder.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.io.File;

/**
 * An object lives under the folder named by the system property backend.media (target/media
 * unless set), the folder the backend replacement serves: a bucket whose name holds "thumb" in
 * its thumbnails/ folder, any other in media/, so the object is at the media or thumbnail URL
 * plus its key.
 */
public class AmazonS3Client {

    private final CognitoCachingCredentialsProvider credentialsProvider;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /**
     * The file that holds the object; for the transfer stand-in.
     */
    public File objectFile(String bucket, String key) {
        File root = new File(System.getProperty("backend.media", "target/media"));
        return new File(new File(root, bucket.contains("thumb") ? "thumbnails" : "media"), key);
    }
}
