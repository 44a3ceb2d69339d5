/*
 * Keeps two album hint flags through AppPrefs, sharing its preferences file and its fallback when
 * the context is null; both read true until they are stored false.
 */
package app.common.prefs;

import android.content.Context;

/** The album's one-time hints (file "app_prefs"). */
public class AlbumGuideStore {

    public static boolean isBucketTipEnabled(Context context) { return AppPrefs.getBoolean(context, "album_bucket_tip", true); }
    public static void setBucketTipEnabled(Context context, boolean enabled) { AppPrefs.putBoolean(context, "album_bucket_tip", enabled); }
    public static boolean shouldShowSlideHint(Context context) { return AppPrefs.getBoolean(context, "album_slide_hint", true); }
    public static void setShowSlideHint(Context context, boolean show) { AppPrefs.putBoolean(context, "album_slide_hint", show); }
}
