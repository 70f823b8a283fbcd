// Stand-in for the AWS S3 transfer states (storage service): the ones the stand-in reports and the app reads.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    CANCELED,
    FAILED,
    PENDING_NETWORK_DISCONNECT
}
