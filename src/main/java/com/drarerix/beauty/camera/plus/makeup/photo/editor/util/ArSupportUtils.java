package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import com.meitu.library.application.BaseApplication;

import app.common.prefs.ArDeviceUtils;

/** Whether the device runs AR stickers, and whether their material is ready. */
public class ArSupportUtils {

    public static boolean isArSupported() {
        return ArDeviceUtils.isSupported();
    }

    public static boolean isArAvailable() {
        return isArSupported() && ArDeviceUtils.isArMaterialReady(BaseApplication.getApplication());
    }
}
