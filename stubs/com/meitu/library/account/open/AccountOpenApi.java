package com.meitu.library.account.open;

import android.app.Activity;

/**
 * Stand-in for Meitu's account SDK entry (proprietary, not available): sign-in is refused, so there is no
 * account to manage and the account manager does not open.
 */
public class AccountOpenApi {

    public static void openAccountManager(Activity activity) {
    }
}
