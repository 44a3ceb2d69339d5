package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

/** A default picture (type 1 or 2) shown while no banner is loaded. */
class PlaceholderBanner extends BannerItem {

    private final int type;
    private final boolean adSlot;

    PlaceholderBanner(int type, boolean adSlot) {
        this.type = type;
        this.adSlot = adSlot;
    }

    int getType() {
        return type;
    }
}
