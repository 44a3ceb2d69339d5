/*
 * Tracks the current filter, movie filter and AR material along with their ids, which are
 * serialized. Setting a filter or an AR material updates its id and lastClickAr, so whichever call
 * came later decides which was chosen last. The static isUseArOrArDiy is shared by all instances
 * and is rewritten by whichever instance last set an AR material or the DIY flag.
 */
package com.elrovio.camera.mvp;

import com.elrovio.camera.param.MakeupParam;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The chosen filter, movie filter, AR material and beauty settings, passed to the album as
 * EXTRA_FILTER_PARAMS_MODEL. The outside beans are transient; their ids travel.
 */
public class FilterParamsModel implements Serializable {

    /** True while an AR or AR DIY material is in use anywhere in the camera. */
    private static boolean isUseArOrArDiy;

    /**
     * Transient. mFilterId and filterGroupNumber carry the choice across serialization, while
     * getFilter returns null on the copy.
     */
    private transient Filter filter;
    private int mFilterId;
    private int filterGroupNumber;
    private transient Filter movieFilter;
    private int movieFilterId;
    private boolean filterBlur;
    private boolean filterDark;
    private transient ArMaterial arMaterialEntity;
    /**
     * -1 means no AR material; setArMaterialEntity(null) restores it.
     */
    private int arMaterialId = -1;
    private boolean lastClickAr;
    private boolean arBgmOpen = true;
    private boolean useArCore;
    private boolean userAr;
    private boolean userDiyAr;
    private int mkingType;
    /**
     * Transient with an initialiser, but deserialization does not run the initialiser. The map is
     * therefore null in a copy until getMakeupParamMap recreates it empty.
     */
    private transient HashMap<Integer, MakeupParam> makeupParamMap = new HashMap<>();

    public static void setIsUseArOrArDiy(boolean use) { isUseArOrArDiy = use; }
    public static boolean isUseArOrArDiy() { return isUseArOrArDiy; }

    public Filter getFilter() { return filter; }

    /** A filter choice ends an AR choice: the last click is no longer AR. */
    public void setFilter(Filter filter) {
        this.filter = filter;
        // A null filter and a filter with a null id both store 0, so 0 also stands for no id.
        mFilterId = filter == null || filter.getFilterId() == null ? 0 : filter.getFilterId();
        filterGroupNumber = filter == null ? 0 : filter.getGroupNumber();
        lastClickAr = false;
    }

    public int getmFilterId() { return mFilterId; }
    public int getFilterGroupNumber() { return filterGroupNumber; }
    public Filter getMovieFilter() { return movieFilter; }

    public void setMovieFilter(Filter movieFilter) {
        this.movieFilter = movieFilter;
        movieFilterId = movieFilter == null || movieFilter.getFilterId() == null ? 0 : movieFilter.getFilterId();
    }

    public int getMovieFilterId() { return movieFilterId; }
    public boolean isFilterBlur() { return filterBlur; }
    public void setFilterBlur(boolean filterBlur) { this.filterBlur = filterBlur; }
    public boolean isFilterDark() { return filterDark; }
    public void setFilterDark(boolean filterDark) { this.filterDark = filterDark; }
    public ArMaterial getArMaterialEntity() { return arMaterialEntity; }

    /** An AR choice (null clears it) marks the last click as AR. */
    public void setArMaterialEntity(ArMaterial material) {
        arMaterialEntity = material;
        // For example, material number 12 stores 12, sets userAr and lastClickAr, and makes the
        // static flag true. Null stores -1, and the static flag then stays true only while
        // userDiyAr is set.
        arMaterialId = material == null ? -1 : material.getNumber();
        // The filter and its id are left as they are; only lastClickAr shifts to AR.
        lastClickAr = material != null;
        userAr = material != null;
        isUseArOrArDiy = userAr || userDiyAr;
    }

    public int getArMaterialId() { return arMaterialId; }
    public boolean isLastClickAr() { return lastClickAr; }
    public boolean isArBgmOpen() { return arBgmOpen; }
    public void setArBgmOpen(boolean arBgmOpen) { this.arBgmOpen = arBgmOpen; }
    public boolean isUseArCore() { return useArCore; }
    public void setUseArCore(boolean useArCore) { this.useArCore = useArCore; }
    public boolean isUserAr() { return userAr; }
    public boolean isUserDiyAr() { return userDiyAr; }

    public void setUserDiyAr(boolean userDiyAr) {
        this.userDiyAr = userDiyAr;
        // Recomputed from both flags, so turning DIY off leaves the static flag true while an AR
        // material is still set.
        isUseArOrArDiy = userAr || userDiyAr;
    }

    public int getMkingType() { return mkingType; }
    public void setMkingType(int mkingType) { this.mkingType = mkingType; }

    public HashMap<Integer, MakeupParam> getMakeupParamMap() {
        if (makeupParamMap == null) {
            makeupParamMap = new HashMap<>();
        }
        return makeupParamMap;
    }
}
