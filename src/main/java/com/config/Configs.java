package com.config;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;

/**
 * Where the launcher hands over: it opens the home screen and closes the launcher.
 */
public class Configs {

    public void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityHome.class));
        activity.finish();
    }
}
