package com.elrovio.camera.beauty;

import android.view.View;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

/** A movie picture taken with the phone turned: the picture and the buttons turn with it. */
class MovieRotationHelper {
    private final MovieActivity activity;
    private final SelfiePhotoData photoData;

    MovieRotationHelper(MovieActivity activity, SelfiePhotoData photoData) {
        this.activity = activity;
        this.photoData = photoData;
    }

    /** Upright pictures (0, 180) have the plain seek bar (true), turned ones the other style (false). */
    boolean getSeekBarStyle(int orientation) {
        return orientation % 180 == 0;
    }

    void rotateContent(View picture, View content, View bottomBar, float rotation) {
        picture.setRotation(rotation);
    }

    void rotateButtons(View back, View saveAndShare, View saveAndBack, View filters, View blur, float rotation) {
        for (View button : new View[]{back, saveAndShare, saveAndBack, filters, blur}) {
            if (button != null) {
                button.animate().rotation(rotation).setDuration(200).start();
            }
        }
    }
}
