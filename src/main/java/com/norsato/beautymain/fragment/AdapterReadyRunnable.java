package com.norsato.beautymain.fragment;

/** The new filter list is laid out: it shows the selected filter. */
final class AdapterReadyRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    AdapterReadyRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new ScrollToSelectedRunnable(fragment).run();
    }
}
