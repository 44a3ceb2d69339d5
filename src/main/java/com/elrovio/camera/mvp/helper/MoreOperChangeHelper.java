package com.elrovio.camera.mvp.helper;

import android.view.View;

/**
 * The "more" panel of the top bar.
 */
public class MoreOperChangeHelper {

    private final View morePanel;

    public MoreOperChangeHelper(View morePanel) {
        this.morePanel = morePanel;
    }

    /** Stops its animation and lets go of its listeners when the screen goes. */
    public void release() {
        morePanel.animate().cancel();
        morePanel.setOnClickListener(null);
    }
}
