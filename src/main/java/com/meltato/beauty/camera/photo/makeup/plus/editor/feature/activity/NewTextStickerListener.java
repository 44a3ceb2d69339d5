/*
 * Receives the results of the text editor dialog. Confirming adds a new text sticker, and backing
 * out leaves the screen only when the image has no stickers.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.AddTextProperties;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.TextEditorDialogFragment;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.TextSticker;

public final class NewTextStickerListener implements TextEditorDialogFragment.TextEditor {
   public final EditImageActivity editImageActivity;

   public NewTextStickerListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public final void onBackButton() {
      // If any sticker exists, backing out of the dialog keeps the activity open.
      if (this.editImageActivity.mPhotoEditorView.getStickers().isEmpty()) {
         this.editImageActivity.onBackPressed();
      }
   }

   @Override
   public final void onDone(AddTextProperties properties) {
      // Each confirm makes a new TextSticker from the properties, so repeated confirms add
      // separate stickers.
      this.editImageActivity.mPhotoEditorView.addSticker(new TextSticker(this.editImageActivity.getApplicationContext(), properties));
   }
}
