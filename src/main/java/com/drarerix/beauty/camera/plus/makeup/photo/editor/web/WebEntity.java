package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.net.Uri;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What a web page or link asked the app to open (norsato://host?mode=..&theme=..&item=..), passed
 * between screens as the KEY_WEB_ENTITY extra.
 */
public class WebEntity implements Serializable {

    /** The modes that the camera applies (besides its hosts movie and datoutie). */
    private static final List<String> CAMERA_MODES = Arrays.asList("ar", "ardiy", "argiphy", "filter");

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

    /** The entity that a link names: its host and its query parameters. */
    public static WebEntity fromLink(Uri link) {
        WebEntity entity = new WebEntity();
        entity.host = link.getHost();
        entity.mode = link.getQueryParameter("mode");
        entity.theme = link.getQueryParameter("theme");
        entity.item = link.getQueryParameter("item");
        entity.filter = link.getQueryParameter("filter");
        entity.facula = link.getQueryParameter("facula");
        entity.keyWord = link.getQueryParameter("keyWord");
        entity.category = link.getQueryParameter("category");
        return entity;
    }

    /** Whether the link is the camera's: ActivityCamera applies its host or mode. */
    public boolean opensCamera() {
        return "movie".equalsIgnoreCase(host) || "datoutie".equalsIgnoreCase(host)
                || mode != null && CAMERA_MODES.contains(mode.toLowerCase(Locale.ROOT));
    }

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
