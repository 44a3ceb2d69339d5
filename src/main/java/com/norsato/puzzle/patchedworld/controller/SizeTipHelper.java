/*
 * Fills the title and value views and makes the tip layout visible, or hides it with GONE so it
 * takes no space.
 */
package com.norsato.puzzle.patchedworld.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The tip over the collage while the frame size is dragged: a title and the value.
 */
public class SizeTipHelper {
    private final View tipLayout;
    private final TextView titleView;
    private final TextView valueView;

    public SizeTipHelper(View tipLayout, TextView titleView, TextView valueView) {
        this.tipLayout = tipLayout;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public void show(Activity activity, String title, String value) {
        // Nothing changes once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        titleView.setText(title);
        valueView.setText(value);
        tipLayout.setVisibility(View.VISIBLE);
    }

    public void hide(Activity activity) {
        // Hides whatever the activity's state; the argument is not read.
        tipLayout.setVisibility(View.GONE);
    }
}
