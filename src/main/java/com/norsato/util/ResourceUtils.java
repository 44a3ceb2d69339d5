/*
 * Looks up strings, colors and drawables through the current application's resources, so callers
 * need no Context; the two-argument getColor uses the Resources it is given.
 */
package com.norsato.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** The app's resources where no context is at hand. */
public class ResourceUtils {

    private static Resources resources() {
        return android.app.ActivityThread.currentApplication().getResources();
    }

    public static String getString(int resId) { return resources().getString(resId); }
    public static int getColor(int resId) { return resources().getColor(resId); }
    public static int getColor(Resources resources, int resId) { return resources.getColor(resId); }
    public static Drawable getDrawable(int resId) { return resources().getDrawable(resId); }
}
