package com.meitu.library.a;

import android.content.Context;

/**
 * Stand-in for Meitu's A/B-test client under its obfuscated name (proprietary, not available): b = the
 * A/B codes given by the server. There is no server here, so there are none.
 */
public class j {

    public static String b(Context context) {
        return "";
    }
}
