/*
 * Runs the filter page's group loading on whichever worker thread executes it, under the given
 * thread name.
 */
package com.norsato.beautymain.fragment;

/** Loads the filter groups off the UI thread. */
final class LoadFilterDataTask implements Runnable {
    private final BeautyFilterEffectsFragment fragment;
    private final String name;

    LoadFilterDataTask(BeautyFilterEffectsFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        // The name is set before loading, so the thread carries it for the whole load.
        Thread.currentThread().setName(name);
        fragment.loadFilterGroups();
    }
}
