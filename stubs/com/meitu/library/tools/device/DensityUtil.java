package com.meitu.library.tools.device;

/**
 * Stand-in for Meitu's density and screen helper (proprietary, not available): see
 * com.meitu.library.util.device.DensityUtil.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(dp);
    }
}
