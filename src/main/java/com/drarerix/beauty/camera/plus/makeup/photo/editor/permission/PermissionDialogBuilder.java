/*
 * Builds, in code, a dialog with an optional centred title and message, one row per permission (an
 * icon beside a title and a text), and an optional button. The Builder only gathers settings;
 * create lays out the views, then wires the button, the cancel rules and the dismiss listener onto
 * a fresh dialog. Back presses are gated by the dialog's own flag, apart from the platform's
 * cancelable setting, so outside taps and back can be allowed separately.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The dialog that explains, one row each, the permissions the app is about to ask for. */
public class PermissionDialogBuilder extends Dialog {

    /** Whether back closes it; a touch outside is set apart. */
    private boolean backCancelable;

    /**
     * Private, so the Builder's create is the only way to make one.
     */
    private PermissionDialogBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public void onBackPressed() {
        // Ignoring back here keeps it from closing the dialog, even when the dialog was made
        // cancelable so that outside taps work.
        if (backCancelable) {
            super.onBackPressed();
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * 0 means no title; the same holds for message and positiveText.
         */
        private int title;
        private int message;
        /**
         * Both cancel settings default to true.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private List<PermissionBean> permissions = new ArrayList<>();
        private DialogInterface.OnDismissListener onDismissListener;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPermissions(List<PermissionBean> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /** The button closes the dialog after the listener, if any, ran. */
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog with new views from the current settings.
         */
        public PermissionDialogBuilder create() {
            final PermissionDialogBuilder dialog = new PermissionDialogBuilder(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // 16 dp in pixels: at density 2 this is 32, and each permission row gets half of it,
            // 16, above it.
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (title != 0) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (message != 0) {
                TextView messageView = new TextView(activity);
                messageView.setText(message);
                root.addView(messageView);
            }
            // An empty permission list gives no rows.
            for (PermissionBean bean : permissions) {
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, pad / 2, 0, 0);
                ImageView icon = new ImageView(activity);
                icon.setImageResource(bean.getIconResId());
                row.addView(icon);
                LinearLayout texts = new LinearLayout(activity);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad / 2, 0, 0, 0);
                TextView itemTitle = new TextView(activity);
                itemTitle.setText(bean.getTitle());
                texts.addView(itemTitle);
                TextView itemContent = new TextView(activity);
                itemContent.setText(bean.getContent());
                texts.addView(itemContent);
                row.addView(texts);
                root.addView(row);
            }
            if (positiveText != 0) {
                Button button = new Button(activity);
                button.setText(positiveText);
                // The dialog is passed in as the listener's DialogInterface; dismissing afterwards
                // also fires the dismiss listener.
                button.setOnClickListener(v -> {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                });
                root.addView(button);
            }
            dialog.setContentView(root);
            dialog.backCancelable = cancelable;
            // The platform honours outside taps only on a cancelable dialog, so the dialog is
            // cancelable if either setting is on; with cancelable false and outside true, an
            // outside tap closes it while back does nothing.
            dialog.setCancelable(cancelable || canceledOnTouchOutside);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
}
