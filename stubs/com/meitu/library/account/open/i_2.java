package com.meitu.library.account.open;

import android.app.Activity;

import com.meitu.library.account.bean.AccountSdkPlatform;

/**
 * Stand-in for Meitu's account SDK entry under its obfuscated name (proprietary, not available): sign-in
 * refuses. z = the stored sign-in (none), a(sign-in) = its access token (none), a(activity, token,
 * platform) = sign in with a social platform's token, k = open the account sign-in page, p = open the
 * sign-up page, da = drop a half-done social sign-in: all refused, nothing happens and no login event is
 * posted.
 */
public class i_2 {

    public static Object z() {
        return null;
    }

    public static String a(Object signIn) {
        return null;
    }

    public static void a(Activity activity, PlatformToken token, AccountSdkPlatform platform) {
    }

    public static void k(Activity activity) {
    }

    public static void p(Activity activity) {
    }

    public static void da() {
    }
}
