package com.meitu.libmtsns.Facebook.a;

import android.content.Context;

/**
 * Stand-in for Meitu's Facebook session helper under its obfuscated name (proprietary, not available):
 * c = the signed-in Facebook access token; there is no Facebook session here, so none.
 */
public class a_2 {

    public static String c(Context context) {
        return null;
    }
}
