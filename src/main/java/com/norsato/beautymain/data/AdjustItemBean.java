/*
 * Holds one adjustment slider entry: which of ten adjustment kinds it is, its title and icon-font
 * string resources, its current integer value and whether it is enabled. The kind is fixed at
 * construction, while the value and title can be changed later through setters.
 */
package com.norsato.beautymain.data;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class AdjustItemBean {

    /**
     * Set only by the constructors and never reassigned; getTypeName switches on it, so a null
     * here would throw when that method runs.
     */
    private AdjustTypeEnum type;
    @StringRes
    private int titleId;
    @StringRes
    private int iconFontId;
    private int value;
    private boolean enabled;
    private boolean useIconFont;

    /**
     * Leaves the item enabled; use the five-argument constructor to create a disabled entry.
     */
    public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int iconFontId, int value) {
        this.type = type;
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.value = value;
        this.enabled = true;
    }

    public int getValue() {
        return value;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Returns the same field as getTitleId, so the two getters are interchangeable.
     */
    public int getTitleResId() {
        return titleId;
    }

    public int getIconFontId() {
        return iconFontId;
    }


    /**
     * Maps each of the ten kinds to a fixed Chinese literal that does not depend on the device
     * locale; the final empty-string return is reached only if a kind is added to the enum without
     * a case here.
     */
    public String getTypeName() {
        switch (type) {
            case Type_Fade:
                return "褪色";
            case Type_Light:
                return "亮度";
            case Type_Dark:
                return "晕影";
            case Type_HightLight:
                return "高光减淡";
            case Type_Contrast:
                return "对比度";
            case Type_Saturation:
                return "饱和度";
            case Type_Sharpen:
                return "清晰度";
            case Type_Temperature:
                return "色温";
            case Type_Shadow:
                return "阴影";
            case Type_FillLight:
                return "智能补光";
        }
        return "";
    }


    public AdjustTypeEnum getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public enum AdjustTypeEnum {
        Type_Fade,
        Type_Light,
        Type_Dark,
        Type_HightLight,
        Type_Contrast,
        Type_Saturation,
        Type_Sharpen,
        Type_Temperature,
        Type_Shadow,
        Type_FillLight
    }

    public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int iconFontId, int value, boolean enabled) {
        this.type = type;
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.value = value;
        this.enabled = enabled;
    }

}
