package com.meitu.library.account.util;

import android.util.Log;

/**
 * Stand-in for Meitu's account SDK log (proprietary, not available): writes to android.util.Log (tag
 * "AccountSdk").
 */
public class AccountSdkLog {

    public static void a(String msg) {
        Log.d("AccountSdk", String.valueOf(msg));
    }
}
