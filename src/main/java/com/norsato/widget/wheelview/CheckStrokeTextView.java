/*
 * A text view that uses its selected state as a checked flag: each click flips the state and then
 * reports the new value to the listener, if one is set.
 */
package com.norsato.widget.wheelview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text toggle: a tap turns it on or off (shown as selected). */
public class CheckStrokeTextView extends AppCompatTextView {

    public interface OnCheckImageViewCheckListener {
        void onCheckedChanged(CheckStrokeTextView view, boolean checked);
    }

    private OnCheckImageViewCheckListener listener;

    public CheckStrokeTextView(Context context) {
        this(context, null);
    }

    public CheckStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call replaces this toggle. Calling setSelected from code does
        // not notify the listener.
        setOnClickListener(v -> {
            setSelected(!isSelected());
            if (listener != null) listener.onCheckedChanged(this, isSelected());
        });
    }

    public void setOnCheckImageViewCheckListener(OnCheckImageViewCheckListener listener) {
        this.listener = listener;
    }
}
