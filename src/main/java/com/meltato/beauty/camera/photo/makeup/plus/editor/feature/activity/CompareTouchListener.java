package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Compare button of the filter and overlay panels: while it is held the photo shows without the
 * effect; on release the effect comes back at the panel's intensity.
 */
public final class CompareTouchListener implements View.OnTouchListener {
    public final EditImageActivity activity;

    public CompareTouchListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SeekBar intensity = view == this.activity.compareOverlay ? this.activity.overlayIntensity : this.activity.filterIntensity;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.mPhotoEditorView.setFilterIntensity(0.0f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.mPhotoEditorView.setFilterIntensity(((float) intensity.getProgress()) / 100.0f);
                return true;
            default:
                return true;
        }
    }
}
