/*
 * Deletes files and whole directory trees, depth first.
 */
package com.tallelin.logincomponent.utils;

import java.io.File;

/**
 * Deletes the app's cached data.
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Deletes a file, or a directory with everything in it. A missing file is ignored.
     */
    public static void DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFile(child);
            }
        }
        // The result of delete is ignored, so a file that cannot be deleted is left in place
        // without notice.
        file.delete();
    }
}
