package com.meitu.library.h.f;

import android.view.ViewGroup;

/**
 * Stand-in for Meitu's view helper under its obfuscated name (proprietary, not available): a = enable or
 * disable a view group and every view inside it.
 */
public class a_2 {

    public static void a(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                a((ViewGroup) group.getChildAt(i), enabled);
            } else {
                group.getChildAt(i).setEnabled(enabled);
            }
        }
    }
}
