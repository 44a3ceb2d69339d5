/*
 * Worker-thread body. The controller undoes first; only then are the result shown and the undo
 * state refreshed, so both see the shortened history.
 */
package com.norsato.beautymain.fragment;

/**
 * The last push is undone; then the result is shown.
 */
final class SlimUndoTask implements Runnable {
    private final SlimFragment fragment;
    private final String name;

    SlimUndoTask(SlimFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.slimController.undo();
        fragment.showNativeResult(fragment.slimImageView, false);
        fragment.refreshUndoState();
    }
}
