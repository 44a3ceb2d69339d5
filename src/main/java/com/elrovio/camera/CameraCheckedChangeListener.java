package com.elrovio.camera;

import android.widget.CompoundButton;

/**
 * The DIY switch: it chooses between the DIY and the normal AR group panel.
 */
class CameraCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ActivityCamera activity;

    CameraCheckedChangeListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.diyMode = isChecked;
        activity.createGroupFragment();
    }
}
