package com.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The remover (eliminate pen) offer, shown once its free uses are spent: it opens the premium screen.
 */
public class DialogRemover {

    public static final int REQUEST_REMOVER = 1104;

    private static Dialog dialogRemover;

    public static void showDialogRemover(Activity activity) {
        onDestroyDialogRemover();
        dialogRemover = DialogPremium.show(activity, R.string.dialog_remover_title, R.string.dialog_remover_message, REQUEST_REMOVER);
    }

    public static void onDestroyDialogRemover() {
        dialogRemover = DialogPremium.dismiss(dialogRemover);
    }
}
