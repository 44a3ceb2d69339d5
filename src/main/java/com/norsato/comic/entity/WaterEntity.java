package com.norsato.comic.entity;

import android.text.TextUtils;

/** A watermark of the selfie confirm page; its thumb is the file name under assets/water_mark/. */
public class WaterEntity {

    private String thumb;

    public WaterEntity(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    /** Two watermarks are the same when both are missing or they show the same thumb. */
    public static boolean isSame(WaterEntity first, WaterEntity second) {
        if (first == null || second == null) {
            return first == second;
        }
        return TextUtils.equals(first.thumb, second.thumb);
    }
}
