/*
 * Builds the skin effect off the UI thread, then on the UI thread installs it on the fragment,
 * pushes the current levels to it and refreshes the smooth toggle. The finger guide starts at most
 * once, and only when the editor has a detected face.
 */
package com.norsato.beautymain.fragment.skin;

import android.app.Activity;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

/**
 * Sets up the skin effect (smooth, tone, spots) on the picture view (once); on a face, the finger
 * guide shows once.
 */
final class InitGlTask implements Runnable {
    private final BeautySkinFragment fragment;
    private final String name;

    InitGlTask(BeautySkinFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        SkinModule module = fragment.skinModule != null ? fragment.skinModule
                : new SkinModule(fragment.getActivity(), fragment.glSurfaceView, fragment.upShowView);
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // A fragment that was detached while the module was being built gets nothing
            // installed.
            if (!fragment.isAdded()) {
                return;
            }
            // Only the first module is installed, so a later run keeps the existing one.
            if (fragment.skinModule == null) {
                fragment.skinModule = module;
                fragment.setTuneController(module);
                module.update(fragment.skinParams);
            }
            fragment.updateSmoothToggle();
            if (!fragment.isFingerShown && FaceEditManager.getInstance().hasFace()) {
                fragment.isFingerShown = true;
                fragment.showFingerAnimation();
            }
        });
    }
}
