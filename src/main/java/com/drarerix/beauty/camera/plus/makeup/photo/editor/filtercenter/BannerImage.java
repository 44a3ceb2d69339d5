/*
 * A LinearLayout wrapping one ImageView that fills it with center-crop scaling, which callers
 * reach through getImageView. Every constructor calls initView, so each instance holds exactly
 * that one child. The gif stop flag is only stored and read back here, starting false, so callers
 * can track playback state.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BannerImage extends LinearLayout {
    private ImageView imageView;
    private boolean gifStopped = false;



    public BannerImage(Context context) {
        super(context);
        initView(context);
    }

    /**
     * MATCH_PARENT in both directions makes the image cover the whole view, and CENTER_CROP trims
     * the overflow instead of letterboxing.
     */
    private void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams leftParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, leftParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setGifStop(boolean gifStop) {
        gifStopped = gifStop;
    }

    public BannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean isGifStop() {
        return gifStopped;
    }

    public BannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public BannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


}
