package com.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.ui.PremiumActivity;

import app.common.prefs.VipUtils;

/**
 * The free-trial offer: its one button opens the premium screen, which is the only place where a
 * trial or a subscription starts. A subscriber is not asked.
 */
public class DialogPremium {

    public static final int REQUEST_TRIAL_FREE = 1101;

    private static Dialog dialogTrialFree;

    public static void showDialogTrialFree(Activity activity) {
        onDestroyDialogTrialFree();
        dialogTrialFree = show(activity, R.string.dialog_trial_free_title, R.string.dialog_trial_free_message, REQUEST_TRIAL_FREE);
    }

    public static void onDestroyDialogTrialFree() {
        dialogTrialFree = dismiss(dialogTrialFree);
    }

    /** Shows an offer whose positive button opens the premium screen for the given request; none to a subscriber. */
    static Dialog show(final Activity activity, int title, int message, final int requestCode) {
        if (VipUtils.isVip() || activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_premium_go, (d, which) -> openPremium(activity, requestCode))
                .setNegativeButton(R.string.dialog_premium_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** Opens the premium screen; its result comes back to the activity under requestCode. */
    public static void openPremium(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PremiumActivity.class), requestCode);
    }

    static Dialog dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return null;
    }
}
