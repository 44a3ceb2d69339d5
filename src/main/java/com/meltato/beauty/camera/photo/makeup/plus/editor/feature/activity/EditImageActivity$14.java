package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.widget.SeekBar;

/**
 * Maps progress 0..100 to filter intensity 0.0..1.0, so 75 gives 0.75.
 */
public final class EditImageActivity$14 implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity this$0;

    public EditImageActivity$14(EditImageActivity editImageActivity) {
        this.this$0 = editImageActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.this$0.mPhotoEditorView.setFilterIntensity(((float) i) / 100.0f);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
