/*
 * When clicked, hides the add-sticker control and slides the activity's sticker list panel up into
 * view, so a sticker can be picked.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

public final class AddStickerClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public AddStickerClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 8 is View.GONE, so the control also gives up its layout space while the list is showing.
        this.activity.addNewSticker.setVisibility(8);
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.slideUp(editImageActivity.wrapStickerList);
    }
}
