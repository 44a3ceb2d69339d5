package com.norsato.util.common;

/** The fast-tap check of the camera: the same one as ClickUtils. */
public class ClickUtil {

    public static boolean isFastClick(long interval) {
        return ClickUtils.isFastClick(interval);
    }
}
