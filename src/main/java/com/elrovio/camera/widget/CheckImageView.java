/*
 * Keeps a checked flag mirrored in the view's selected state. Each tap flips the flag and reports
 * the new value.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button with a checked state (shown as selected); a tap toggles it and tells the listener. */
public class CheckImageView extends AppCompatImageView {

    public interface OnCheckImageViewCheckListener {
        void onCheckChanged(ImageView view, boolean isChecked);
    }

    private boolean checked;
    private OnCheckImageViewCheckListener listener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle is set on the superclass's click listener in the constructor. The listener
        // then sees the value after the flip.
        super.setOnClickListener(v -> {
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckChanged(this, checked);
            }
        });
    }

    public void setOnCheckImageViewCheckListener(OnCheckImageViewCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Called from code, this changes the look but tells no listener; only a tap does.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }
}
