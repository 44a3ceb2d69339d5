package com.elrovio.camera;

import com.giphy.sdk.core.models.Media;

/**
 * A GIF chosen in the AR search: put on the preview like any GIF, the search key kept with it.
 */
class ArSearchGiphyLoadTask extends GiphyLoadTask {
    private final String searchKey;

    ArSearchGiphyLoadTask(ActivityCamera.ArGiphySearchListener listener, String name, Media media) {
        super(listener.getActivity(), name, media);
        searchKey = listener.getGiphyKey();
    }

    @Override
    public void run() {
        activity.cameraPresenter.getCameraParams().setArGiphySearchKey(searchKey);
        super.run();
    }
}
