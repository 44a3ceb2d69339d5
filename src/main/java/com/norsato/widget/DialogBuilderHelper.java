/*
 * Wraps the platform AlertDialog.Builder behind a chainable builder of its own: each setter passes
 * its value straight to the wrapped builder, except the outside-touch setting, which is stored
 * here and applied to the dialog that create returns.
 */
package com.norsato.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Builds the camera's plain dialogs. */
public class DialogBuilderHelper {

    public static class Builder {

        private final AlertDialog.Builder builder;
        /**
         * Defaults to true; create applies it to the dialog, since the wrapped builder only sets
         * values it holds itself.
         */
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) { builder.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { builder.setMessage(message); return this; }
        public Builder setIcon(int iconRes) { builder.setIcon(iconRes); return this; }
        public Builder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }
        public Builder setCanceledOnTouchOutside(boolean canceled) { canceledOnTouchOutside = canceled; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        /**
         * Can be called more than once; each call builds a new dialog from the same settings.
         */
        public Dialog create() {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
