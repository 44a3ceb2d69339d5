package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;

import java.util.Objects;

/**
 * Opens a new text dialog with no sticker selected.
 */
public final class EditImageActivity$11 implements View.OnClickListener {
    public final EditImageActivity this$0;

    public EditImageActivity$11(EditImageActivity editImageActivity) {
        this.this$0 = editImageActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.mPhotoEditorView.setHandlingSticker(null);
        EditImageActivity editImageActivity = this.this$0;
        Objects.requireNonNull(editImageActivity);
        TextEditorDialogFragment show = TextEditorDialogFragment.show(editImageActivity);
        // The dialog is kept on the activity so that keyboard height changes can resize its bottom
        // toolbar.
        editImageActivity.textEditorDialogFragment = show;
        show.textEditor = new EditImageActivity$18(editImageActivity);
    }
}
