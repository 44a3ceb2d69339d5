/*
 * Puts a photo chosen in the album into one collage slot, then closes the waiting dialog. The
 * photo is loaded only if the task's slot index still matches the frame controller's selected slot
 * when the task runs. Either way, the dismissal is always posted through MainHandler.
 */
package com.norsato.puzzle.patchedworld.frame;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.MainHandler;
import com.norsato.util.task.BaseTask;

/**
 * Loads the photo picked in the album into the selected slot, then closes the waiting dialog.
 */
class ReplaceImageTask extends BaseTask {
    private final CollageActivity activity;
    private final int index;
    private final CAImageInfo imageInfo;

    ReplaceImageTask(CollageActivity activity, String name, int index, CAImageInfo imageInfo) {
        super(name);
        this.activity = activity;
        this.index = index;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        // If the selection moved to another slot, or the controller is gone, the photo is dropped
        // rather than loaded into the wrong slot.
        if (activity.frameController != null && activity.frameController.getSelectedIndex() == index) {
            activity.frameController.loadImage(imageInfo, true, activity);
        }
        // Runs on both paths, so the waiting dialog never stays open when the load is skipped.
        MainHandler.post(activity::dismissWaitingDialog);
    }
}
