/*
 * A single listener serves every switch on the camera settings screen and tells them apart by view
 * id. Each case writes the new checked state at once, so a setting is stored as soon as its switch
 * is flipped, and unknown ids are ignored. Two cases also touch the screen: the AR switch raises a
 * flag on the activity, and the AR delete switch hides the red dot.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting;

import android.view.View;
import android.widget.CompoundButton;

import com.meitu.library.camera.util.CameraSettings;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.FilterPreferences;

/** Stores each camera setting as its switch is flipped. */
class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final CameraSettingActivity activity;

    SettingSwitchListener(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.switch_fast_capture:
                FilterPreferences.setFastCapture(activity, isChecked);
                break;
            case R.id.switch_front_camera_mirror:
                CameraSettings.a(activity, isChecked);
                break;
            case R.id.switch_takepicture_sound:
                FilterPreferences.setTakePictureSoundOn(activity, isChecked);
                break;
            case R.id.switch_saveori:
                FilterPreferences.setSaveOriginal(activity, isChecked);
                break;
            case R.id.switch_water_mark:
                FilterPreferences.setWaterMarkOn(activity, isChecked);
                break;
            case R.id.switch_ar:
                FilterPreferences.setArEnabled(activity, isChecked);
                // Only the flag is set here; no refresh runs inside this listener.
                activity.arRefreshPending = true;
                break;
            case R.id.switch_ar_delete:
                ArDeviceUtils.setArDeleteEnabled(activity, isChecked);
                // The red dot view may be absent, which is why it is checked for null.
                if (activity.redPointAr != null) {
                    activity.redPointAr.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_camera_startup:
                AppPrefs.setCameraStartupEnabled(activity, isChecked);
                break;
            default:
                break;
        }
    }
}
