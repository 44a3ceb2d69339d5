/*
 * Empty interface; the adapter casts its listener to the editing activity.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.adjust;

public interface AdjustListener {
}
