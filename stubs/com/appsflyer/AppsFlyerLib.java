// Stands for the AppsFlyer attribution SDK: nothing is sent anywhere; start-up is recorded in the log (tag "AppsFlyer").
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private String devKey;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) instance = new AppsFlyerLib();
        return instance;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start " + devKey);
    }
}
