package com.meitu.library.multidex;

import android.content.Context;

/**
 * Stand-in for Meitu's multidex installer under its obfuscated name (proprietary, not available): the
 * build here is one dex on a runtime that loads it whole, so there is nothing to install.
 */
public class b_2 {

    public static void a(Context context) {
    }
}
