/*
 * A named task that hands the chosen GIF to the camera presenter on the UI thread, after marking
 * in the camera params that a Giphy sticker shows and was the last choice.
 */
package com.elrovio.camera;

import com.giphy.sdk.core.models.Media;
import com.norsato.util.task.BaseTask;

/**
 * Puts the chosen GIF on the preview as a sticker (the presenter plays it).
 */
class GiphyLoadTask extends BaseTask {
    final ActivityCamera activity;
    final Media media;

    GiphyLoadTask(ActivityCamera.GiphySearchListener listener, String name, Media media) {
        this(listener.getActivity(), name, media);
    }

    GiphyLoadTask(ActivityCamera activity, String name, Media media) {
        super(name);
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void run() {
        // Without media there is nothing to play, so no flag is set.
        if (media == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The activity may be finishing by the time this block runs; then the params stay
            // unchanged.
            if (activity.isFinishing()) {
                return;
            }
            activity.cameraPresenter.getCameraParams().setShowArGiphy(true);
            activity.cameraPresenter.getCameraParams().setLastIsGiphy(true);
            activity.cameraPresenter.startGiphy(media);
        });
    }
}
