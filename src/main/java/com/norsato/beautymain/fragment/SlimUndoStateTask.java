package com.norsato.beautymain.fragment;

/**
 * Undo shows while a push can be undone (on the UI thread).
 */
final class SlimUndoStateTask implements Runnable {
    private final SlimFragment fragment;

    SlimUndoStateTask(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setUndoVisible(fragment.slimController.canUndo());
    }
}
