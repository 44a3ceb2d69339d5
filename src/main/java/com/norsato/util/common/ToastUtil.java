/*
 * Shows toasts from text or string resources, with a duration and an optional gravity. Every
 * public method funnels into the two private helpers, and the many same-shaped names are aliases
 * of show, showLong and showCenter. A null context or text shows nothing.
 */
package com.norsato.util.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Short messages to the user. */
public class ToastUtil {

    private static void toast(Context context, CharSequence text, int duration, int gravity, int yOffset) {
        if (context == null || text == null) return;
        // The application context is used so the toast holds no activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Gravity 0 keeps the system's default position, and yOffset is then ignored.
        if (gravity != 0) toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    private static void toast(Context context, int resId, int duration, int gravity) {
        if (context == null) return;
        // The resource is resolved here so that a null context is caught before getString.
        toast(context, context.getString(resId), duration, gravity, 0);
    }

    public static void show(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT, 0, 0); }
    public static void show(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT, 0); }
    /** At the bottom, yOffset pixels above the edge. */
    public static void show(Context context, CharSequence text, int yOffset) {
        toast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, yOffset);
    }
    public static void showToast(Context context, CharSequence text) { show(context, text); }
    public static void showToast(Context context, int resId) { show(context, resId); }
    public static void showMessage(Context context, CharSequence text) { show(context, text); }
    public static void showShort(Context context, CharSequence text) { show(context, text); }
    public static void showShort(Context context, int resId) { show(context, resId); }
    public static void showShortRes(Context context, int resId) { show(context, resId); }
    public static void showTip(Context context, int resId) { show(context, resId); }
    public static void showError(Context context, CharSequence text) { show(context, text); }
    public static void showLong(Context context, int resId) { toast(context, resId, Toast.LENGTH_LONG, 0); }
    public static void showLongToast(Context context, int resId) { showLong(context, resId); }
    public static void showCenter(Context context, CharSequence text) { toast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER, 0); }
    public static void showCenter(Context context, int resId) { toast(context, resId, Toast.LENGTH_SHORT, Gravity.CENTER); }
    /**
     * The duration is passed on unchecked, so callers give Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showWithDuration(Context context, int duration, CharSequence text) { toast(context, text, duration, 0, 0); }
}
