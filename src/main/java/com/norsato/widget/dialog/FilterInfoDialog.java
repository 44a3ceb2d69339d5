/*
 * A platform AlertDialog whose premium-filter message and two buttons are set in the constructor.
 * Each button forwards to the single listener registered later; with no listener, a click only
 * closes the dialog.
 */
package com.norsato.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Tells that the premium filters come with a subscription: see the plans, or close. */
public class FilterInfoDialog extends AlertDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    private OnActionListener listener;

    public FilterInfoDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.filter_premium_info));
        // The listener field is read at click time, not when the button is set, so
        // setOnActionListener may be called after construction.
        setButton(BUTTON_POSITIVE, context.getString(R.string.filter_premium_see_plans), (dialog, which) -> {
            if (listener != null) listener.onConfirm();
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
            if (listener != null) listener.onCancel();
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
