/*
 * On a true reset signal, zeroes the stored moving-average values and sends 0 for effects 12 and
 * 4, the pair MovingAverageToggleObserver re-sends from those fields.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;

/**
 * The moving-average panel's reset: both of its values go back to 0.
 */
class MovingAverageResetObserver implements Observer<Boolean> {
    private final ActivityCamera activity;

    MovingAverageResetObserver(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean reset) {
        // Null and false are ignored.
        if (Boolean.TRUE.equals(reset)) {
            activity.averageFilterValue = 0;
            activity.averageSmoothValue = 0;
            activity.cameraPresenter.setEffectValue(12, 0);
            activity.cameraPresenter.setEffectValue(4, 0);
        }
    }
}
