package com.elrovio.camera.montage;

import com.elrovio.camera.widget.OriginSeekBar;

/** The adjust page's XOffset slider: a change from the user goes to the page. */
class XOffsetChangeListener implements OriginSeekBar.OnProgressChangeListener {
    private final MontageAdjustPageFragment page;

    XOffsetChangeListener(MontageAdjustPageFragment page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        if (fromUser) {
            page.onXOffsetChanged(progress);
        }
    }
}
