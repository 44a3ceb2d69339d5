package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext;

/**
 * What a text sticker shows: the text, its colour and its size in pixels.
 */
public class AddTextProperties {
    public String text;
    public int textColor = 0xFFFFFFFF;
    public int textSize = 60;

    public AddTextProperties() {
    }

    public AddTextProperties(AddTextProperties other) {
        this.text = other.text;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }
}
