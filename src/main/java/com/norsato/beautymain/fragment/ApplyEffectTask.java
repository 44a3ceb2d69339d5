package com.norsato.beautymain.fragment;

/**
 * Runs a GL module's effect on the picture off the UI thread, then applies it.
 */
final class ApplyEffectTask implements Runnable {
    private final BaseOpenGLFragment fragment;
    private final String name;

    ApplyEffectTask(BaseOpenGLFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        EffectPostProcessListener listener = new EffectPostProcessListener(fragment, new ApplyEffectRunnable(fragment));
        if (fragment.tuneController.getEffectState().isMultiFace()) {
            fragment.tuneController.runMultiFaceProcess(listener);
        } else {
            fragment.tuneController.runProcess(listener);
        }
    }
}
