package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

/** A banner that opens an in-app purchase. */
class InnerBuyBanner extends BannerItem {

    private String bannerId;

    String getBannerId() {
        return bannerId;
    }
}
