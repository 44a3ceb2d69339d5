package com.meitu.libmtsns.a;

import android.app.Activity;
import android.content.Intent;

import com.meitu.libmtsns.framwork.i.l;

/**
 * Stand-in for Meitu's social-platform registry under its obfuscated name (proprietary, not available):
 * a(activity, type) = the platform of that type for the screen; a(request, result, data) = hand an
 * activity result to the platforms, a(all, now) = release them. No platform SDK is present, so there is
 * nothing to hand on or release.
 */
public class a_2 {

    public static l a(Activity activity, Class<? extends l> type) {
        try {
            return type.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no platform " + type.getName(), e);
        }
    }

    public static void a(int requestCode, int resultCode, Intent data) {
    }

    public static void a(boolean all, boolean now) {
    }
}
