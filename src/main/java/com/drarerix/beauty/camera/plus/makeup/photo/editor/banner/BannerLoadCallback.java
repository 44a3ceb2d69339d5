/*
 * Publishes the loaded banners to the view model's LiveData. On failure it publishes a fresh list
 * holding only the view model's default banners.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.util.LinkedList;
import java.util.List;

/** The page's banners arrived and are shown; without them (no fill) the default pictures are. */
class BannerLoadCallback implements UseCase.UseCaseCallback<List<BannerItem>> {

    private final HomeBannerViewModel viewModel;

    BannerLoadCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(List<BannerItem> banners) {
        // postValue may be called from any thread, and observers receive the value on the main
        // thread.
        viewModel.getBannersLiveData().postValue(banners);
    }

    @Override
    public void onError() {
        // A new list each time, so defaults never pile onto an earlier list.
        List<BannerItem> banners = new LinkedList<>();
        viewModel.addDefaultBanners(banners);
        viewModel.getBannersLiveData().postValue(banners);
    }
}
