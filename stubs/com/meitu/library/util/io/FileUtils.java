package com.meitu.library.util.io;

import java.io.File;

/**
 * Stand-in for Meitu's file helper (proprietary, not available): checks the file system.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
