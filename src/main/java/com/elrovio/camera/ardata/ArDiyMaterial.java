package com.elrovio.camera.ardata;

/** One AR DIY material: a part (face, hair, ...) that the user puts together into an AR effect. */
public class ArDiyMaterial {

    private long id;
    private int groupNumber;
    private int part;
    private int isDownload;
    private int totalProgress;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getGroupNumber() { return groupNumber; }
    public void setGroupNumber(int groupNumber) { this.groupNumber = groupNumber; }
    public int getPart() { return part; }
    public void setPart(int part) { this.part = part; }
    public int getIsDownload() { return isDownload; }
    public void setIsDownload(int isDownload) { this.isDownload = isDownload; }
    /** Download progress of the material with its parts, 0..100. */
    public int getTotalProgress() { return totalProgress; }
    public void setTotalProgress(int totalProgress) { this.totalProgress = totalProgress; }
}
