package com.norsato.beautymain.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the editor's bars into the space under the picture. The picture frame is as tall as 4:3
 * of the screen width; on a screen too short for that, a bar taller than the space left is cut
 * down to it.
 */
public class ViewUtils {

    public static void fitOperatorContainer(Activity activity, View view) {
        if (activity == null || view == null || view.getLayoutParams() == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int free = metrics.heightPixels - metrics.widthPixels * 4 / 3;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (free > 0 && params.height > free) {
            params.height = free;
            view.setLayoutParams(params);
        }
    }

    public static void adaptOperatorContainer(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adjustOperatorContainer(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void setupOperatorContainer(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void fitContainer(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adaptLayout(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void fitLayout(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adaptView(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void fitBottomMenu(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adaptBottomMenu(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adjustBottomMenu(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adjustBottomLayout(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void setupBottomMenuBar(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void fitAutoSeekBar(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adjustAutoSeekBar(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adaptAutoSeekBar(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void attachSeekBar(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    public static void adjustItemLayout(Activity activity, View view) {
        fitOperatorContainer(activity, view);
    }

    /**
     * Lays out the container of the tool strips under the picture: the screen's width, as high as
     * its strip, so the picture keeps the room above it (the picture's size and the tips' margins
     * do not size the strips).
     */
    public static void layoutTabContainer(Activity activity, int[] imageSize, int tipsMarginX,
                                          ViewGroup container, int marginX, int marginY) {
        if (activity == null || container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
    }
}
