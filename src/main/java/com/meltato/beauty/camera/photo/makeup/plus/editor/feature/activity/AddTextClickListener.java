/*
 * Starts a new text sticker when clicked. It clears the editor's selected sticker, opens the text
 * editor dialog over the activity, and stores that dialog on the activity. It then attaches a
 * NewTextStickerListener as the dialog's textEditor callback.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;

import java.util.Objects;

public final class AddTextClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public AddTextClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.mPhotoEditorView.setHandlingSticker(null);
        EditImageActivity editImageActivity = this.activity;
        Objects.requireNonNull(editImageActivity);
        TextEditorDialogFragment show = TextEditorDialogFragment.show(editImageActivity);
        // The activity keeps this reference so that KeyboardHeightListener can resize this
        // dialog's bottom toolbar when the keyboard height changes.
        editImageActivity.textEditorDialogFragment = show;
        show.textEditor = new NewTextStickerListener(editImageActivity);
    }
}
