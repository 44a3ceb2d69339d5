/*
 * Runs as a named BaseTask, handing each image of the ware to the frame controller with
 * intoSelected false, so each takes the next free slot and none counts as an edit.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.image.PuzzleImageInfo;
import com.norsato.util.task.BaseTask;

/**
 * Loads the collage's photos into their slots, in order.
 */
class InitImageWareTask extends BaseTask {
    private final CollageActivity activity;
    private final PuzzleImageInfo.ImageWare imageWare;

    InitImageWareTask(CollageActivity activity, String name, PuzzleImageInfo.ImageWare imageWare) {
        super(name);
        this.activity = activity;
        this.imageWare = imageWare;
    }

    @Override
    public void run() {
        for (CAImageInfo info : imageWare.getImages()) {
            // Checked for each image, so images are skipped while frameController is null.
            if (activity.frameController != null) {
                activity.frameController.loadImage(info, false, activity);
            }
        }
    }
}
