/*
 * Changes size and margins of views from code, and adds or re-shows a fragment in a container.
 * Each margin setter edits the view's existing layout params in place and hands them back to the
 * view so the change is laid out; views without margin-capable params are left alone.
 */
package com.norsato.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

/** Sizes and margins of views set from code, and showing a fragment in a container. */
public class LayoutUtil {

    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Null for params without margins, such as plain ViewGroup.LayoutParams or none, so the
        // setters skip such views instead of failing on a cast.
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.topMargin = margin;
        // Setting the params back triggers a new layout; editing the field alone would not move
        // the view.
        view.setLayoutParams(params);
    }

    public static void setMarginTop(View view, int margin) { setTopMargin(view, margin); }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    public static void adjustMargin(View view, int margin) { setBottomMargin(view, margin); }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params == null) return;
        params.setMarginStart(margin);
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no params, so the call does nothing there.
        if (params == null) return;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Shows the fragment in the container: adds it the first time, else shows it again. */
    public static void showFragment(Fragment fragment, int containerId, String tag, FragmentManager manager) {
        // An added fragment is only shown, so it is never added twice; commitAllowingStateLoss
        // lets this run after the state is saved, at the cost of losing the change if the screen
        // is restored.
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }
}
