/*
 * Reads the adapter's selected position and hands it to the index view.
 */
package com.norsato.beautymain.fragment;

/** The filter list scrolls to the selected filter. */
final class ScrollToSelectedRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    ScrollToSelectedRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A negative position means nothing is selected, so there is no scroll. The position is
        // read once for the check and again for the scroll.
        if (fragment.filterAdapter != null && fragment.filterAdapter.getSelectedPosition() >= 0) {
            fragment.filterIndexView.scrollToFilter(fragment.filterAdapter.getSelectedPosition());
        }
    }
}
