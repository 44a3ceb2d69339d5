package com.meitu.library.h.e;

import android.content.Context;

/**
 * Stand-in for Meitu's network-state helper under its obfuscated name (proprietary, not available):
 * a = a network is connected, e = Wi-Fi is connected (com.meitu.library.util.net.NetworkUtil asks
 * ConnectivityManager).
 */
public class c_2 {

    public static boolean a(Context context) {
        return com.meitu.library.util.net.NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean e(Context context) {
        return com.meitu.library.util.net.NetworkUtil.isWifiConnected(context);
    }
}
