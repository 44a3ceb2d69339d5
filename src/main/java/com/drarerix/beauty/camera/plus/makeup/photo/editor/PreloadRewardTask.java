package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import app.common.prefs.VipUtils;

import com.norsato.util.task.BaseTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;

/** Asks the ads layer for the AR rewarded video ahead of its use; a VIP sees no ads. */
class PreloadRewardTask extends BaseTask {

    /** The AR materials' rewarded video. */
    private static final int TYPE_AR_REWARD = 1;

    private final HomeViewModel viewModel;

    PreloadRewardTask(HomeViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (VipUtils.isVip() || !VipUtils.isAdAvailable(viewModel.getApplication())) {
            return;
        }
        // A failed preload leaves nothing to undo: the video is asked for again when it is used.
        AdCallbackManager.getInstance().request(null, TYPE_AR_REWARD, () -> { }, false);
    }
}
