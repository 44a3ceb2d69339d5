package com.meitu.library.helper.net;

import android.content.Context;

/**
 * Stand-in for Meitu's network-state helper (proprietary, not available): asks ConnectivityManager through
 * com.meitu.library.util.net.NetworkUtil.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return com.meitu.library.util.net.NetworkUtil.isNetworkAvailable(context);
    }
}
