package app.common.prefs;

import android.content.Context;

/** AR settings of the camera. */
public class ArPreferences {

    /** The AR DIY switch: the same check as ArDeviceUtils.isDiyEnabled. */
    public static boolean isDiySwitchEnabled(Context context) {
        return ArDeviceUtils.isDiyEnabled(context);
    }
}
