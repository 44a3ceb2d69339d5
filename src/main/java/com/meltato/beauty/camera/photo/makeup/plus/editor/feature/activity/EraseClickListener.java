/*
 * Switches the editing UI to the eraser when its button is clicked. Only the eraser size bar is
 * shown, and the three text tabs lose their highlight. The erase icon changes to its selected
 * drawable before mPhotoEditor enters eraser mode.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class EraseClickListener implements View.OnClickListener {
   public final EditImageActivity editImageActivity;

   public EraseClickListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public void onClick(View view) {
      // Hides the brush size bar, the color list and the magic-brush list, and shows only
      // eraseSize (0 = VISIBLE, 8 = GONE).
      this.editImageActivity.brushSize.setVisibility(8);
      this.editImageActivity.mColorBush.setVisibility(8);
      this.editImageActivity.eraseSize.setVisibility(0);
      this.editImageActivity.mMagicBrush.setVisibility(8);
      this.editImageActivity.brush.setBackgroundResource(0);
      this.editImageActivity.brush.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.magicBrush.setBackgroundResource(0);
      this.editImageActivity.magicBrush.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.brushBlur.setBackgroundResource(0);
      this.editImageActivity.brushBlur.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.erase.setImageResource(R.drawable.erase_selected);
      this.editImageActivity.mPhotoEditor.brushEraser();
      // Resets the eraser to progress 20. EraseSizeChangeListener passes progress through
      // unchanged, so this gives an eraser size of 20.
      this.editImageActivity.eraseSize.setProgress(20);
   }
}
