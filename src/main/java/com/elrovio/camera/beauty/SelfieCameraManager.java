package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * Hands the picture just taken (or picked) over to the confirm screens.
 */
public class SelfieCameraManager {

    private static SelfieCameraManager instance;
    private SelfiePhotoData photoData;

    /** The one manager; create makes it when there is none yet. */
    public static synchronized SelfieCameraManager getInstance(boolean create) {
        if (instance == null && create) {
            instance = new SelfieCameraManager();
        }
        return instance;
    }

    /** The picture, with the frame the camera's effects produced (null: read it from its file). */
    public void setPhotoData(SelfiePhotoData data, Bitmap effectBitmap) {
        photoData = data;
        if (data != null && effectBitmap != null) {
            data.setGlEffectBitmap(effectBitmap);
        }
    }

    public SelfiePhotoData getPhotoData() {
        return photoData;
    }
}
