package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Compare button of the filter and overlay panels: while it is held the photo shows without the
 * effect; on release the effect comes back at the panel's intensity.
 */
public final class EditImageActivity$17 implements View.OnTouchListener {
    public final EditImageActivity this$0;

    public EditImageActivity$17(EditImageActivity editImageActivity) {
        this.this$0 = editImageActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SeekBar intensity = view == this.this$0.compareOverlay ? this.this$0.overlayIntensity : this.this$0.filterIntensity;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.this$0.mPhotoEditorView.setFilterIntensity(0.0f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.this$0.mPhotoEditorView.setFilterIntensity(((float) intensity.getProgress()) / 100.0f);
                return true;
            default:
                return true;
        }
    }
}
