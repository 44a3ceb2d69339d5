package com.norsato.beautymain.fragment;

import android.app.Activity;

import framework.core.effect.controller.ClarityController;

/**
 * Prepares the clarity effect when DefinitionFragment is shown: creates its controller and makes
 * it the fragment's GL effect, with the loading indicator up meanwhile when asked to.
 */
final class ClarityDialogHelper {
    private final DefinitionFragment fragment;
    private final Activity activity;
    private final boolean withLoading;

    ClarityDialogHelper(DefinitionFragment fragment, Activity activity, boolean withLoading) {
        this.fragment = fragment;
        this.activity = activity;
        this.withLoading = withLoading;
    }

    void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (withLoading) {
            fragment.showLoading();
        }
        if (fragment.clarityController == null) {
            fragment.clarityController = new ClarityController(activity, fragment.glSurfaceView, fragment.upShowView);
        }
        fragment.setTuneController(fragment.clarityController);
        if (withLoading) {
            fragment.dismissLoading();
        }
    }
}
