/*
 * Every call ends in the callback's error branch without reading the page id, so callers never
 * receive a banner list.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.banner.BannerItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.util.List;

/** Requests the ad banners of a page. The ads layer has no fill. */
public class BannerRequest extends UseCase<BannerRequest.BannerRequestParams, List<BannerItem>> {

    public static class BannerRequestParams {
        final String pageId;

        public BannerRequestParams(String pageId) {
            this.pageId = pageId;
        }
    }

    @Override
    protected void executeUseCase(BannerRequestParams params, UseCaseCallback<List<BannerItem>> callback) {
        // The error is reported synchronously, before executeUseCase returns.
        callback.onError();
    }
}
