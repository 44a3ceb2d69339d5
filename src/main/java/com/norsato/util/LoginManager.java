package com.norsato.util;

import com.norsato.statistics.Analytics;

/** The start of a login from the account screen, recorded for the statistics. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void onStartLogin() {
        Analytics.logEvent("login_start");
    }
}
