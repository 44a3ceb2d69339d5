/*
 * Sets up the blur-brush tool when its tab is clicked. It shows the brush size bar and color list,
 * hides the eraser and magic-brush controls, and moves the tab highlight onto brushBlur. It then
 * puts mPhotoEditor into brush mode 2 with drawing enabled.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.ColorAdapter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class BrushBlurClickListener implements View.OnClickListener {
   public final EditImageActivity editImageActivity;

   public BrushBlurClickListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public void onClick(View view) {
      // The values 0 and 8 are View.VISIBLE and View.GONE. Only brushSize and mColorBush stay
      // visible for this tool.
      this.editImageActivity.brushSize.setVisibility(0);
      this.editImageActivity.mColorBush.setVisibility(0);
      ColorAdapter adapter = (ColorAdapter)this.editImageActivity.mColorBush.getAdapter();
      // The index is reset before notifyDataSetChanged so that the rebind shows the first color as
      // selected. Changing the order would leave the old highlight on screen until the next
      // refresh.
      adapter.selectedColorIndex = 0;
      this.editImageActivity.mColorBush.scrollToPosition(0);
      adapter.notifyDataSetChanged();
      this.editImageActivity.eraseSize.setVisibility(8);
      this.editImageActivity.mMagicBrush.setVisibility(8);
      // Puts the erase button back to its unselected icon and clears the other two text tabs, so
      // only the blur tab looks selected.
      this.editImageActivity.erase.setImageResource(R.drawable.erase);
      this.editImageActivity.magicBrush.setBackgroundResource(0);
      this.editImageActivity.magicBrush.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.brush.setBackgroundResource(0);
      this.editImageActivity.brush.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.brushBlur.setBackground(this.editImageActivity.getResources().getDrawable(R.drawable.border_bottom));
      this.editImageActivity.brushBlur.setTextColor(this.editImageActivity.getResources().getColor(R.color.colorAccent));
      this.editImageActivity.mPhotoEditor.setBrushMode(2);
      this.editImageActivity.mPhotoEditor.setBrushDrawingMode(true);
      // This restarts the brush size at progress 20 on every click. If BrushSizeChangeListener is
      // the listener on brushSize, it adds 10, which gives a size of 30.
      this.editImageActivity.brushSize.setProgress(20);
   }
}
