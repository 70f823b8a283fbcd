package com.calbevex.inc.Utilities;

import java.io.File;

/**
 * Helpers for work done off the screens.
 */
public final class ThreadHelper {

    /**
     * Deletes the file at path, or the folder there with everything in it. A missing path is left
     * alone.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
