package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/** The on/off switch of the settings screens. */
public class SwitchButton extends SwitchCompat {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(boolean on);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        setChecked(on);
    }

    /** Hears each later switch; a state set with {@link #setOn} before it is set is not heard. */
    public void setSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null : (button, checked) -> listener.onSwitchStateChanged(checked));
    }
}
