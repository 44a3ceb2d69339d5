package com.norsato.beautymain.fragment.elimination;

import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * Applies the eliminate pen off the UI thread: the picture with the removals becomes one step of
 * the edit history, then the page leaves as applied.
 */
final class ApplyRunnable implements Runnable {
    private final EliminationPenFragment fragment;
    private final String name;

    ApplyRunnable(EliminationPenFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        ImageStackModel model = new ImageStackModel();
        model.setEditType(EliminationPenFragment.class.getSimpleName());
        fragment.model.pushImageStack(false, model);
        fragment.maskView.post(fragment::finishApply);
    }
}
