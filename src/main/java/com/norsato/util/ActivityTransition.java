package com.norsato.util;

import android.app.Activity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** The animations of opening and closing screens. */
public class ActivityTransition {

    /** A screen that opens comes in from the right. */
    public static void applyOpenTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void enterFromRight(Activity activity) { applyOpenTransition(activity); }
    public static void applyEnterAnim(Activity activity) { applyOpenTransition(activity); }

    /** A screen that closes goes out to the right. */
    public static void applyCloseTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public static void applyExitTransition(Activity activity) { applyCloseTransition(activity); }
    public static void exitAnimation(Activity activity) { applyCloseTransition(activity); }
    public static void applyExitAnimation(Activity activity) { applyCloseTransition(activity); }
    public static void finishTransition(Activity activity) { applyCloseTransition(activity); }

    /** No animation. */
    public static void clearTransition(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    public static void finishWithoutTransition(Activity activity) { clearTransition(activity); }
}
