/*
 * Same glyph-over-title text view as IconFrontView, but styled from the IconFrontView2 styleable
 * and drawn in the icomoon22.ttf font. Attribute or default pixel sizes are stored so
 * setStyledText can rebuild the two-part text with per-part colors. The view can dim to half alpha
 * while pressed and reports visibility changes to one listener.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.meitu.library.util.display.DensityUtil;
import com.meitu.library.util.res.ResourceUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class IconFrontView2 extends AppCompatTextView {

    private VisibilityListener visibilityListener;
    /**
     * Half-alpha press dimming; false unless the attribute or setNeedPressState turns it on.
     */
    private boolean needPressState;

    private int firstSize;
    private int secondSize;

    public IconFrontView2(Context context) {
        super(context);
        firstSize = DensityUtil.dpToPx(35.0F);
        secondSize = DensityUtil.dpToPx(12.0F);
        setIconFont(context);
    }

    public IconFrontView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconFrontView2);

        needPressState = array.getBoolean(0, false);

        // Kept in fields because setStyledText reuses them. IconFrontView2(Context) sets the same
        // defaults.
        firstSize = array.getDimensionPixelSize(1, DensityUtil.dpToPx(35.0F));
        // Pixel sizes from attributes, defaulting to 35 dp and 12 dp converted for the screen.
        secondSize = array.getDimensionPixelSize(3, DensityUtil.dpToPx(12.0F));
        String iconText = array.getString(2);
        String titleText = array.getString(4);

        array.recycle();

        setIconFont(context);

        // Leaves the superclass's text from android:text if either string is missing.
        if (TextUtils.isEmpty(iconText) || TextUtils.isEmpty(titleText)) {
            return;
        }

        String allText = iconText + "\n" + titleText;

        SpannableString spannableString = new SpannableString(allText);
        AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(firstSize, false);
        spannableString.setSpan(headSpan, 0, iconText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan tailSpan = new AbsoluteSizeSpan(secondSize, false);
        spannableString.setSpan(tailSpan, allText.length() - titleText.length(), allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
    }

    /**
     * Does nothing when either resolved string is empty, keeping the current text.
     */
    public void setStyledText(@StringRes int firstText, @StringRes int secondText, @ColorRes int firstColor, @ColorRes int secondColor) {
        String iconText = ResourceUtil.getString(firstText);
        String titleText = ResourceUtil.getString(secondText);

        if (TextUtils.isEmpty(iconText) || TextUtils.isEmpty(titleText)) {
            return;
        }

        String allText = iconText + "\n" + titleText;

        SpannableString spannableString = new SpannableString(allText);
        AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(firstSize, false);
        spannableString.setSpan(headSpan, 0, iconText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan tailSpan = new AbsoluteSizeSpan(secondSize, false);
        spannableString.setSpan(tailSpan, allText.length() - titleText.length(), allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: "b" and "Crop" give "b\nCrop"; the first color covers 0 to 1 and the second
        // covers 2 to 6, so the newline stays uncolored.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(firstColor)), 0, iconText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(secondColor)), allText.length() - titleText.length(), allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
    }

    private void setIconFont(Context context) {
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "icon_font/icomoon22.ttf");
        setTypeface(iconFont);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }

    public void setNeedPressState(boolean needPressState) {
        this.needPressState = needPressState;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (needPressState) {
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
        }
    }

    /**
     * Replaces any previous listener; passing null disables the callback.
     */
    public void setVisibilityChangedListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
