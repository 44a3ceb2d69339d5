package com.drarerix.beauty.camera.plus.makeup.photo.editor.listener;

/**
 * A screen that can open the premium page and hear when it closes.
 */
public interface PremiumListener {

    void openPremium(String source);

    void onPremiumClosed();
}
