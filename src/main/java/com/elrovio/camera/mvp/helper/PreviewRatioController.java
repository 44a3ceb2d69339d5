/*
 * Sets the preview's height and top margin from the ratio code, then applies them with
 * setLayoutParams.
 */
package com.elrovio.camera.mvp.helper;

import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.mvp.CameraState;

/**
 * Sizes the preview to the picture ratio: 3:4 and 1:1 under the top bar, full screen at 0.
 */
public class PreviewRatioController {

    private final View preview;

    public PreviewRatioController(View preview) {
        this.preview = preview;
    }

    public void setPictureRatio(int ratio) {
        ViewGroup.LayoutParams lp = preview.getLayoutParams();
        // Before the view has layout params there is nothing to change, so the call does nothing.
        if (lp == null) {
            return;
        }
        int width = preview.getResources().getDisplayMetrics().widthPixels;
        // Code 2 makes a square and code 1 a 3:4 frame; any other code fills the parent. On a
        // screen 1080 px wide, code 1 gives 1080 * 4 / 3 = 1440 px.
        lp.height = ratio == 2 ? width : ratio == 1 ? width * 4 / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = ratio == 2 ? CameraState.getSquareTopMargin()
                    : ratio == 1 ? CameraState.getThreeFourTopMargin() : 0;
        }
        preview.setLayoutParams(lp);
    }
}
