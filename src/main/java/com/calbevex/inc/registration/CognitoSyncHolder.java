/*
 * Lazily builds one shared holder for a credentials provider obtained from S3Uploader and a
 * CognitoSyncManager that uses that provider in S3Config.REGION. Both are bound to the application
 * context.
 */
package com.calbevex.inc.registration;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.upload.S3Config;
import com.calbevex.inc.upload.S3Uploader;

public class CognitoSyncHolder {

    private static final String TAG = CognitoSyncHolder.class.getSimpleName();
    private static volatile CognitoSyncHolder instance;
    /**
     * Package-private so that AccountManager.setSession can read and replace its logins after
     * sign-in.
     */
    CognitoCachingCredentialsProvider credentialsProvider = null;
    private CognitoSyncManager syncManager;

    private CognitoSyncHolder() {
        credentialsProvider = S3Uploader.getCredentialsProvider(RingApplication.getInstance().getApplicationContext());
        syncManager = new CognitoSyncManager(RingApplication.getInstance().getApplicationContext(), S3Config.REGION, credentialsProvider);
    }

    public static CognitoSyncHolder getInstance() {
        if (instance == null) {
            synchronized (CognitoSyncHolder.class) {
                if (instance == null) {
                    // Built under the class lock after a second null check, while volatile keeps
                    // the published instance complete.
                    instance = new CognitoSyncHolder();
                }
            }
        }
        return instance;
    }
}
