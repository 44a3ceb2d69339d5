/*
 * Shows the premium tip at a later point, so it first checks that the host can still take a
 * dialog.
 */
package com.norsato.beautymain.fragment;

/** Shows the premium filter's tip dialog. */
final class GuideTipRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    GuideTipRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null or finishing host activity skips the dialog, because showing a dialog on a
        // finishing activity can fail.
        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            fragment.showFilterDialog();
        }
    }
}
