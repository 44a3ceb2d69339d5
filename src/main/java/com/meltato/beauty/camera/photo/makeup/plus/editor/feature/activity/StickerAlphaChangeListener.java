/*
 * Applies the SeekBar position as the alpha of whichever sticker is currently selected on the
 * editor view.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.widget.SeekBar;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.Sticker;

public final class StickerAlphaChangeListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity editImageActivity;

   public StickerAlphaChangeListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Sticker currentSticker = this.editImageActivity.mPhotoEditorView.getCurrentSticker();
      if (currentSticker != null) {
         // Progress is passed on unchanged, so its valid range depends on the bar's maximum. With
         // no current sticker, the change is ignored.
         currentSticker.setAlpha(progress);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
