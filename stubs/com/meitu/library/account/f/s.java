package com.meitu.library.account.f;

import android.app.Activity;

/**
 * Stand-in for Meitu's account SDK event "login failed" under its obfuscated name (proprietary, not
 * available): the login screen it concerns. Sign-in is refused, so it is never posted.
 */
public class s {
    public Activity a;
}
