package com.norsato.mypage;

import android.view.animation.Animation;

/**
 * Listens to the puzzle entry's slide out of view; the entry stays out (fill-after) until the
 * scroll ends and slideBannerOut() brings it back, so no step is taken here.
 */
class SlideAnimationListener implements Animation.AnimationListener {

    SlideAnimationListener(BeautyAlbumActivity activity) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
