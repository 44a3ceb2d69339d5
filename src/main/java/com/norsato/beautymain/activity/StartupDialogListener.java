/*
 * Closes the first-use guide dialog when its layout is tapped, but leaves it alone once the editor
 * activity has begun finishing.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.view.View;

import com.norsato.util.DialogUtils2;

/**
 * The first-use guide dialog closes at a tap on it.
 */
final class StartupDialogListener implements DialogUtils2.OnLayoutClickListener {
    private final BeautyActivity activity;

    StartupDialogListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // A tap that lands while the activity is being torn down is ignored rather than dismissing
        // the dialog.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
