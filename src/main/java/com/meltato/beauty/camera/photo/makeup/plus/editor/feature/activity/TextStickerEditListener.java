/*
 * Handles both outcomes of the text editor dialog that StickerOperationListener opens on a double
 * tap, reaching the photo editor view through that listener's activity. Back shows the hidden
 * sticker again. Done drops it from the sticker list and adds a new TextSticker built from the
 * edited properties.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.AddTextProperties;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.Sticker;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.TextSticker;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditorView;

/**
 * Receives the result of editing an existing text sticker, which was hidden when the dialog
 * opened.
 */
public final class TextStickerEditListener implements TextEditorDialogFragment.TextEditor {
    public final StickerOperationListener listener;

    public TextStickerEditListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment.TextEditor
    public final void onBackButton() {
        PhotoEditorView photoEditorView = this.listener.activity.mPhotoEditorView;
        Sticker sticker = photoEditorView.lastHandlingSticker;
        // Only a sticker that is still hidden is shown and redrawn, so a second back press changes
        // nothing.
        if (sticker != null && !sticker.isShow) {
            sticker.isShow = true;
            photoEditorView.invalidate();
        }
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment.TextEditor
    public final void onDone(AddTextProperties addTextProperties) {
        // This relies on the last handled sticker being the one hidden for editing; the new
        // sticker goes through addSticker instead of taking the old list index.
        this.listener.activity.mPhotoEditorView.getStickers().remove(this.listener.activity.mPhotoEditorView.getLastHandlingSticker());
        EditImageActivity editImageActivity = this.listener.activity;
        editImageActivity.mPhotoEditorView.addSticker(new TextSticker(editImageActivity, addTextProperties));
    }
}
