package com.meitu.library.account.f;

import android.app.Activity;

/**
 * Stand-in for Meitu's account SDK event "social login succeeded" under its obfuscated name (proprietary,
 * not available): the login screen it concerns. Sign-in is refused, so it is never posted.
 */
public class h_2 {
    public Activity a;
}
