package com.norsato.beautymain.fragment;

/**
 * The last stroke is undone; then the result is shown.
 */
final class WrinkleUndoTask implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final String name;

    WrinkleUndoTask(RemoveWrinkleFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.nativeController.undo();
        fragment.refreshView();
    }
}
