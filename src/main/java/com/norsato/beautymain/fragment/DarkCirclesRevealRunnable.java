package com.norsato.beautymain.fragment;

/**
 * Hold-to-compare: the picture as it came in (show) or the result so far; drawing is off while the
 * original shows (on the UI thread).
 */
final class DarkCirclesRevealRunnable implements Runnable {
    private final DarkCirclesFragment fragment;
    private final boolean show;
    private final boolean force;

    DarkCirclesRevealRunnable(DarkCirclesFragment fragment, boolean show, boolean force) {
        this.fragment = fragment;
        this.show = show;
        this.force = force;
    }

    @Override
    public void run() {
        if (show || force) {
            fragment.maskImageView.setDrawEnabled(!show);
        }
        fragment.showNativeResult(fragment.maskImageView, show);
    }
}
