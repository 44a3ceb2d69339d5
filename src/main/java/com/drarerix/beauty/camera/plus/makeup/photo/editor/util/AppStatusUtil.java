package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.meitu.library.util.net.NetworkUtil;

/** The app's network state, and short hints to the user. */
public class AppStatusUtil {

    public static boolean isAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiConnected(context);
    }

    /** Shows the hint text briefly. */
    public static void showHint(Activity activity, int res) {
        Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
    }
}
