/*
 * Empty callback interface that declares no methods for implementers to provide.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw;

public interface BrushMagicListener {

}
