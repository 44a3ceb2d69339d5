package com.norsato.push;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Offers to go on with an edit in the outside photo editing app (type 1). The confirm listener is
 * the confirm button's click listener (it closes the dialog itself); cancel closes it.
 */
public class PushDialog extends AlertDialog {
    private View.OnClickListener confirmListener;

    /** Type 1 (the only kind the editor shows): go on in the outside app. */
    public PushDialog(Context context, int theme, int type) {
        super(context, theme);
        setMessage(context.getString(R.string.push_dialog_message));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.push_dialog_confirm), (dialog, which) -> { });
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Set after show, so the button does not close the dialog before the listener runs.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
