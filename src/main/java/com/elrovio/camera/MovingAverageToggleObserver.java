package com.elrovio.camera;

import android.arch.lifecycle.Observer;

import com.elrovio.camera.fr.FaceRecognitionSwitch;

/**
 * The moving-average panel switched on or off: face recognition follows it, and the effect
 * values it drives are sent again.
 */
class MovingAverageToggleObserver implements Observer<Boolean> {
    private final ActivityCamera activity;

    MovingAverageToggleObserver(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean open) {
        boolean on = Boolean.TRUE.equals(open);
        FaceRecognitionSwitch.setEnabled(on);
        if (on) {
            activity.cameraPresenter.setEffectValue(12, activity.averageFilterValue);
            activity.cameraPresenter.setEffectValue(4, activity.averageSmoothValue);
        }
        activity.updateMovingAverageState();
    }
}
