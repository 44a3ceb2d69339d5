package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class NarrowNoseCancelTask implements Runnable {
    private final NarrowNoseFragment fragment;
    private final String name;

    NarrowNoseCancelTask(NarrowNoseFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
