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
     * Fits the container of the face-area tips over the picture as the frame shows it: the
     * picture is scaled to the screen width, at most 4:3 of it tall, and centred. A tip is drawn
     * marginX to the left and marginY above its point, so the container reaches that far past the
     * picture, kept tipsMarginX inside the screen's sides.
     */
    public static void layoutTabContainer(Activity activity, int[] imageSize, int tipsMarginX,
                                          ViewGroup container, int marginX, int marginY) {
        if (activity == null || container == null || imageSize == null || imageSize.length < 2
                || imageSize[0] <= 0 || imageSize[1] <= 0) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int frameWidth = metrics.widthPixels;
        int frameHeight = frameWidth * 4 / 3;
        float scale = Math.min((float) frameWidth / imageSize[0], (float) frameHeight / imageSize[1]);
        int shownWidth = (int) (imageSize[0] * scale);
        int shownHeight = (int) (imageSize[1] * scale);
        int left = Math.max(tipsMarginX, (frameWidth - shownWidth) / 2 - marginX);
        int right = Math.min(frameWidth - tipsMarginX, (frameWidth + shownWidth) / 2);
        int top = Math.max(0, (frameHeight - shownHeight) / 2 - marginY);
        ViewGroup.MarginLayoutParams params = container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) container.getLayoutParams()
                : new ViewGroup.MarginLayoutParams(0, 0);
        params.width = Math.max(0, right - left);
        params.height = (frameHeight + shownHeight) / 2 - top;
        params.leftMargin = left;
        params.topMargin = top;
        container.setLayoutParams(params);
    }
}
