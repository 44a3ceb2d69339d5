package com.norsato.puzzle.patchedworld.bean;

/**
 * A shape of the collage, width to height.
 */
public class ProportionItem {
    private final String name;
    private final int width;
    private final int height;

    public ProportionItem(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    // Height over width.
    public float getRatio() {
        return height / (float) width;
    }
}
