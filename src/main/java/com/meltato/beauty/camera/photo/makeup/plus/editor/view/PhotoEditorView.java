package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The editor's canvas: the photo in the filter view, the brush layer over it and the stickers on
 * top. The photo is fitted in the middle; the space around it stays transparent.
 */
public class PhotoEditorView extends StickerView {
    public ImageGLSurfaceView glSurfaceView;
    public BrushDrawingView brushDrawingView;
    public Bitmap currentBitmap;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new ImageGLSurfaceView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        glSurfaceView.setImageBitmap(bitmap);
    }

    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /**
     * Hands over the photo as the filter view renders it, filter included.
     */
    public void saveGLSurfaceViewAsBitmap(OnSaveBitmap onSaveBitmap) {
        glSurfaceView.getResultBitmap(onSaveBitmap::onBitmapReady);
    }
}
