/*
 * Keeps downloaded banner ids as a string set in private shared preferences; adding reads a copy,
 * adds the id and writes the whole set back with apply.
 */
package core.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/** The ids of the home banners whose videos have been downloaded (file "banner_prefs"). */
public class BannerVideoCache {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("banner_prefs", Context.MODE_PRIVATE);
    }

    public static Set<String> getDownloadedIds(Context context) {
        // Returns a copy, as the set that preferences hand back must not be changed.
        return new HashSet<>(sp(context).getStringSet("downloaded_video_ids", new HashSet<>()));
    }

    public static void addDownloadedId(Context context, String id) {
        Set<String> ids = getDownloadedIds(context);
        ids.add(id);
        sp(context).edit().putStringSet("downloaded_video_ids", ids).apply();
    }
}
