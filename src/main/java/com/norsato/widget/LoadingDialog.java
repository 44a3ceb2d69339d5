/*
 * A dialog with no title bar, a spinner layout and a message line that is hidden when the message
 * is empty or null. The nested builder gathers theme, cancel settings and message, and create
 * passes them to the constructor and the dialog; Builder is the same class under a shorter name.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;
import android.text.TextUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** A small dialog with a spinning progress and an optional message, shown while work runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme, CharSequence message) {
        super(context, theme);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        TextView text = findViewById(R.id.tv_loading_message);
        text.setText(message);
        // GONE rather than INVISIBLE, so an empty message takes no room and the spinner stands
        // alone.
        text.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Defaults: the waitingDialog theme, cancelable by back, and cancelled by a touch outside.
     */
    public static class LoadingDialogBuilder {

        private final Context context;
        private int theme = R.style.waitingDialog;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence message;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Same as setTheme.
         */
        public LoadingDialogBuilder setStyle(int theme) {
            return setTheme(theme);
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public LoadingDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Each call makes a new dialog; the cancel settings are applied after the constructor has
         * set up the layout.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, theme, message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Same as create.
         */
        public LoadingDialog build() {
            return create();
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends LoadingDialogBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
