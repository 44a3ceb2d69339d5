package com.norsato.beautymain.fragment;

import android.app.Activity;

/**
 * Leaves the automatic bar for the brush: the hand bar shows, with its undo state.
 */
final class ChooseHandModeTask implements Runnable {
    private final BaseOpenGLAutoHandFragment fragment;
    private final String name;

    ChooseHandModeTask(BaseOpenGLAutoHandFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                fragment.dismissLoading();
                fragment.resetHandMode();
            });
        }
    }
}
