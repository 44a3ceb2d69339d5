package com.meitu.library.toolkit.display;

/**
 * Stand-in for Meitu's density and screen helper (proprietary, not available): see
 * com.meitu.library.util.device.DensityUtil.
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(dp);
    }

    public static int getScreenWidth() {
        return com.meitu.library.util.device.DensityUtil.getScreenWidth();
    }
}
