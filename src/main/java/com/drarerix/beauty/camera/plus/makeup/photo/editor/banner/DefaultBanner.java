package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

/** An ad slot of the banner; until an ad loads it shows its default picture. */
class DefaultBanner extends BannerItem {

    private boolean adSlot;
    private boolean adLoaded;
    private String platform;
    private String source;
    private String adId;

    boolean isAdSlot() {
        return adSlot;
    }

    boolean isAdLoaded() {
        return adLoaded;
    }

    String getPlatform() {
        return platform;
    }

    String getSource() {
        return source;
    }

    String getAdId() {
        return adId;
    }
}
