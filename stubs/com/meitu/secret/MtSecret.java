package com.meitu.secret;

import android.content.Context;

/**
 * Stand-in for Meitu's native key store (proprietary, not available): its native library is not part of
 * this build, so loading it loads nothing and no key is ever handed out.
 */
public class MtSecret {

    public static void loadMtSecretLibrary(Context context) {
    }
}
