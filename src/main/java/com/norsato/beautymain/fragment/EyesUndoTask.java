package com.norsato.beautymain.fragment;

/**
 * The last enlargement is undone; then the result is shown.
 */
final class EyesUndoTask implements Runnable {
    private final EyesEnlargeFragment fragment;
    private final String name;

    EyesUndoTask(EyesEnlargeFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.controller.undo();
        fragment.onRefresh();
    }
}
