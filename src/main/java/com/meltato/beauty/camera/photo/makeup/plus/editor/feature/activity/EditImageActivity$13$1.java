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
public final class EditImageActivity$13$1 implements TextEditorDialogFragment.TextEditor {
    public final EditImageActivity$13 this$1;

    public EditImageActivity$13$1(EditImageActivity$13 listener) {
        this.this$1 = listener;
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment.TextEditor
    public final void onBackButton() {
        PhotoEditorView photoEditorView = this.this$1.this$0.mPhotoEditorView;
        Sticker sticker = photoEditorView.lastHandlingSticker;
        if (sticker != null && !sticker.isShow) {
            sticker.isShow = true;
            photoEditorView.invalidate();
        }
    }

    @Override // com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment.TextEditor
    public final void onDone(AddTextProperties addTextProperties) {
        this.this$1.this$0.mPhotoEditorView.getStickers().remove(this.this$1.this$0.mPhotoEditorView.getLastHandlingSticker());
        EditImageActivity editImageActivity = this.this$1.this$0;
        editImageActivity.mPhotoEditorView.addSticker(new TextSticker(editImageActivity, addTextProperties));
    }
}
