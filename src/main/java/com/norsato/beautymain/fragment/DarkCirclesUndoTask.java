package com.norsato.beautymain.fragment;

/**
 * The last stroke is undone; then the result is shown.
 */
final class DarkCirclesUndoTask implements Runnable {
    private final DarkCirclesFragment fragment;
    private final String name;

    DarkCirclesUndoTask(DarkCirclesFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.imageStackModel.undo();
        fragment.onRefresh();
    }
}
