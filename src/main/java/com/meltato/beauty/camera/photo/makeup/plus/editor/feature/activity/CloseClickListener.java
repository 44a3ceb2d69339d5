package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
   public final EditImageActivity editImageActivity;

   public CloseClickListener(EditImageActivity activity) {
      this.editImageActivity = activity;
   }

   @Override
   public void onClick(View view) {
      // Every click is forwarded to EditImageActivity.pressBack for the held activity.
      EditImageActivity.pressBack(this.editImageActivity);
   }
}
