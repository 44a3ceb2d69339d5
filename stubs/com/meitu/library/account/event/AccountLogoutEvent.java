package com.meitu.library.account.event;

import android.app.Activity;

/**
 * Stand-in for Meitu's account SDK log-out event (proprietary, not available): the screen that asked to
 * log out. Sign-in is refused, so it is never posted.
 */
public class AccountLogoutEvent {
    public Activity activity;
}
