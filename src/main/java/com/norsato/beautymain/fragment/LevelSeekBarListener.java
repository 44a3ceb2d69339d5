package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

import com.elrovio.camera.filter.FilterSelector;
import com.meitu.template.bean.Filter;

import app.common.prefs.FilterPreferences;

/**
 * The level slider of two screens. On the filter page it sets the filter's strength (0-100),
 * drawn as the user slides and kept for the filter when they let go. On the AR effect page it
 * sets the material's makeup or beauty level and hides the level tip when they let go.
 */
final class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final BeautyFilterEffectsFragment filterFragment;
    private final AREffectFragment arFragment;

    LevelSeekBarListener(BeautyFilterEffectsFragment fragment) {
        this.filterFragment = fragment;
        this.arFragment = null;
    }

    LevelSeekBarListener(AREffectFragment fragment) {
        this.filterFragment = null;
        this.arFragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (arFragment != null) {
            arFragment.onProgressChanged(progress);
            return;
        }
        Filter filter = filterFragment.currentFilter;
        if (filter == null || filterFragment.renderer == null) {
            return;
        }
        filter.setAlpha(progress);
        if (FilterSelector.usesEffectAlpha(filter)) {
            filterFragment.renderer.setEffectAlpha(progress / 100.0f);
        } else {
            filterFragment.renderer.setFilterAlpha(progress / 100.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (arFragment != null) {
            arFragment.hideAdjustTip();
            return;
        }
        Filter filter = filterFragment.currentFilter;
        if (filter != null && filter.getFilterId() != null) {
            FilterPreferences.saveFilterAlpha(filter.getFilterId(), seekBar.getProgress());
        }
    }
}
