package com.elrovio.camera.montage;

import com.elrovio.camera.widget.OriginSeekBar;

/** The adjust page's Scale slider: a change from the user goes to the page. */
class ScaleChangeListener implements OriginSeekBar.OnProgressChangeListener {
    private final MontageAdjustPageFragment page;

    ScaleChangeListener(MontageAdjustPageFragment page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            page.onScaleChanged(progress);
        }
    }
}
