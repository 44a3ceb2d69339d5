/*
 * Describes one editing module as shown in the UI, with title, icon, type code, new-badge flag and
 * whether the icon is an icon-font glyph or a drawable. The enum-based constructor copies these
 * from a BeautySubModuleEnum constant, while the setters let a module be built or overridden field
 * by field.
 */
package com.norsato.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meitu.library.application.BaseApplication;

import java.io.Serializable;

public class BeautyModuleEntity implements Serializable {

    private String id;
    /**
     * 模块类型
     */
    private int type;
    /**
     * 特效模块Title
     */
    private String title;
    @StringRes
    private int titleId;
    /**
     * 特效模块图标
     */
    @DrawableRes
    private int drawableResId;
    @StringRes
    private int iconFontResId;
    /**
     * 选中状态下的，对应的非灰度图标
     */
    @DrawableRes
    private int drawableFullResId;
    /**
     * 美颜模块开关
     */
    private boolean disable;
    /**
     * 是否为模块新增小红点
     */
    private boolean showNewIcon;
    /**
     * 是否用IconFont来显示
     */
    private boolean showAsIconFont;

    public BeautyModuleEntity() {

    }

    /**
     * Copies only one of the two icon ids, chosen by the constant's icon-font flag, so the other
     * stays 0; id, title and drawableFullResId are not set here and remain null or 0 until their
     * setters run.
     */
    public BeautyModuleEntity(BeautySubModuleEnum bsme) {
        this.titleId = bsme.getTitleId();

        if (bsme.isUseIconFontToShow()) {
            this.iconFontResId = bsme.getIconFontId();
        } else {
            this.drawableResId = bsme.getDrawableId();
        }

        this.showAsIconFont = bsme.isUseIconFontToShow();
        this.showNewIcon = bsme.isShowNewIcon();
        this.type = bsme.getType();
    }

    public int getDrawableFullResId() {
        return drawableFullResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getIconFontResId() {
        return iconFontResId;
    }

    public String getId() {
        return id;
    }

    /**
     * An explicit title string wins; otherwise the title resource is resolved through the
     * application context, and null comes back when both are absent. Example: title null and
     * titleId 0 gives null, while an empty title with a nonzero titleId falls through to the
     * resource lookup.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            if (titleId == 0) {
                return null;
            }
            return BaseApplication.getApplication().getString(titleId);
        }
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public boolean isDisable() {
        return false;
    }

    public boolean isShowAsIconFont() {
        return showAsIconFont;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDrawableFullResId(int drawableFullResId) {
        this.drawableFullResId = drawableFullResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }


}
