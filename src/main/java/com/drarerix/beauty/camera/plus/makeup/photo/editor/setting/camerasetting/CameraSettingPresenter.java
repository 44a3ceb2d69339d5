package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting;

import android.content.Context;

import app.common.prefs.FilterPreferences;
import app.common.prefs.ImageQuality;

/** Reads back the camera settings that the screen shows. */
class CameraSettingPresenter {

    private final Context context;
    private final CameraSettingContract.View view;

    CameraSettingPresenter(Context context, CameraSettingContract.View view) {
        this.context = context;
        this.view = view;
    }

    /** Shows the saved image quality. */
    void refreshState() {
        view.onImageQualityChanged(ImageQuality.getSavedQuality(context));
    }

    /** The shutter sound is off. */
    boolean isMuteOn() {
        return !FilterPreferences.isTakePictureSoundOn(context);
    }
}
