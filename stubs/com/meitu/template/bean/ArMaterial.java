package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean ArMaterial (proprietary, not available): one AR sticker: its ids, the
 * flags and levels of its effect, and its download and paid state (1 = yes for the int flags).
 */
public class ArMaterial {
    private Long id;
    private int number;
    private int groupNumber;
    private int arMaterialPaidInfoNumber;
    private int beautyLevel;
    private int makeLevel;
    private int dbgEnable;
    private int enableText;
    private int is3D;
    private int isDyeHair;
    private int isPet;
    private int isTouch;
    private int locations;
    private int regionHotSort;
    private int arTipType;
    private int arHelpRule;
    private String redirectTo;
    private boolean montageAr;
    private boolean physical;
    private boolean versionSupport;
    private int isDownload;
    private int isBgDownload;
    private int arCoreType;
    private String arOnlineText;
    private int bgmFlag;
    private boolean bgm;
    private int isHot;
    private boolean travelArUsed;
    private int isHideRed;

    public Long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getArMaterialPaidInfoNumber() {
        return arMaterialPaidInfoNumber;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getMakeLevel() {
        return makeLevel;
    }

    public int getDbgEnable() {
        return dbgEnable;
    }

    public int getEnableText() {
        return enableText;
    }

    public int getIs3D() {
        return is3D;
    }

    public int getIsDyeHair() {
        return isDyeHair;
    }

    public int getIsPet() {
        return isPet;
    }

    public int getIsTouch() {
        return isTouch;
    }

    public int getLocations() {
        return locations;
    }

    public int getRegionHotSort() {
        return regionHotSort;
    }

    public int getArTipType() {
        return arTipType;
    }

    public int getArHelpRule() {
        return arHelpRule;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public boolean isMontageAr() {
        return montageAr;
    }

    public boolean isPhysical() {
        return physical;
    }

    public boolean isVersionSupport() {
        return versionSupport;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsBgDownload() {
        return isBgDownload;
    }

    public void setIsBgDownload(int isBgDownload) {
        this.isBgDownload = isBgDownload;
    }

    /** Needs a download: not downloaded yet. */
    public boolean needDownLoad() {
        return isDownload != 1;
    }

    /** The makeup level to apply for a slider progress (0-100); a sticker without makeup keeps its level. */
    public int getRealMakeLevel(int progress) {
        return makeLevel < 0 ? makeLevel : Math.max(0, Math.min(100, progress));
    }

    public int getArCoreType() {
        return arCoreType;
    }

    public String getArOnlineText() {
        return arOnlineText;
    }

    public int getBgmFlag() {
        return bgmFlag;
    }

    public boolean isBgm() {
        return bgm;
    }

    public int getIsHot() {
        return isHot;
    }

    public boolean isTravelArUsed() {
        return travelArUsed;
    }

    public void setTravelArUsed(boolean travelArUsed) {
        this.travelArUsed = travelArUsed;
    }

    public void setIsHideRed(int isHideRed) {
        this.isHideRed = isHideRed;
    }
}
