package com.calbevex.inc.Utilities;

import android.os.Looper;

import java.io.File;

/**
 * Small helpers for work done off the main thread.
 */
public final class ThreadHelper {

    /**
     * Gives the calling thread a Looper if it has none yet, so Handlers and change listeners can
     * be made on it.
     */
    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    /**
     * Deletes the file at the path; a folder is deleted with everything in it.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }
}
