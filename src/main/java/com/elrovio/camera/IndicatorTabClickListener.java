package com.elrovio.camera;

import com.elrovio.camera.widget.IndicatorBar;

/** A tab of the beauty panel's indicator (filter 1, beauty 2, makeup 4) opens its fragment. */
class IndicatorTabClickListener implements IndicatorBar.OnTabClickListener {
    private final ActivityCamera activity;

    IndicatorTabClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int id) {
        activity.selectTab(id);
    }
}
