package com.meitu.library.toolkit.net;

import android.content.Context;

/**
 * Stand-in for Meitu's network-state helper (proprietary, not available): asks ConnectivityManager through
 * com.meitu.library.util.net.NetworkUtil.
 */
public class NetworkUtil {

    public static int getNetworkType(Context context) {
        return com.meitu.library.util.net.NetworkUtil.getNetworkType(context);
    }
}
