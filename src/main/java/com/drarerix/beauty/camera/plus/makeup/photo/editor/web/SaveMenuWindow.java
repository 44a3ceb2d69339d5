/*
 * Builds a focusable, full-width popup in code with two centred text rows, Save and Cancel. Either
 * row closes the popup before any action runs. Save then hands control to SaveMenuListener.onSave.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** The bottom menu of a page's image: save it, or cancel. */
class SaveMenuWindow extends PopupWindow {

    SaveMenuWindow(Activity activity, SaveMenuListener listener) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(row(activity, R.string.save, () -> listener.onSave()));
        // Cancel has no action, so tapping it only dismisses the popup.
        content.addView(row(activity, R.string.cancel, null));
        // Setting a non-null background drawable is what lets the outside-touch setting dismiss
        // the popup when the user taps outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private TextView row(Activity activity, int text, Runnable action) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Adds 14dp of padding at top and bottom, converted to pixels for the screen's density.
        row.setPadding(0, DensityUtil.dip2px(activity, 14), 0, DensityUtil.dip2px(activity, 14));
        row.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        return row;
    }
}
