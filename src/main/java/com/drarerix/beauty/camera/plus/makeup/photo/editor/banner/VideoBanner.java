package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import com.meitu.library.application.BaseApplication;
import com.norsato.backend.bean.TopBannerAd;

import java.io.File;

/** A banner playing an operation video, downloaded into videoDir; until then it shows the picture. */
class VideoBanner extends BannerItem {

    static final String videoDir = new File(BaseApplication.getApplication().getFilesDir(), "banner_video").getPath();
    final TopBannerAd ad;
    boolean showVideo;

    VideoBanner(TopBannerAd ad) {
        this.ad = ad;
    }
}
