package com.meitu.library.account.photocrop;

import android.app.Activity;

/**
 * Stand-in for Meitu's account SDK avatar crop screen (proprietary, not available): an account avatar
 * needs a signed-in account, and sign-in is refused, so the crop screen does not open.
 */
public class AccountSdkPhotoCropActivity {

    public static void start(Activity activity, String path, String resultKey, int requestCode) {
    }
}
