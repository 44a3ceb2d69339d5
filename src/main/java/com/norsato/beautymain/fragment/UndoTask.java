package com.norsato.beautymain.fragment;

/**
 * Undoes the soft-focus page's last apply off the UI thread, then shows the picture.
 */
final class UndoTask implements Runnable {
    private final SoftFocusFragment fragment;
    private final String name;

    UndoTask(SoftFocusFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.processor.undo();
        fragment.refreshImage(false, false);
    }
}
