package com.norsato.beautymain.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The guide after the first save: where the saved picture went. It is shown once; the finish
 * listener hears when it is closed (allow: the page may close).
 */
public class SaveGuideManager {

    public interface OnFinishListener {
        void onFinish(boolean allow);
    }

    private static final String PREFS = "save_guide";
    private static final String KEY_SHOWN = "shown";
    private static SaveGuideManager instance;

    private OnFinishListener onFinishListener;

    public static synchronized SaveGuideManager getInstance() {
        if (instance == null) {
            instance = new SaveGuideManager();
        }
        return instance;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /** False when the guide was shown before (or the page is closing): nothing is shown. */
    public boolean show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (activity.isFinishing() || prefs.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.save_guide_title)
                .setMessage(R.string.save_guide_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    OnFinishListener listener = onFinishListener;
                    onFinishListener = null;
                    if (listener != null) {
                        listener.onFinish(true);
                    }
                })
                .show();
        return true;
    }
}
