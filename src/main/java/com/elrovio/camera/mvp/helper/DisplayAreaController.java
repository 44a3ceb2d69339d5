package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;

/**
 * Where the preview is on the screen for the ratio: it becomes the valid touch area.
 */
public class DisplayAreaController {

    public void update(Activity activity, CameraParamsModel params) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int ratio = params.getPictureRatio();
        int top = ratio == 2 ? CameraState.getSquareTopMargin() : ratio == 1 ? CameraState.getThreeFourTopMargin() : 0;
        int height = ratio == 2 ? width : ratio == 1 ? width * 4 / 3 : dm.heightPixels;
        params.setValidTouchRect(new Rect(0, top, width, top + height));
    }
}
