package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

/**
 * Listener of the photo editor's view changes; the editor only checks whether one is set.
 */
public interface OnPhotoEditorListener {
}
