/*
 * Catches a bitmap passed to onBitmapReady so the caller can read it later from the array it
 * supplied.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.graphics.Bitmap;

import com.meltato.beauty.camera.photo.makeup.plus.editor.view.OnSaveBitmap;

public final class StickerBitmapReceiver implements OnSaveBitmap {
   public final Bitmap[] bitmapHolder;

   public StickerBitmapReceiver(Bitmap[] bitmaps) {
      this.bitmapHolder = bitmaps;
   }

   @Override
   public final void onBitmapReady(Bitmap bitmap) {
      // Every call replaces slot 0. The caller's array needs a length of at least one.
      this.bitmapHolder[0] = bitmap;
   }
}
