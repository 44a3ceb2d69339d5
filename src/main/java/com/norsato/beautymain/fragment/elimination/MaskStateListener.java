package com.norsato.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.norsato.util.TaskExecutor;

/**
 * A stroke of the eliminate pen ended: what it covers is removed off the UI thread (the controls
 * wait meanwhile), and the page shows the new picture.
 */
final class MaskStateListener implements EliminateComponent.OnMaskStateChangeListener {
    private final EliminationPenFragment fragment;

    MaskStateListener(EliminationPenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaskChanged(Bitmap mask) {
        fragment.setControlsVisible(false);
        TaskExecutor.execute(() -> {
            fragment.model.eliminate(mask);
            fragment.maskView.post(() -> {
                fragment.maskView.clear();
                fragment.updateMaskImage(false);
                fragment.updateUndoRedo();
                fragment.setControlsVisible(true);
            });
        });
    }
}
