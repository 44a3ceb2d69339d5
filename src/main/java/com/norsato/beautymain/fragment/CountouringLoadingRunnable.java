package com.norsato.beautymain.fragment;

/**
 * The loading dialog shows or goes (on the UI thread); the module's dialog is never cancelled by a tap
 * outside, whatever canCancel asks.
 */
final class CountouringLoadingRunnable implements Runnable {
    private final CountouringFragment fragment;
    private final boolean loading;
    private final boolean canCancel;

    CountouringLoadingRunnable(CountouringFragment fragment, boolean loading, boolean canCancel) {
        this.fragment = fragment;
        this.loading = loading;
        this.canCancel = canCancel;
    }

    @Override
    public void run() {
        if (loading) {
            fragment.showLoadingDialog();
        } else {
            fragment.dismissLoading();
        }
    }
}
