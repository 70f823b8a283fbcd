package com.calbevex.inc.upload;

import com.amazonaws.regions.Regions;

/**
 * Holds fixed AWS settings used when building the S3 client.
 */
public final class S3Config {


    // Region used by the Cognito credentials provider
    public static final Regions REGION = Regions.US_EAST_1;


}
