package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.widget.SeekBar;

import app.common.prefs.FilterPreferences;

/**
 * The strength bar: in movie mode it sets the selected filter's strength (kept per filter when the
 * drag ends); in blur mode the selected style tab's strength.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final MovieBlurListFragment fragment;

    SeekBarListener(MovieBlurListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || fragment.listener == null) {
            return;
        }
        if (fragment.currentMode == MovieBlurListFragment.MODE_MOVIE) {
            fragment.filterProgress = progress;
            fragment.listener.onProgressChanged(progress, seekBar.getMax());
        } else {
            fragment.defaultProgress = progress;
            fragment.listener.onModeProgressChanged(fragment.selectedTab, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.currentMode == MovieBlurListFragment.MODE_MOVIE && fragment.selectedFilterId > 0) {
            FilterPreferences.saveFilterAlpha(fragment.selectedFilterId, seekBar.getProgress());
        }
    }
}
