/*
 * RelativeLayout that stacks a rounded background image under a plain ImageView, both centered
 * horizontally, built in initView by every constructor. Callers get both views through the
 * getters. The image is added at 0 by 0, so callers must size it themselves. A gif stop flag,
 * false at start, is stored here for callers.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.widget.CircleImageView;
import com.meitu.library.common.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class HomeBannerImage extends RelativeLayout {
    private ImageView imageView;
    private CircleImageView backGround;
    private boolean gifStopped = false;

    private void initView(Context context) {
        // tab and invert are dp values converted to pixels for the background box: its width is
        // twice invert and its height is tab. Where 2 dp maps to 6 px and 5 dp to 15 px, the box
        // is 12 by 15 px.
        int tab = DensityUtil.dp2px(context,5.0F);
        int invert = DensityUtil.dp2px(context,2.0F);
        backGround = new CircleImageView(context);
        backGround.setRoundRadius(DensityUtil.dp2px(15.0F));
        LayoutParams bgrParams = new LayoutParams(0 + invert * 2, 0 + tab);
        bgrParams.addRule(CENTER_HORIZONTAL);
        addView(backGround, bgrParams);
        backGround.setImageResource(R.drawable.top_banner_bk);

        imageView = new ImageView(context);
        LayoutParams leftParams = new LayoutParams(0, 0);
        leftParams.addRule(CENTER_HORIZONTAL);
        addView(imageView, leftParams);
    }

    public ImageView getBackGround() {

        return backGround;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setGifStop(boolean gifStop) {
        gifStopped = gifStop;
    }

    public HomeBannerImage(Context context) {
        super(context);
        initView(context);
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public HomeBannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public boolean isGifStop() {
        return gifStopped;
    }


}
