package com.norsato.beautymain.fragment;

/**
 * Leaves a GL module without applying: the editor keeps its picture.
 */
final class SaveEffectRunnable implements Runnable {
    private final BaseOpenGLFragment fragment;

    SaveEffectRunnable(BaseOpenGLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
        fragment.closeModule(false);
    }
}
