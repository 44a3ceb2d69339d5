/*
 * Sets up the magic-brush tool when its tab is clicked. It shows the brush size bar and the
 * magic-brush list, hides the color and eraser controls, and highlights the magicBrush tab. It
 * then loads the first DrawBitmapModel onto the drawing view and puts mPhotoEditor into brush mode
 * 3 with drawing on. Unlike the blur tab, it leaves the brushSize progress as it was.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.MagicBrushAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.DrawBitmapModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class MagicBrushClickListener implements View.OnClickListener {
   public final EditImageActivity editImageActivity;

   public MagicBrushClickListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public void onClick(View view) {
      this.editImageActivity.brushSize.setVisibility(0);
      this.editImageActivity.mColorBush.setVisibility(8);
      this.editImageActivity.eraseSize.setVisibility(8);
      this.editImageActivity.mMagicBrush.setVisibility(0);
      this.editImageActivity.erase.setImageResource(R.drawable.erase);
      this.editImageActivity.magicBrush.setBackground(this.editImageActivity.getResources().getDrawable(R.drawable.border_bottom));
      this.editImageActivity.magicBrush.setTextColor(this.editImageActivity.getResources().getColor(R.color.colorAccent));
      this.editImageActivity.brush.setBackgroundResource(0);
      this.editImageActivity.brush.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      this.editImageActivity.brushBlur.setBackgroundResource(0);
      this.editImageActivity.brushBlur.setTextColor(this.editImageActivity.getResources().getColor(R.color.accent_black));
      // The model list is built from the application context, and its first entry becomes the
      // default magic brush. An empty list would make get(0) throw.
      DrawBitmapModel model = (DrawBitmapModel)MagicBrushAdapter.lstDrawBitmapModel(this.editImageActivity.getApplicationContext()).get(0);
      // brushDrawingView is used here without the null check the size listeners make.
      this.editImageActivity.mPhotoEditor.brushDrawingView.setCurrentMagicBrush(model);
      this.editImageActivity.mPhotoEditor.setBrushMode(3);
      this.editImageActivity.mPhotoEditor.setBrushDrawingMode(true);
      MagicBrushAdapter adapter = (MagicBrushAdapter)this.editImageActivity.mMagicBrush.getAdapter();
      // The adapter's selection is set to 0 to match the brush chosen above. It is changed before
      // notifyDataSetChanged so that the rebind draws that selection.
      adapter.selectedColorIndex = 0;
      this.editImageActivity.mMagicBrush.scrollToPosition(0);
      adapter.notifyDataSetChanged();
   }
}
