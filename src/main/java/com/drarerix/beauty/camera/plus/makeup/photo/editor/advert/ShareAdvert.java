/*
 * Share-page advert that adds a title, description, button text, target page, icon URL with a
 * local icon path, and a shown flag to the common advert fields. All members are plain accessors.
 * ad_page is a String, so it is matched against the string PAGE_TYPE constants, not numbers.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

public class ShareAdvert extends BaseAdvert {

    /** 广告标题 **/
    private String title;
    /** 广告描述 **/
    private String description;
    /** 按钮文字 **/
    private String button_text;
    /** 显示入口 **/
    private String ad_page;
    /** 图标 **/
    private String icon;
    /**
     * Local path for the icon, kept apart from the icon field, which holds the remote address.
     */
    private String iconPath;
    /** 是否显示过 **/
    private boolean hasShowed = false;
    /**
     * String codes for ad_page; comparisons must use equals, since ad_page is a String.
     */
    public static final String PAGE_TYPE_CAMERA = "1";
    public static final String PAGE_TYPE_EDIT = "2";
    public static final String PAGE_TYPE_VIDEO = "3";
    public static final String PAGE_TYPE_SCRAWL = "4";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Starts false; only setHasShowed changes it, so marking an advert as shown is up to the
     * caller.
     */
    public boolean isHasShowed() {
        return hasShowed;
    }
    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return button_text;
    }

    public void setButtonText(String button_text) {
        this.button_text = button_text;
    }

    public String getAdPage() {
        return ad_page;
    }

    public void setAdPage(String ad_page) {
        this.ad_page = ad_page;
    }

}
