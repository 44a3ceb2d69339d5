/*
 * Mutable holder of camera state flags for AR use, user AR or DIY AR, beauty, whether a filter is
 * applied and of which kind, and whether beauty parameters changed. Only hasFilter has a getter in
 * this class; every other flag is set here but read nowhere in it.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.data;

/** What the camera has applied: AR, filter kind and beauty state, published to its panels. */
public class FilterData {

    /**
     * No constructor sets anything, so every flag starts false.
     */
    private boolean arFlag;
    private boolean userAr;
    private boolean userDiyAr;
    private boolean beautyEnabled;
    /**
     * False until setHasFilter(true), which is read as the original filter being in use.
     */
    private boolean hasFilter;
    private boolean makeupFilter;
    private boolean effectFilter;
    private boolean beautyParamsChanged;

    public void setArFlag(boolean arFlag) {
        this.arFlag = arFlag;
    }

    public void setUserAr(boolean userAr) {
        this.userAr = userAr;
    }

    public void setUserDiyAr(boolean userDiyAr) {
        this.userDiyAr = userDiyAr;
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
    }

    /** A filter other than the original (id 0) is applied. */
    public boolean hasFilter() {
        return hasFilter;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public void setMakeupFilter(boolean makeupFilter) {
        this.makeupFilter = makeupFilter;
    }

    public void setEffectFilter(boolean effectFilter) {
        this.effectFilter = effectFilter;
    }

    public void setBeautyParamsChanged(boolean beautyParamsChanged) {
        this.beautyParamsChanged = beautyParamsChanged;
    }
}
