package com.meitu.library.util.network;

import android.content.Context;

/**
 * Stand-in for Meitu's network-state helper (proprietary, not available): asks ConnectivityManager through
 * com.meitu.library.util.net.NetworkUtil.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return com.meitu.library.util.net.NetworkUtil.isNetworkAvailable(context);
    }
}
