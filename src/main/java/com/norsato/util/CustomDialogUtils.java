/*
 * Builds a centred message view and shows any view in an alert with up to two buttons. The message
 * view is made to be passed into showConfirmDialog, which detaches the view from any old parent
 * before using it. showAlertDialog is only another name for showConfirmDialog.
 */
package com.norsato.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Dialogs whose content is a view of their own. */
public class CustomDialogUtils {

    /** A message in the colour and size (sp) given. */
    public static View createMessageView(Context context, String message, int color, int sizeSp) {
        // The view is a plain TextView, so it can be passed straight in as the content of
        // showConfirmDialog.
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setGravity(Gravity.CENTER);
        // 20 dp of padding on each side: at density 3 that is 60 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    /** The view in a dialog with two buttons; the listener hears both. */
    public static AlertDialog showConfirmDialog(Context context, View view, String positive, String negative,
            DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOutside) {
        // A finishing activity cannot show a dialog; null is returned and nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        // A view can have only one parent, so a view reused from an earlier dialog is taken out of
        // it first; otherwise setView would fail when the view is added.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable);
        // A null label leaves that button out. The one listener gets both buttons, told apart by
        // `which`.
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        AlertDialog dialog = builder.create();
        // Set after create, since it is a property of the dialog itself; with cancelable false,
        // tapping outside also has no effect.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlertDialog(Context context, View view, String positive, String negative,
            DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOutside) {
        // Another name for showConfirmDialog, with the same arguments and result.
        return showConfirmDialog(context, view, positive, negative, listener, cancelable, cancelOutside);
    }
}
