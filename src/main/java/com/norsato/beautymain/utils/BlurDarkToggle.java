package com.norsato.beautymain.utils;

import android.app.Activity;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The filter page's two switches: blur (the background softened) and dark corners. A tap flips
 * one and tells the listener which one and whether it is now on.
 */
public class BlurDarkToggle {

    public interface OnToggleListener {
        void onToggle(boolean isBlur, boolean isOn);
    }

    private final View blurButton;
    private final View darkButton;
    private OnToggleListener listener;

    public BlurDarkToggle(Activity activity, View root) {
        blurButton = root.findViewById(R.id.iv_beauty_blur);
        darkButton = root.findViewById(R.id.iv_beauty_dark);
        blurButton.setOnClickListener(v -> toggle(true));
        darkButton.setOnClickListener(v -> toggle(false));
    }

    private void toggle(boolean blur) {
        View button = blur ? blurButton : darkButton;
        button.setSelected(!button.isSelected());
        if (listener != null) {
            listener.onToggle(blur, button.isSelected());
        }
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public boolean isBlurOn() {
        return blurButton.isSelected();
    }

    public boolean isDarkOn() {
        return darkButton.isSelected();
    }

    public void setBlurOn(boolean on) {
        blurButton.setSelected(on);
    }

    public void setDarkOn(boolean on) {
        darkButton.setSelected(on);
    }
}
