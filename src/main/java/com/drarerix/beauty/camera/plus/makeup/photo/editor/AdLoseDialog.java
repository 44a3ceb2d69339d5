/*
 * Builds a no-network alert whose two buttons each run an optional action. Actions must be set
 * before show(), because the click handlers read the fields only when a button is tapped.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Activity;
import android.app.AlertDialog;

/** Shown when the launch ad could not load: both answers run the action given for them. */
public class AdLoseDialog {

    private final Activity activity;
    private Runnable positiveAction;
    private Runnable negativeAction;

    public AdLoseDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPositiveAction(Runnable action) {
        positiveAction = action;
    }

    public void setNegativeAction(Runnable action) {
        negativeAction = action;
    }

    public void show() {
        // A finishing activity cannot host a new window, so no dialog is built and neither action
        // runs.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable: back or an outside tap cannot close it, so it ends only through a
        // button.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_net_meassage)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> run(positiveAction))
                .setNegativeButton(R.string.cancel, (dialog, which) -> run(negativeAction))
                .show();
    }

    /**
     * A null action leaves the button only closing the dialog.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
