package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class SimpleBeautyCancelTask implements Runnable {
    private final SimpleBeautyFragment fragment;
    private final String name;

    SimpleBeautyCancelTask(SimpleBeautyFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
