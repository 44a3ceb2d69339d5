package com.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The AI enhance offer, shown once its free uses are spent: it opens the premium screen.
 */
public class DialogEnhance {

    public static final int REQUEST_ENHANCE = 1102;

    private static Dialog dialogEnhance;

    public static void showDialogEnhance(Activity activity) {
        onDestroyDialogEnhance();
        dialogEnhance = DialogPremium.show(activity, R.string.dialog_enhance_title, R.string.dialog_enhance_message, REQUEST_ENHANCE);
    }

    public static void onDestroyDialogEnhance() {
        dialogEnhance = DialogPremium.dismiss(dialogEnhance);
    }
}
