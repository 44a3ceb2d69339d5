package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

/**
 * Told by the brush view when a stroke has been drawn.
 */
public interface BrushViewChangeListener {

    void onViewAdd(BrushDrawingView brushDrawingView);
}
