package com.elrovio.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrovio.camera.CameraStateCallback;

/**
 * The row of capture modes under the shutter (photo, anime, video, movie: its children in that
 * order). A tap on a child switches to its mode when the listener allows it; once locked the bar
 * stays on its mode.
 */
public class CaptureModeBar extends LinearLayout {

    private int captureMode;
    private boolean locked;
    private CameraStateCallback listener;

    public CaptureModeBar(Context context) {
        this(context, null);
    }

    public CaptureModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCameraModeSwitchListener(CameraStateCallback listener) {
        this.listener = listener;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    /** Selects the mode without telling the listener. */
    public void setCameraMode(int mode) {
        captureMode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mode);
        }
    }

    public void lockSwitch() {
        locked = true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> switchTo(indexOfChild(v)));
    }

    private void switchTo(int mode) {
        if (locked || mode == captureMode || (listener != null && !listener.canSwitchMode())) {
            return;
        }
        setCameraMode(mode);
        if (listener != null) {
            listener.onModeChanged(mode, mode, false);
        }
    }
}
