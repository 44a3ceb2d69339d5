package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class WrinkleCancelTask implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final String name;

    WrinkleCancelTask(RemoveWrinkleFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
