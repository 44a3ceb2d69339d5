package com.norsato.puzzle.patchedworld.frame;

import com.norsato.puzzle.patchedworld.controller.PuzzleController;

/**
 * The saved collage opens the share page; hasEdit tells it the image is a new one.
 */
class SaveResultCallback implements PuzzleController.SaveCallback {
    private final CollageActivity activity;
    private final boolean hasEdit;

    SaveResultCallback(CollageActivity activity, boolean hasEdit) {
        this.activity = activity;
        this.hasEdit = hasEdit;
    }

    @Override
    public void onSaved(String path) {
        if (path != null && !activity.isFinishing()) {
            activity.showShareFragment(path, hasEdit);
        }
    }
}
