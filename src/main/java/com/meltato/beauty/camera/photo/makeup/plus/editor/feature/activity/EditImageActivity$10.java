package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

/**
 * Hides the add-sticker button and slides the sticker list up in its place.
 */
public final class EditImageActivity$10 implements View.OnClickListener {
    public final EditImageActivity this$0;

    public EditImageActivity$10(EditImageActivity editImageActivity) {
        this.this$0 = editImageActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.addNewSticker.setVisibility(8);
        EditImageActivity editImageActivity = this.this$0;
        editImageActivity.slideUp(editImageActivity.wrapStickerList);
    }
}
