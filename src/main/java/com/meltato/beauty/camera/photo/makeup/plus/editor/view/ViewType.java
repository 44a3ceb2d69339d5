package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

/**
 * Kind of view that the photo editor adds.
 */
public enum ViewType {
    BRUSH_DRAWING
}
