package com.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The dispersion offer, shown once its free uses are spent: it opens the premium screen.
 */
public class DialogDisperse {

    public static final int REQUEST_DISPERSE = 1103;

    private static Dialog dialogDisperse;

    public static void showDialogDisperse(Activity activity) {
        onDestroyDialogDisperse();
        dialogDisperse = DialogPremium.show(activity, R.string.dialog_disperse_title, R.string.dialog_disperse_message, REQUEST_DISPERSE);
    }

    public static void onDestroyDialogDisperse() {
        dialogDisperse = DialogPremium.dismiss(dialogDisperse);
    }
}
