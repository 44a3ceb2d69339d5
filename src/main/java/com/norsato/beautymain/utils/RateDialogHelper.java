package com.norsato.beautymain.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences;

import app.common.prefs.FilterPreferences;

/**
 * The "rate us" dialog when leaving a screen after saves: offered once a run, from the third save,
 * until the user rated (the flag the settings' rate dialog keeps too). The close listener hears
 * whether the user went to rate.
 */
public class RateDialogHelper {

    public interface OnCloseListener {
        void onClose(boolean success);
    }

    private static final int MIN_SAVES = 3;
    private static final String KEY_RATED = "PREFERENCE_KEY_SHOW_RATE";
    private static RateDialogHelper instance;

    private OnCloseListener onCloseListener;
    private AlertDialog dialog;
    private boolean shownThisRun;

    public static synchronized RateDialogHelper getInstance() {
        if (instance == null) {
            instance = new RateDialogHelper();
        }
        return instance;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** True when the dialog is shown: the caller waits for the close listener. */
    public boolean showIfNeeded(Activity activity) {
        if (shownThisRun || activity.isFinishing() || FilterPreferences.getSaveCount() < MIN_SAVES
                || BaseAdsPreferences.instance.getBoolean(KEY_RATED)) {
            return false;
        }
        shownThisRun = true;
        final boolean[] rated = {false};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_des)
                .setPositiveButton(R.string.rate_submit, (d, which) -> {
                    rated[0] = true;
                    BaseAdsPreferences.instance.putBoolean(KEY_RATED, true);
                    openStore(activity);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    dialog = null;
                    if (onCloseListener != null) {
                        onCloseListener.onClose(rated[0]);
                    }
                })
                .show();
        return true;
    }

    private static void openStore(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** The screen is gone: its dialog and listener go too. */
    public void release() {
        onCloseListener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
