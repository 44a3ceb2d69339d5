/*
 * Carries one permission entry's icon resource id, title and content text; the constructor sets
 * them and setters may replace them, and being Serializable lets the object be put into an Intent
 * extra or Bundle.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.permission;

import java.io.Serializable;

public class PermissionBean implements Serializable{

    private int mIconResId;
    private String mTitle;
    private String mContent;

    public PermissionBean(int iconResId, String title, String content) {
        this.mIconResId = iconResId;
        this.mTitle = title;
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setIconResId(int iconResId) {
        this.mIconResId = iconResId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
