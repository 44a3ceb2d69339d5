package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class EnhanceCancelTask implements Runnable {
    private final AIEnhanceFragment fragment;
    private final String name;

    EnhanceCancelTask(AIEnhanceFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
