package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.view.View;

/**
 * The screen-light switch of the front camera: its layout shows, its button is on or off.
 */
public class ArSwitchHelper {

    private final View layout;
    private final View button;

    public ArSwitchHelper(Activity activity, View layout, View button) {
        this.layout = layout;
        this.button = button;
    }

    public void setChecked(boolean checked) {
        layout.setVisibility(View.VISIBLE);
        button.setSelected(checked);
    }
}
