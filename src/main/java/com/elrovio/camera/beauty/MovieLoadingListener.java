package com.elrovio.camera.beauty;

import com.norsato.widget.SaveLoadingView;

/** The save spinner finished: the movie screen's save is over; a finished share closes the screen. */
class MovieLoadingListener implements SaveLoadingView.OnLoadingListener {
    private final MovieActivity activity;

    MovieLoadingListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinished() {
        activity.onLoadComplete();
    }

    @Override
    public void onShareEnd() {
        activity.finish();
    }
}
