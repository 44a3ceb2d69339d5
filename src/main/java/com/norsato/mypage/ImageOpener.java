/*
 * Starts the editor activity on the picked photo's path, passing on whether the current screen was
 * opened from home.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.content.Intent;

import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;

/**
 * Opens a picked photo in the editor.
 */
public class ImageOpener {

    public void open(Activity activity, CAImageInfo info) {
        Intent intent = new Intent(activity, BeautyActivity.class);
        intent.putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, info.getImagePath());
        // Defaults to false when the calling intent does not carry the flag.
        intent.putExtra("EXTRA_FROM_HOME", activity.getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        activity.startActivity(intent);
    }
}
