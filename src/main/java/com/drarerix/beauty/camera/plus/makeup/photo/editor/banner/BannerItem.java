package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

/** One page of the home top banner: an operation picture or video, an ad slot, a purchase page or a placeholder. */
public abstract class BannerItem {
}
