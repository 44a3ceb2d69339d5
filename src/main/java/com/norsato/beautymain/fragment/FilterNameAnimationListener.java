/*
 * Removes the filter page's name label once its animation ends, so the label takes no space after
 * it has faded.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

/** The filter's name is gone once it has faded out. */
final class FilterNameAnimationListener implements Animation.AnimationListener {
    private final BeautyFilterEffectsFragment fragment;

    FilterNameAnimationListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only the end is handled; the start and repeat callbacks are left empty on purpose.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.filterNameText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
