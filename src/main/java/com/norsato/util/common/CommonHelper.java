package com.norsato.util.common;

import android.app.Activity;

/** What a screen's helper works for: the screen and the kind of helper it is (1: the AR how-to). */
public class CommonHelper {

    private final Activity activity;
    private final int type;

    public CommonHelper(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}
