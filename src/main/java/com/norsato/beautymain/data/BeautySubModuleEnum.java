/*
 * Lists the editing modules the editor offers, each with a title string resource, an icon and an
 * integer type code, plus flags for a new-feature badge and for showing the icon as an icon-font
 * glyph instead of a drawable. Constants built with the five-argument constructor pass false for
 * the glyph flag and so carry drawable icons, while those built with three or four arguments keep
 * the default true and store their icon as an icon-font string id. BeautyModuleEntity reads a
 * constant through its getters to build a displayable module. Declaration order does not follow
 * the type codes, so ordinal() cannot stand in for getType().
 */
package com.norsato.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
public enum BeautySubModuleEnum {
    /**
     * 裁剪
     */
    Crop(R.string.beauty_main_crop,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_crop_icon_selector, 0, false, false),
    /**
     * 旋转
     */
    Rotate(R.string.beauty_main_rotate,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_rotate_icon_selector, 1, false, false),
    /**
     * 裁剪旋转
     */
    CropRotate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.crop_rotate,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_crop_rotation_btn_icon_sel, 42, false, false),

    /**
     * 调整-亮度
     */
    Brightness(R.string.beauty_main_brightness,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_light_icon_selector, 8, false, false),
    /**
     * 调整-对比度
     */
    Contrast(R.string.beauty_main_contrast,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_contrast_ic_selector, 9, false, false),
    /**
     * 调整-清晰度
     */
    Definition(R.string.beauty_main_definition,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_sharp_icon_selector, 5, false, false),
    /**
     * 调整-饱和度
     */
    Saturation(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_saturation,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_saturation_ic_selector, 10, false, false),

    /**
     * 调整-色温
     */
    ColorTemperature(R.string.beauty_main_color_temperature,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_colortemperature_ic_selector, 11, true, false),

    /**
     * 快速调色-光晕
     */
    Halation(R.string.beauty_main_halation,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_halation_icon_selector, 3, false, false),
    /**
     * 自动补光
     */
    FillLight(R.string.beauty_main_fill_light,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_filllight_icon_selector, 6, false, false),
    /**
     * 高光减淡
     */
    HighLight(R.string.beauty_main_highlight,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_down_icon_selector, 7, false, false),

    /**
     * 快速调色-阴影
     */
    Shadow(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_shadow,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_main_shadow_ic_select, 12, true, false),

    /**
     * 褪色
     */
    FadeColor(R.string.beauty_main_fade,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_fadecolor_icon_selector, 13, true, false),

    /**
     * 柔焦
     */
    DeFocus(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_soft_focus,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_defoucs_icon_selector, 2, true, false),

    /**
     * 一键美化
     */
    OneKeyBeauty(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_one_key,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_one_key_btn_icon, 19, false, false),
    /**
     * 磨皮
     */
    Smooth(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_smooth,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_smooth_ic_selector, 20, false, false),
    /**
     * 美白
     */
    Tones(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_tones,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_tones_ic_selector, 21, false, false),
    /**
     * 祛痘
     */
    Acne(R.string.beauty_main_acne,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_acne_ic_selector, 22, false, false),
    /**
     * 瘦脸
     */
    Slim(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_slim,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_slim_ic_selector, 23, false, false),

    /**
     * 美形轮廓
     */
    Countouring(R.string.beauty_main_countouring,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_countouring_ic_selector, 24, false, false),

    /**
     * 高额头
     */
    Taller(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_taller,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_taller_ic_sel, 25, false, false),
    /**
     * 大眼
     */
    EyeEnlarge(R.string.beauty_main_eye_enlarge,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_eye_large_ic_selector, 26, false, false),
    /**
     * 眼部bright 亮眼滤镜
     */
    EyeBrightness(R.string.beauty_main_eye_brighten,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_eye_brightness_icon_selector, 27, false, false),
    /**
     * 遮瑕
     */
    DarkCircles(R.string.beauty_main_dark_circles,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_dark_circle_icon_selector, 28, false, false),

    /**
     * 美白牙齿 白皙牙齿
     */
    TeethWhiten(R.string.beauty_main_teeth_whiten,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_teeth_whiten_icon_selector, 29, false, false),
    /**
     * 窄鼻
     */
    NoseSwing(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_narrow_nose,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_noseswing_ic_selector, 30, false, false),

    /**
     * 去皱纹
     */
    RemoveWrinkle(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_remove_wrinkle,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_remove_wrinkle_icon_selector, 31, false, false),
    /**
     * 重塑
     */
    Remold(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_remold,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beautify_sub_remold_ic_selector, 32, false, false),

    /**
     * 滤镜
     */
    FilterEffect(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_tab_effect, 0, 34),

    /**
     * 边缘光/立体光 轮廓光
     */
    Relight(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_relight,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_relight_icon_selector, 35, true, false),

    /**
     * AI美颜
     */
    AiBeauty(R.string.beauty_main_ai_beauty,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_ai_beauty, 36, true),

    /**
     * 特效
     */
    AR(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_stickers,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_main_ar_ic_sel, 38),

    /**
     * 镭射
     */
    Dispersion(R.string.beauty_main_dispersion,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_dispersion_icon_selector, 39, true, false),

    /**
     * 美妆
     */
    Makeup(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.make_up,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_tab_makeup_ic_sel, 40),

    /**
     * 粒子
     */
    Particle(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_particle,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_particle_icon_selector, 41, true, false),

    /**
     * 调整
     */
    Adjust(R.string.beauty_main_adjust,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_adjust, 43),


    /**
     * 涂抹
     */
    Magic(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_tab_scrawl,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_magic_icon_selector, 33, false, false),

    /**
     * 智能美颜
     */
    AiEnhance(R.string.beauty_main_ai_enhance,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_img_main_ai_enhance_icon_selector, 37, true, false),

    /**
     *  消除画笔
     */
    EliminationPen(R.string.beauty_main_elimination_pen,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_main_elimination_pen_icon_selector, 45, true, false),

    /**
     * 涂抹-马赛克笔
     */
    MosaicPen(R.string.beauty_main_mosaic_pen,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_sub_mosaicpen_icon_selector, 44, false, false),

    /**
     * 边框
     */
    Frame(R.string.beauty_main_frame,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_main_frame_icon_selector, 46, false, false);

    @StringRes
    private int titleId;
    /**
     * Only one of iconFontId and drawableId is meaningful for a constant, chosen by
     * isUseIconFontToShow; the other stays 0.
     */
    @StringRes
    private int iconFontId;
    /**
     * Drawable resource id, used when isUseIconFontToShow is false.
     */
    @DrawableRes
    private int drawableId;
    /**
     * Numeric module code; across the declared constants each value is distinct, running from 0 to
     * 46 with some numbers unused (for example 4 and 14 to 18), so it can serve as a lookup key.
     */
    private int type;
    /**
     * Whether to show a new-feature badge; stays false unless a four- or five-argument constructor
     * sets it.
     */
    private boolean showNewIcon;
    /**
     * The initializer runs before each constructor body, so three- and four-argument constants
     * stay true while the five-argument constructor overwrites it with its own argument.
     */
    private boolean isUseIconFontToShow = true;

    /**
     * Used for icon-font modules without a badge; drawableId stays 0 and showNewIcon false.
     */
    BeautySubModuleEnum(@StringRes int titleId, @StringRes int iconFontId, int type) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
    }

    /**
     * Same as the three-argument form but also sets the badge flag; AiBeauty uses it with true.
     */
    BeautySubModuleEnum(@StringRes int titleId, @StringRes int iconFontId, int type, boolean showNewIcon) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
        this.showNewIcon = showNewIcon;
    }

    /**
     * The second argument is routed by the last one: with false it becomes drawableId, with true
     * it becomes iconFontId, so one parameter slot serves both kinds of resource. Example: Crop
     * passes false, so its drawable lands in drawableId and iconFontId stays 0.
     */
    BeautySubModuleEnum(@StringRes int titleId, @DrawableRes int drawableId, int type, boolean showNewIcon, boolean isUseIconFontToShow) {
        this.titleId = titleId;
        if (!isUseIconFontToShow) {
            this.drawableId = drawableId;
        } else {
            this.iconFontId = drawableId;
        }
        this.type = type;
        this.showNewIcon = showNewIcon;
        this.isUseIconFontToShow = isUseIconFontToShow;
    }


    /**
     * Returns 0 for constants whose icon is an icon font.
     */
    public int getDrawableId() {
        return drawableId;
    }

    /**
     * Returns 0 for constants built with the five-argument constructor and false, that is,
     * drawable-icon modules.
     */
    public int getIconFontId() {
        return iconFontId;
    }

    /**
     * String resource id of the module name; BeautyModuleEntity resolves it to text only when no
     * explicit title is set.
     */
    public int getTitleId() {
        return titleId;
    }

    /**
     * The type code, not the ordinal; BeautyModuleEntity copies it into its own type field.
     */
    public int getType() {
        return type;
    }

    /**
     * Read once by BeautyModuleEntity's constructor; later changes through setShowNewIcon do not
     * reach entities already built.
     */
    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    /**
     * Callers should check this before choosing between getIconFontId and getDrawableId, as
     * BeautyModuleEntity's constructor does.
     */
    public boolean isUseIconFontToShow() {
        return isUseIconFontToShow;
    }

    /**
     * Enum constants are single shared instances, so this and the other setters change the value
     * for every later reader of the constant in the process, including BeautyModuleEntity objects
     * created afterwards; entities already built keep the values they copied.
     */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Changing the badge here affects every later read of this constant until the process ends,
     * since enum state is not persisted.
     */
    public void setShowNewIcon(boolean showNewIcon) {
        this.showNewIcon = showNewIcon;
    }

    /**
     * Overwrites the title resource for all later readers of this constant.
     */
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Reassigning the code can make two constants share one value, which breaks any lookup keyed
     * on getType().
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Flipping this does not move the icon id between iconFontId and drawableId; the value the
     * constructor stored stays in its original field, so the other getter would return 0.
     */
    public void setUseIconFontToShow(boolean useIconFontToShow) {
        isUseIconFontToShow = useIconFontToShow;
    }
}
