package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver whose onReceive ignores the context and intent it is given.
 */
public class ReferrerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
