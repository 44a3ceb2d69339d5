package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class AcneCancelTask implements Runnable {
    private final AcneFragment fragment;
    private final String name;

    AcneCancelTask(AcneFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
