/*
 * Each magic brush setting is one value in "pen_prefs", read with a default when nothing has been
 * stored yet: mode 0, eraser size position 1, brush size level 1 and each pen id 0. Getters and
 * setters pair up by key, and each setter writes its single key with apply, so a value set in one
 * session is read back the next time the brush opens.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The magic brush's last mode, pens and sizes (file "pen_prefs"). */
public class PenPrefs {

    /**
     * The preferences are looked up on each call; this class holds no instance between calls.
     */
    private static SharedPreferences sp(Context context) {
        return AppPrefs.prefs(context, "pen_prefs");
    }

    public static int getMode(Context context) { return sp(context).getInt("mode", 0); }
    public static void setMode(Context context, int mode) { sp(context).edit().putInt("mode", mode).apply(); }
    public static int getEraserSizePosition(Context context) { return sp(context).getInt("eraser_size_position", 1); }
    public static void setEraserSizePosition(Context context, int position) { sp(context).edit().putInt("eraser_size_position", position).apply(); }
    public static int getBrushSizeLevel(Context context) { return sp(context).getInt("brush_size_level", 1); }
    public static void setBrushSizeLevel(Context context, int level) { sp(context).edit().putInt("brush_size_level", level).apply(); }
    /**
     * The fantasy, colour and live pens each keep their own last id, so picking a pen of one kind
     * leaves the last pick of the other kinds as it was.
     */
    public static int getFantasyPenId(Context context) { return sp(context).getInt("fantasy_pen_id", 0); }
    public static void setFantasyPenId(Context context, int id) { sp(context).edit().putInt("fantasy_pen_id", id).apply(); }
    public static int getColorPenId(Context context) { return sp(context).getInt("color_pen_id", 0); }
    public static void setColorPenId(Context context, int id) { sp(context).edit().putInt("color_pen_id", id).apply(); }
    public static int getLivePenId(Context context) { return sp(context).getInt("live_pen_id", 0); }
    public static void setLivePenId(Context context, int id) { sp(context).edit().putInt("live_pen_id", id).apply(); }
}
