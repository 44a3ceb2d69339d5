package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import com.giphy.sdk.core.models.Media;

/** The camera's side of the AR search's GIF results. */
public interface GiphyListener {
    void onGifSelected(Media media);

    /** 2: the search was dismissed. */
    void onStateChanged(int state);

    void onGiphyPageChanged(int position);

    void onGiphyKeyChanged(String keyword);

    void onGiphyHotClickChanged(boolean isHotClick);
}
