/*
 * Holds the settings of one soft-focus effect choice: an effect id from the EFFECT_ constants, its
 * current and allowed intensity, preview and statistics identifiers, blur kernel data and a
 * download state. The effect id drives everything derived from it: the localized display name, a
 * fixed statistics label and the kernel path. copy() makes a detached settings snapshot that
 * leaves download progress behind.
 */
package com.norsato.beautymain.data;

import android.app.Application;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.library.application.BaseApplication;

import java.io.Serializable;

public class SoftFocusEntity implements Serializable {


    /**
     * Effect ids run from 101 to 109; any other mEffectId yields empty names and the default
     * kernel path.
     */
    public static final int EFFECT_FLARE = 101;
    public static final int EFFECT_DYNAMIC = 102;
    public static final int EFFECT_SWIRL = 103;
    public static final int EFFECT_HEXAGON = 104;
    public static final int EFFECT_HEART = 105;
    public static final int EFFECT_DROP = 106;
    public static final int EFFECT_FSOFT_FOCUS = 107;
    public static final int EFFECT_RADIAL = 108;
    public static final int EFFECT_MOSAIC = 109;

    /** 要添加效果的ID*/
    public int mEffectId;

    /** 当前效果强度*/
    public int mEffectIntensity;

    /** 预览图*/
    public String mPreviewRes;

    /** 统计 Id*/
    public String mStaticsId;

    public String Kernel;

    public int gamma;


    /** 最大强度*/
    public int mMaxIntensity;

    /** 最小强度*/
    public int mMinIntensity;


    /**
     * Download fields are not carried over by copy(), so a copy starts at progress 0 and state 0.
     */
    public int downloadProgress;

    /** 下载状态*/
    public int downloadState = 0;


    /**
     * 返回效果的显示名称
     */
    public String getEffectName(){
        // Without an application instance no resources can be read, so an empty name is returned
        // early.
        final Application application = BaseApplication.getApplication();
        if(application == null) { return "";}

        // Stays empty for ids outside 101 to 109, since the default case does not assign it.
        String name = "";
        switch (mEffectId){
            case EFFECT_FLARE:
                name = application.getString(R.string.soft_focus_flare);
                break;
            case EFFECT_DYNAMIC:
                name = application.getString(R.string.soft_focus_dynamic);
                break;
            case EFFECT_SWIRL:
                name = application.getString(R.string.soft_focus_swirl);
                break;
            case EFFECT_HEXAGON:
                name = application.getString(R.string.soft_focus_hexagon);
                break;
            case EFFECT_HEART:
                name = application.getString(R.string.soft_focus_heart);
                break;
            case EFFECT_DROP:
                name = application.getString(R.string.soft_focus_drop);
                break;
            case EFFECT_FSOFT_FOCUS:
                name = application.getString(R.string.soft_focus_soft);
                break;
            case EFFECT_RADIAL:
                name = application.getString(R.string.soft_focus_radial);
                break;
            case EFFECT_MOSAIC:
                name = application.getString(R.string.soft_focus_mosaic);
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * 返回统计的效果名
     */
    public String getStatisticsEffectName(){
        // These labels are fixed literals rather than resources, so statistics stay the same
        // regardless of device language; like getEffectName it returns an empty string when no
        // application instance exists or the id is unknown.
        String name = "";
        if (BaseApplication.getApplication() == null) {
            return name;
        }

        switch (mEffectId){
            case EFFECT_FLARE:
                name = "光斑";
                break;
            case EFFECT_DYNAMIC:
                name = "动感";
                break;
            case EFFECT_SWIRL:
                name = "旋焦";
                break;
            case EFFECT_HEXAGON:
                name = "六边形";
                break;
            case EFFECT_HEART:
                name = "爱心";
                break;
            case EFFECT_DROP:
                name = "水滴";
                break;
            case EFFECT_FSOFT_FOCUS:
                name = "柔焦";
                break;
            case EFFECT_RADIAL:
                name = "放射";
                break;
            case EFFECT_MOSAIC:
                name = "马赛克";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * 获得模糊核文件路径
     */
    public String getKernelPath() {
        // Only the swirl effect (103) uses a kernel path supplied by ImageSegmentExecutor; every
        // other id, including unknown ones, gets the relative path "style/defocus".
        if (mEffectId == EFFECT_SWIRL) {
            return ImageSegmentExecutor.getSwirlKernelPath();
        }
        return "style/defocus";
    }

    /**
     * 获得滤镜文件路径
     */
    public String getLutPath() {
        // Returns the same relative path for every effect id, so the LUT does not vary with the
        // chosen effect.
        return "style/defocus";
    }

    /**
     * Copies the eight settings fields one by one, so a new field must be added here too or copies
     * will lose it. Example: copying an entity with downloadState 2 and downloadProgress 50 gives
     * a copy with both at 0.
     */
    public SoftFocusEntity copy() {
        SoftFocusEntity softFocusEntity = new SoftFocusEntity();
        softFocusEntity.mEffectId = this.mEffectId;
        softFocusEntity.mEffectIntensity = this.mEffectIntensity;
        softFocusEntity.mPreviewRes = this.mPreviewRes;
        softFocusEntity.mStaticsId = this.mStaticsId;
        softFocusEntity.mMaxIntensity = this.mMaxIntensity;
        softFocusEntity.mMinIntensity = this.mMinIntensity;
        softFocusEntity.Kernel = this.Kernel;
        softFocusEntity.gamma = this.gamma;
        return softFocusEntity;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
