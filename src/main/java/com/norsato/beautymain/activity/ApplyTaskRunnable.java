package com.norsato.beautymain.activity;

import android.app.Activity;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.widget.LoadingDialog;

/**
 * Apply: the stretched full-size picture goes onto the edit stack as one step; the editor is told
 * (request 25) and the screen closes.
 */
final class ApplyTaskRunnable implements Runnable {
    private final LerActivity activity;
    private final String name;
    private final LoadingDialog dialog;

    ApplyTaskRunnable(LerActivity activity, String name, LoadingDialog dialog) {
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        activity.processor.pushImageStack(false, new ImageStackModel("Taller"));
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.applyInProgress = false;
            activity.setResult(Activity.RESULT_OK);
            activity.playHideMenuAnimation();
        });
    }
}
