/*
 * Passes each single tap on the eye enlarge picture to the fragment's hideHint; the tap's position
 * is not used, so a tap anywhere counts.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/**
 * A tap on the picture closes the hint.
 */
final class EyesSingleClickListener implements GestureImageView.OnSingleClickListener {
    private final EyesEnlargeFragment fragment;

    EyesSingleClickListener(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick() {
        fragment.hideHint();
    }
}
