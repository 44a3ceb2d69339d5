/*
 * Maps the brush size SeekBar to the brush stroke size on the editor's drawing view. It resizes on
 * every change, whether the user dragged the bar or code set it.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.widget.SeekBar;

import com.meltato.beauty.camera.photo.makeup.plus.editor.view.BrushDrawingView;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.PhotoEditor;

public final class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity editImageActivity;

   public BrushSizeChangeListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      PhotoEditor photoEditor = this.editImageActivity.mPhotoEditor;
      // Adds 10 to the progress, so progress 0 gives a size of 10 and progress 20 gives 30.
      float size = (float)(progress + 10);
      BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
      // When the editor has no drawing view yet, the change is dropped and not stored.
      if (brushDrawingView != null) {
         brushDrawingView.setBrushSize(size);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
