package com.elrovio.camera.montage;

/**
 * One item of the montage material panel: a preset look, the custom look (from a picked photo),
 * the entry to the adjust panel, or a material to download (some sold as a product).
 */
public class MontageMaterial {

    private int id;
    private int categoryId;
    private int index;
    private int presetId;
    private boolean preset;
    private boolean custom;
    private boolean adjustEntry;
    private boolean builtIn;
    private boolean downloaded;
    private boolean selected;
    private boolean applying;
    private String customPath;
    private String productId;
    private String productName;

    public int getId() { return id; }
    public int getCategoryId() { return categoryId; }
    public int getIndex() { return index; }
    public int getPresetId() { return presetId; }
    public boolean isPreset() { return preset; }
    public boolean isCustom() { return custom; }
    public boolean isAdjustEntry() { return adjustEntry; }
    public boolean isBuiltIn() { return builtIn; }
    public boolean isDownloaded() { return downloaded; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isApplying() { return applying; }
    public void setApplying(boolean applying) { this.applying = applying; }
    public String getCustomPath() { return customPath; }
    public void setCustomPath(String customPath) { this.customPath = customPath; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
}
