/*
 * Holds one pen's settings as plain fields set after construction; two pens count as the same pen
 * when their ids match, whatever their other fields hold.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

/**
 * One magic-brush pen of the pen lists: its id (pens are equal by id), kind, thumbnail and the
 * engine's material (a second one for the pens with a colour layer).
 */
public class MagicPen {
    private String id;
    private int type;
    private int thumbResId;
    private String materialPath;
    private boolean doubleConfig;
    private String colorMaterialPath;

    public MagicPen() {
    }

    public MagicPen(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public boolean isDoubleConfig() {
        return doubleConfig;
    }

    public void setDoubleConfig(boolean doubleConfig) {
        this.doubleConfig = doubleConfig;
    }

    public String getColorMaterialPath() {
        return colorMaterialPath;
    }

    public void setColorMaterialPath(String colorMaterialPath) {
        this.colorMaterialPath = colorMaterialPath;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by id only: two pens with null ids are equal, and a pen never equals an object
        // that is not a MagicPen.
        return o instanceof MagicPen && (id == null ? ((MagicPen) o).id == null : id.equals(((MagicPen) o).id));
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so pens with the same id land in the same bucket;
        // a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
