package com.norsato.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.push.bean.UpdateBean;
import com.norsato.widget.LoadingDialog;

/** Builds the loading dialogs with a message, and the notice dialogs built like them. */
public class LoadingDialogHelper {

    /** A loading dialog with the message; not cancelled by a touch outside. */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context)
                .setCancelable(cancelable).setCanceledOnTouchOutside(false);
        return builder.setMessage(message).create();
    }

    public static Dialog create(Context context, String message, boolean cancelable) {
        return createLoadingDialog(context, message, cancelable);
    }

    /** A notice with one button that the user must press; the listener hears it. */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.ok, listener).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** The notice of a newer version: its button opens the app's store page; the listener hears it close. */
    public static Dialog createDialog(Context context, UpdateBean bean, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.new_version_available)
                .setPositiveButton(R.string.update_now, (d, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.software_grade_url))));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.cancel, null).create();
        dialog.setOnDismissListener(listener);
        return dialog;
    }
}
