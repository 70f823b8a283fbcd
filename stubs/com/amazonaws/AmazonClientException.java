// Stand-in for the AWS SDK's client exception: the sign-in and storage stand-ins' failures.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }
}
