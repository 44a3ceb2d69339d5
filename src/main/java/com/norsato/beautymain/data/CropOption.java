package com.norsato.beautymain.data;

/**
 * One choice of the crop-and-rotate page: its code (1 rotate, 2/3 mirror, 4.. cut modes), icon and
 * name.
 */
public class CropOption {
    private final int id;
    private final int iconResId;
    private final int nameResId;

    public CropOption(int id, int iconResId, int nameResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }

    public int getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
