package com.meitu.library.h.d;

import java.io.File;

/**
 * Stand-in for Meitu's file helper under its obfuscated name (proprietary, not available): m = a file
 * exists at the path, n = it exists and can be read.
 */
public class c_2 {

    public static boolean m(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean n(String path) {
        return m(path) && new File(path).canRead() && new File(path).length() > 0;
    }
}
