/*
 * Maps the eraser size SeekBar straight onto the drawing view's eraser size, and calls eraser mode
 * again when a drag ends.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.widget.SeekBar;

import com.meltato.beauty.camera.photo.makeup.plus.editor.view.BrushDrawingView;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditor;

public final class EraseSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity editImageActivity;

   public EraseSizeChangeListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      PhotoEditor photoEditor = this.editImageActivity.mPhotoEditor;
      // There is no offset, unlike the brush bar's +10, so progress 0 gives an eraser size of 0.
      float size = (float)progress;
      BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
      // Only brushDrawingView is null-checked. Without one, the size change is ignored.
      if (brushDrawingView != null) {
         brushDrawingView.setBrushEraserSize(size);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      // Runs after each drag, on top of the size updates made during it.
      this.editImageActivity.mPhotoEditor.brushEraser();
   }
}
