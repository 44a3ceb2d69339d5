/*
 * Radio button whose label is an icon-font glyph above a title, built like IconFrontCheckBox's
 * label but from the IconFrontRadioButton styleable. Both strings and their pixel sizes come from
 * attributes. When both strings are present, they are joined by a newline with a size span on each
 * part, and the radio circle and background are removed. The typeface comes from the iconfont.ttf
 * asset.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class IconFrontRadioButton extends RadioButton {
    private String iconText;
    private String titleText;

    public IconFrontRadioButton(Context context) {
        super(context);
        setIconFont(context);
    }

    public IconFrontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconFrontRadioButton);

        // Defaults are 35 dp for the icon and 12 dp for the title, in pixels.
        int firstSize = array.getDimensionPixelSize(0, DensityUtil.dpToPx(35.0F));
        int secondSize = array.getDimensionPixelSize(3, DensityUtil.dpToPx(12.0F));
        iconText = array.getString(1);
        titleText = array.getString(4);

        array.recycle();

        setIconFont(context);

        // A missing string leaves the stock radio circle, background and text.
        if (TextUtils.isEmpty(iconText) || TextUtils.isEmpty(titleText)) {
            return;
        }

        String allText = iconText + "\n" + titleText;

        SpannableString spannableString = new SpannableString(allText);
        AbsoluteSizeSpan headSpan = new AbsoluteSizeSpan(firstSize, false);
        // The icon span ends before the newline and the title span starts at allText.length() -
        // titleText.length(), so neither span covers the newline.
        spannableString.setSpan(headSpan, 0, iconText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan tailSpan = new AbsoluteSizeSpan(secondSize, false);
        spannableString.setSpan(tailSpan, allText.length() - titleText.length(), allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setButtonDrawable(null);
        setBackground(null);
        setText(spannableString);
    }

    private void setIconFont(Context context) {
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "icon_font/iconfont.ttf");
        setTypeface(iconFont);
    }
}
