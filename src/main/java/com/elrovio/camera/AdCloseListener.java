/*
 * Runs when the ad after a saved video closes: if the presenter has a jump target, or a material
 * jump for the video's AR material, the screen jumps on with the video; otherwise the screen
 * finishes.
 */
package com.elrovio.camera;

import android.text.TextUtils;

import com.meitu.library.util.io.FileUtils;
import com.norsato.beautymain.utils.FullScreenAdManager;

/** The ad after a saved video closed: the screen jumps on with the video, or closes. */
class AdCloseListener implements FullScreenAdManager.OnCloseListener {
    private final ArVideoConfirmActivity activity;

    AdCloseListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A screen that is already finishing gets neither a jump nor a second finish.
        if (activity.isFinishing()) {
            return;
        }
        String path = activity.savedPath;
        if (activity.confirmPresenter.hasJumpTarget() || activity.confirmPresenter.hasMaterialJump(activity.videoInfo.getArMaterialId())) {
            // The jump needs the saved file. If the path is empty or the file is gone, nothing
            // happens and the screen stays open.
            if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
                activity.confirmPresenter.jumpWithVideo(path, false, new SaveJumpCallback(activity));
            }
        } else {
            activity.finish();
        }
    }
}
