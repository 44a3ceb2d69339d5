/*
 * RelativeLayout container with the stock constructors; its only addition is clearAllViews, which
 * removes every child view at once.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeBannerAdView extends RelativeLayout {
    public HomeBannerAdView(Context context) {
        super(context);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearAllViews() {
        removeAllViews();
    }
}
