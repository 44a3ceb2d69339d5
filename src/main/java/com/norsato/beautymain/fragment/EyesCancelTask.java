package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class EyesCancelTask implements Runnable {
    private final EyesEnlargeFragment fragment;
    private final String name;

    EyesCancelTask(EyesEnlargeFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
