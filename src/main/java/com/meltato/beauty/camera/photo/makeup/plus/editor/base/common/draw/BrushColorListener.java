/*
 * Callback through which a palette reports the color string a user picked.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw;

public interface BrushColorListener {

    void onColorChanged(String colorCode);
}
