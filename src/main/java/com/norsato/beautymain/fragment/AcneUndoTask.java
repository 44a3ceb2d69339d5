package com.norsato.beautymain.fragment;

/**
 * The last tap is undone; then the result is shown.
 */
final class AcneUndoTask implements Runnable {
    private final AcneFragment fragment;
    private final String name;

    AcneUndoTask(AcneFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.acneController.undo();
        fragment.onRefresh();
    }
}
