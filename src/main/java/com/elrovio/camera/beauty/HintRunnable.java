package com.elrovio.camera.beauty;

import android.view.View;

/** The save guide, shown once the save button is laid out, and gone after 3 s. */
class HintRunnable implements Runnable {
    private final MovieActivity activity;

    HintRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View hint = activity.hintView;
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
            hint.postDelayed(() -> hint.setVisibility(View.GONE), 3000);
        }
    }
}
