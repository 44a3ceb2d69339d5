package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import com.norsato.backend.bean.TopBannerCollection;
import com.norsato.util.task.BaseTask;

import core.common.data.BannerRepository;

/**
 * Loads the top banners for the view model: the repository's collection is handed again to its
 * observers (the view model's collection observer). There is no operation server, so before one
 * answered the repository is empty and nothing is handed on.
 */
class LoadTopBannerTask extends BaseTask {

    LoadTopBannerTask(HomeBannerViewModel viewModel, String name) {
        super(name);
    }

    @Override
    public void run() {
        TopBannerCollection collection = BannerRepository.getInstance().getTopBannerData().getValue();
        if (collection != null) {
            BannerRepository.getInstance().getTopBannerData().postValue(collection);
        }
    }
}
