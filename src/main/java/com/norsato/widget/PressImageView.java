/*
 * Halves the image's opacity while it is pressed and restores it on release.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image button that dims while pressed. */
public class PressImageView extends AppCompatImageView {

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the state update, so isPressed already holds the new state; alpha is 0.5
        // while pressed and 1 otherwise.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
