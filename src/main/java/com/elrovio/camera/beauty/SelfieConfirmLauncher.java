package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Intent;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

/** Opens a confirm screen for the picture just taken, with the web entry (KEY_WEB_ENTITY) that led to the camera. */
public class SelfieConfirmLauncher {

    public static void launch(Activity activity, boolean isCapture, WebEntity webEntity, Intent intent) {
        intent.putExtra("IS_CAPTURE", isCapture);
        if (webEntity != null) {
            intent.putExtra("KEY_WEB_ENTITY", webEntity);
        }
        activity.startActivity(intent);
    }
}
