package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.graphics.Bitmap;

/**
 * Receives a bitmap made from the editor's views.
 */
public interface OnSaveBitmap {

    void onBitmapReady(Bitmap bitmap);
}
