package com.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The relight offer, shown when the effect is locked: it opens the premium screen.
 */
public class DialogRelight {

    public static final int REQUEST_RELIGHT = 1105;

    private static Dialog dialogRelight;

    public static void showDialogRelight(Activity activity) {
        onDestroyDialogRelight();
        dialogRelight = DialogPremium.show(activity, R.string.dialog_relight_title, R.string.dialog_relight_message, REQUEST_RELIGHT);
    }

    public static void onDestroyDialogRelight() {
        dialogRelight = DialogPremium.dismiss(dialogRelight);
    }
}
