package com.meitu.library.helper.io;

import java.io.File;

/**
 * Stand-in for Meitu's file helper (proprietary, not available): deletes a file, or a folder with all it
 * holds.
 */
public class FileHelper {

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
