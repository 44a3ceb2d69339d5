/*
 * Builds a one-line text dialog whose input is capped at maxLength characters (15 unless set) and
 * hands the typed text to the listener on OK; cancel sends nothing.
 */
package com.elrovio.camera;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

/** Asks for the text of an AR material that shows text (up to maxLength characters); the listener gets it. */
public class ArTextEditFragment extends DialogFragment {

    public interface OnTextEditListener {
        void onTextEdited(String text);
    }

    private int maxLength = 15;
    private OnTextEditListener listener;

    /**
     * The limit is read only when the dialog is built, so it must be set before the fragment
     * shows; a later change does not reach a dialog that is already open.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setListener(OnTextEditListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener set, OK just closes the dialog and the text is dropped; an
                    // empty field is passed on as an empty string.
                    if (listener != null) {
                        listener.onTextEdited(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
