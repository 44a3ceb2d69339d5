package com.meitu.library.common.display;

import android.content.Context;

/**
 * Stand-in for Meitu's density and screen helper (proprietary, not available): see
 * com.meitu.library.util.device.DensityUtil.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return com.meitu.library.util.device.DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return com.meitu.library.util.device.DensityUtil.getScreenWidth();
    }
}
