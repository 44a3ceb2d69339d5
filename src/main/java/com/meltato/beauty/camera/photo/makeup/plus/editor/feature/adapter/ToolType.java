/*
 * Defines a fixed set of editor tool kinds as enum constants, compared by identity and listed in
 * declaration order.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter;

public enum ToolType {
    /**
     * NONE is an ordinary constant, so it can be passed where a value is needed but no tool
     * applies.
     */
    NONE,
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    CROP,
    STICKER,
    ADJUST,
    OVERLAY,
    SQUARE,
    SPLASH,
    BLUR,
    MOSAIC,
    BEAUTY,
    LAYOUT,
    BORDER,
    RATIO,
    BACKGROUND,
    ROTATE,
    H_FLIP,
    V_FLIP,
    REPLACE,
    PIECE,
    COLOR,
    BLEND
}
