package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for the native filter library of android-gpuimage-plus (libCGE, outside code): the
 * image comes back as it went in, as a copy; the rule is recorded in the log (tag "CGENativeLibrary").
 */
public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        Log.d("CGENativeLibrary", "filter not applied: " + config + " " + intensity);
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
