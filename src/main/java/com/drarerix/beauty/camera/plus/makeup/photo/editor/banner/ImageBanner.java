/*
 * Banner item for an operation picture, holding the ad it shows and a banner id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import com.norsato.backend.bean.TopBannerAd;

/** A banner showing an operation picture. */
class ImageBanner extends BannerItem {

    /**
     * Fixed at construction.
     */
    private final TopBannerAd ad;
    /**
     * Null until setBannerId is called.
     */
    private String bannerId;

    ImageBanner(TopBannerAd ad) {
        this.ad = ad;
    }

    TopBannerAd getAd() {
        return ad;
    }

    String getBannerId() {
        return bannerId;
    }

    void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
