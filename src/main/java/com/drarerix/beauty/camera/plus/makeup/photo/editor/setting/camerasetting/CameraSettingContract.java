package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting;

/** The selfie camera's settings screen. */
public interface CameraSettingContract {

    interface View {
        /** 0 lower, 1 normal, 2 higher, 3 ultra. */
        void onImageQualityChanged(int level);
    }
}
