package com.norsato.beautymain.fragment;

/**
 * The soft-focus page went to the background. Its controller holds its pictures in memory, so
 * there is nothing to write; the progress view goes.
 */
final class SaveImageTask implements Runnable {
    private final SoftFocusFragment fragment;
    private final String name;

    SaveImageTask(SoftFocusFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.isActivityAlive()) {
            fragment.hostActivity.runOnUiThread(fragment::dismissLoading);
        }
    }
}
