/*
 * Hides the camera's cover image once its fade-out ends and frees the bitmap it showed, resetting
 * alpha so the next cover can fade in from full opacity.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;

/**
 * End of the cover's fade-out: the cover goes away with its picture.
 */
class CoverFadeListener extends AnimatorListenerAdapter {
    private final ActivityCamera activity;
    private final Bitmap bitmap;

    CoverFadeListener(ActivityCamera activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.coverImage.setVisibility(View.GONE);
        // The view lets go of the bitmap before it is recycled, so it does not draw a recycled
        // bitmap.
        activity.binding.coverImage.setImageBitmap(null);
        activity.binding.coverImage.setAlpha(1f);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
