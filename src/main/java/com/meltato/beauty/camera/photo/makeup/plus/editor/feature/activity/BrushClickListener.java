/*
 * Sends a click on the plain color brush tab to EditImageActivity.showColorBrush, which does all
 * the UI and editor setup.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

public final class BrushClickListener implements View.OnClickListener {
   public final EditImageActivity editImageActivity;

   public BrushClickListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public void onClick(View view) {
      EditImageActivity activity = this.editImageActivity;
      int clinit = EditImageActivity.$r8$clinit;
      activity.showColorBrush();
   }
}
