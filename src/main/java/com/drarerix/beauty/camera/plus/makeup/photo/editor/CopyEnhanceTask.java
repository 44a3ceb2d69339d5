package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.elrovio.camera.beauty.BeautyFeatures;
import com.norsato.util.task.BaseTask;

/** Copies the enhance material out of the app's assets, where the camera's beauty features read it. */
class CopyEnhanceTask extends BaseTask {

    private final HomeLogicViewModel viewModel;

    CopyEnhanceTask(HomeLogicViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        BeautyFeatures.copyEnhanceMaterial(viewModel.getApplication());
    }
}
