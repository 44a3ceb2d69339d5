/*
 * Passes the seek bar's progress straight to the photo editor view's filter intensity on every
 * change, whether the user dragged the bar or code set it; the touch start and stop callbacks do
 * nothing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.widget.SeekBar;

/**
 * Maps progress 0..100 to filter intensity 0.0..1.0, so 75 gives 0.75.
 */
public final class OverlayIntensityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public OverlayIntensityChangeListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The cast to float matters: integer division would turn every progress below 100 into 0.
        this.activity.mPhotoEditorView.setFilterIntensity(((float) i) / 100.0f);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
