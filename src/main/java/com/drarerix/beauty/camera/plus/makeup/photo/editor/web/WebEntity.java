package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import java.io.Serializable;

/**
 * What a web page or link asked the app to open (norsato://host?mode=..&theme=..&item=..), passed
 * between screens as the KEY_WEB_ENTITY extra.
 */
public class WebEntity implements Serializable {

    private String host;
    private String mode;
    private String theme;
    private String item;
    private String filter;
    private String facula;
    private String keyWord;
    private String category;
    /** The result has already been handed back to the page (pushed). */
    private boolean hasPush;
    private boolean fromBanner;

    /** Whether the edited result still has to be shared back to the page. */
    public static boolean needShare(WebEntity entity) {
        return entity != null && !entity.isHasPush();
    }

    public String getHost() {
        return host;
    }

    public String getMode() {
        return mode;
    }

    public String getTheme() {
        return theme;
    }

    public String getItem() {
        return item;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getFilter() {
        return filter;
    }

    public String getFacula() {
        return facula;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getCategory() {
        return category;
    }

    public boolean isHasPush() {
        return hasPush;
    }

    public boolean isFromBanner() {
        return fromBanner;
    }
}
