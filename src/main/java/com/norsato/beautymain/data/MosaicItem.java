/*
 * Holds one mosaic material for the pen list. The constructor fixes its ids, images, price kind
 * and pen settings. Only state, download progress, list position, selection and material path have
 * setters, so those are the parts callers update as the material moves between built in,
 * downloading and ready.
 */
package com.norsato.beautymain.data;

/**
 * One mosaic material: its ids, pictures, pen settings, price kind, and where it stands (0 built
 * in, 1 downloaded, 2 downloading, 3 on the server).
 */
public class MosaicItem {
    /**
     * Codes for the state field; the constructor and setState accept any int without checking it
     * against these.
     */
    public static final int STATE_BUILT_IN = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_REMOTE = 3;

    private String id;
    private int state;
    /**
     * Not set by the constructor, so it starts at 0 until setProgress is called.
     */
    private int progress;
    /**
     * Starts at 0 until the list sets it.
     */
    private int position;
    private boolean selected;
    /** 1 = paid */
    private int chargeType;
    private String productId;
    private int thumbnailRes;
    private String thumbnailUrl;
    private String previewUrl;
    /**
     * The only path with a setter, so it can be replaced after construction while the config path
     * stays fixed.
     */
    private String materialPath;
    private String configPath;
    private int penMode;
    private float penScale;

    /**
     * Stores every argument as given, with no null or range checks; progress, position and
     * selection keep their defaults of 0, 0 and false.
     */
    public MosaicItem(String id, int state, int chargeType, String productId, int thumbnailRes, String thumbnailUrl,
                      String previewUrl, String materialPath, String configPath, int penMode, float penScale) {
        this.id = id;
        this.state = state;
        this.chargeType = chargeType;
        this.productId = productId;
        this.thumbnailRes = thumbnailRes;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.materialPath = materialPath;
        this.configPath = configPath;
        this.penMode = penMode;
        this.penScale = penScale;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getProductId() {
        return productId;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public String getConfigPath() {
        return configPath;
    }

    public int getPenMode() {
        return penMode;
    }

    public float getPenScale() {
        return penScale;
    }
}
