/*
 * Reports whether a network is connected and whether location can be read. Location depends on
 * which location permissions are still missing and which providers are on.
 */
package com.norsato.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;

/** The network state and the permissions that the network features need. */
public class NetworkUtils {

    /**
     * Checks the calling process or this app, and returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Location can be read: the permission is granted and a provider is on. */
    public static boolean isLocationAvailable(Context context) {
        List<String> pending = getPendingPermissions(context);
        // With both fine and coarse missing, there is no location at all.
        if (pending.size() == 2) return false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The network provider needs only one of the two permissions, while GPS counts only with
        // the fine one. With just coarse granted, network off and GPS on, the result is false.
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || (!pending.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                        && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)));
    }

    /** The location permissions not granted yet. */
    public static List<String> getPendingPermissions(Context context) {
        List<String> pending = new ArrayList<>();
        for (String permission : new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) pending.add(permission);
        }
        return pending;
    }
}
