package com.norsato.beautymain.taller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.support.v7.app.AppCompatActivity;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.TallerProcessor;

/**
 * Base of a screen that edits the editor's picture with a preview of its own: the screen makes its
 * preview, gets the picture once the preview is laid out, and its processor works on the full-size
 * picture (whose result goes onto the edit stack when the screen applies it).
 */
public abstract class CompoundEffectActivityBase extends AppCompatActivity implements CompoundEffectPreview.PreviewListener {
    public CompoundEffectPreview effectPreview;
    public TallerProcessor processor;
    /** The editor's picture as the screen got it. */
    protected Bitmap originalBitmap;

    @NonNull
    public abstract CompoundEffectPreview createPreview();

    protected abstract void onBitmapLoaded(Bitmap bmp);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        originalBitmap = FaceEditManager.getInstance().getEffectBitmap();
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            finish();
            return;
        }
        processor = new TallerProcessor();
        effectPreview = createPreview();
        effectPreview.setPreviewListener(this);
        // The picture is fitted to the preview's size, so it comes once the preview has one.
        effectPreview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left <= 0 || bottom - top <= 0) {
                    return;
                }
                view.removeOnLayoutChangeListener(this);
                view.post(() -> {
                    if (!isFinishing()) {
                        onBitmapLoaded(originalBitmap);
                        setEditEnabled(true);
                    }
                });
            }
        });
    }

    /** The picture takes touches (while it is being laid out it does not). */
    protected void setEditEnabled(boolean enabled) {
        if (effectPreview != null) {
            effectPreview.setEnabled(enabled);
        }
    }
}
