/*
 * Deletes a directory tree depth first, because File.delete only removes folders that are already
 * empty.
 */
package com.ixnotix.supports.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the folder with all it holds; true when nothing of it is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // listFiles gives null for a plain file or on an I/O error. The loop is then skipped and
        // dir itself is deleted, so single files work too.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Stops at the first failure and leaves the remaining entries in place.
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
