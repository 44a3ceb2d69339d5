package com.meitu.mtlab.norsato.system;

import android.content.Context;

/**
 * Stand-in for Meitu's MTlab native-engine setup (proprietary, not available): the native libraries and
 * their models are not part of this build, so loading (c) and pointing them at data (a) or model (init)
 * folders has nothing to do.
 */
public class MTlabLibraryConfig {

    public static void c() {
    }

    public static void a(Context context, String dataPath) {
    }

    public static void init(Context context, String modelPath) {
    }
}
