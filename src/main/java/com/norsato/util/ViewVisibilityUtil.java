/*
 * Removes a view from the layout, ignoring null.
 */
package com.norsato.util;

import android.view.View;

/** Hides views. */
public class ViewVisibilityUtil {

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
