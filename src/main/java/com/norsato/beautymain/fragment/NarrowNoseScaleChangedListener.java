/*
 * Keeps the nose page's last zoom and toggles its title on each pinch-zoom change, so the title
 * never covers a zoomed picture.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/**
 * The zoom is kept; the title is hidden while the picture is zoomed.
 */
final class NarrowNoseScaleChangedListener implements GestureImageView.OnGestureScaleChangeListener {
    private final NarrowNoseFragment fragment;

    NarrowNoseScaleChangedListener(NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGestureScaleChanged(float scaleX, float scaleY, float dx, float dy, float startDx, float startDy) {
        // Only the x scale is stored as the last scale; the y scale and the offsets are not kept.
        fragment.lastScale = scaleX;
        if (fragment.titleView != null) {
            // Within 0.01 of 1 on both axes counts as unzoomed: a scale of 1.2 hides the title,
            // while 1.004 shows it.
            boolean zoomed = Math.abs(scaleX - 1f) > 0.01f || Math.abs(scaleY - 1f) > 0.01f;
            fragment.titleView.setVisibility(zoomed ? View.GONE : View.VISIBLE);
        }
    }
}
