package com.elrovio.camera.montage;

import com.elrovio.camera.widget.OriginSeekBar;

/** The adjust page's YOffset slider: a change from the user goes to the page. */
class YOffsetChangeListener implements OriginSeekBar.OnProgressChangeListener {
    private final MontageAdjustPageFragment page;

    YOffsetChangeListener(MontageAdjustPageFragment page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            page.onYOffsetChanged(progress);
        }
    }
}
