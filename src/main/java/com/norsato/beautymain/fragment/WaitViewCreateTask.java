/*
 * Polls FaceEditManager on a worker thread every 50 ms until it reports ready, for at most WAIT_MS
 * (5 s), then calls the fragment's refreshUi whether or not readiness came; an interrupt ends the
 * wait without that refresh.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.FaceEditManager;

/**
 * Waits (up to WAIT_MS) until the editor's picture is ready, then lets the module show its state.
 */
final class WaitViewCreateTask implements Runnable {
    static final long WAIT_MS = 5000L;
    private final BaseAutoHandModuleFragment fragment;
    private final String name;

    WaitViewCreateTask(BaseAutoHandModuleFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!FaceEditManager.getInstance().isReady() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the thread's owner can still see it;
                // returning here skips refreshUi.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fragment.refreshUi();
    }
}
