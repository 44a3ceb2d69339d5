package com.config;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the launcher hands over: it opens the home screen and closes the launcher.
 */
public class Configs {

    /** The home screen, named by class as the com.ui screens reach the app's parts by name. */
    public static final String HOME = "com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome";

    public void start(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, HOME));
        activity.finish();
    }
}
