package com.calbevex.inc.Utilities;

/**
 * Values shared across the app.
 */
public final class Constants {
    /**
     * Log tag of the app's shared services.
     */
    public static final String TAG = "com.calbevex.inc";
}
