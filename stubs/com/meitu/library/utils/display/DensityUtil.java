package com.meitu.library.utils.display;

/**
 * Stand-in for Meitu's density and screen helper (proprietary, not available): see
 * com.meitu.library.util.device.DensityUtil.
 */
public class DensityUtil {

    public static int a(float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(dp);
    }
}
