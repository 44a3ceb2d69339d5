package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.widget;

import com.norsato.backend.bean.BaseOperationAd;

/** A tap on one of the banner's pictures. */
public interface BannerListener {
    void onBannerClick(BaseOperationAd ad);
}
