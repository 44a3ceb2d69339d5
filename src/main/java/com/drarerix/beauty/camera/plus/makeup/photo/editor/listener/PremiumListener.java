package com.drarerix.beauty.camera.plus.makeup.photo.editor.listener;

/** A screen that opens the premium page for its fragments and hears it close. */
public interface PremiumListener {
    void openPremium(String source);

    void onPremiumClosed();
}
