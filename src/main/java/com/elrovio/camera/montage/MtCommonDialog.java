/*
 * Builds a dialog fragment whose message and type are stored in its arguments, while the confirm
 * listener is a plain field set after building. onCreateDialog reads the arguments back and
 * assembles an AlertDialog: it always has OK, shows a message only when the id is non-zero, and
 * adds Cancel only for type 1.
 */
package com.elrovio.camera.montage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * The montage's message dialog: a message with OK (and Cancel for type 1, a prompt).
 */
public class MtCommonDialog extends DialogFragment {

    /** Told when OK is pressed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TYPE = "type";
    private OnConfirmListener confirmListener;

    /**
     * Both values default to 0, which gives a dialog with no message and only an OK button.
     */
    public static class Builder {
        private int message;
        private int type;

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public MtCommonDialog build() {
            Bundle args = new Bundle();
            args.putInt(ARG_MESSAGE, message);
            args.putInt(ARG_TYPE, type);
            MtCommonDialog dialog = new MtCommonDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder always sets arguments, but the empty bundle lets a dialog created directly
        // fall back to those defaults.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With a listener, OK hands control to it; without one, the dialog dismisses
                    // itself.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    } else {
                        dismissAllowingStateLoss();
                    }
                });
        // 0 means no message; any other value is used as a string resource id.
        if (args.getInt(ARG_MESSAGE) != 0) {
            builder.setMessage(args.getInt(ARG_MESSAGE));
        }
        if (args.getInt(ARG_TYPE) == 1) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dismissAllowingStateLoss());
        }
        return builder.create();
    }
}
