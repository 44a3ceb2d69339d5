/*
 * Builds the asset paths of each sticker group. Every public method returns a one-element list
 * from group, and StickerAdapter both opens that path from the assets and loads it as a thumbnail.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.sticker;

import java.util.Arrays;
import java.util.List;

/**
 * The sticker groups: paths of their pictures in the app's assets.
 */
public final class StickerCatalog {

    /**
     * Example: "cat_faces" gives "sticker/cat_faces/1.png". The list is fixed-size, so adding to
     * it throws UnsupportedOperationException.
     */
    private static List<String> group(String name) {
        return Arrays.asList("sticker/" + name + "/1.png");
    }

    public static List<String> lstCatFaces() { return group("cat_faces"); }

    public static List<String> lstCkeeks() { return group("cheeks"); }

    public static List<String> lstDiadems() { return group("diadems"); }

    public static List<String> lstEyes() { return group("eyes"); }

    public static List<String> lstGiddy() { return group("giddy"); }

    public static List<String> lstGlasses() { return group("glasses"); }

    public static List<String> lstTies() { return group("ties"); }

    public static List<String> lstHeardes() { return group("hearts"); }

    public static List<String> lstEmoj() { return group("emoji"); }

    public static List<String> lstTexts() { return group("texts"); }

    public static List<String> lstOthers() { return group("others"); }

    public static List<String> lstMuscle() { return group("muscle"); }

    public static List<String> lstTatoos() { return group("tattoos"); }
}
