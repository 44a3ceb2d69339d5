/*
 * Vertical layout that builds its own two children, an IconFrontView glyph above a TextView title,
 * and styles them from attributes. Attribute sizes are already in pixels, while the size setters
 * take dp and convert them. Both children mirror the layout's drawable state. When the press
 * attribute is set, the whole layout dims to half alpha while pressed.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class IconFrontLayout extends LinearLayout {

    private IconFrontView iconView;
    private TextView titleView;

    private boolean alphaOnPress;

    /**
     * The only constructor needs an AttributeSet, so the layout comes from XML or a supplied set.
     */
    public IconFrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Built without attributes, the icon view uses its default sizes and the icomoon.ttf
        // typeface, and does not dim itself.
        iconView = new IconFrontView(context);
        titleView = new TextView(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconFrontLayout);
        alphaOnPress = array.getBoolean(4, false);
        int iconSize = array.getDimensionPixelSize(2, DensityUtil.dpToPx(35.0F));
        int iconColor = array.getColor(0, 0xff000000);
        String iconText = array.getString(3);
        int titleSize = array.getDimensionPixelSize(6, DensityUtil.dpToPx(12.0F));
        int margin = array.getDimensionPixelSize(1, DensityUtil.dpToPx(3.0F));
        int titleColor = array.getColor(5, 0xff000000);
        String titleText = array.getString(7);
        array.recycle();

        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        iconView.setTextColor(iconColor);
        iconView.setText(iconText);
        iconView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        titleView.setText(titleText);
        titleView.setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Lets pressed and selected state reach the children, so state-list colors on them follow
        // touches on the layout.
        titleView.setDuplicateParentStateEnabled(true);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView);
        addView(titleView);

        // addView has given titleView default LinearLayout params, so they exist to adjust here.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = margin;
    }

    /**
     * size is in dp; for example, 20 becomes 20 dp in pixels.
     */
    public void setIconSize(int size) {
        if (iconView != null) {
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx((float) size));
        }
    }

    public void setIconColor(int iconColor) {
        if (iconView != null) {
            iconView.setTextColor(iconColor);
        }
    }

    public void setTitleSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx((float) size));
        }
    }

    public void setTextColor(int textColor) {
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha on the layout also fades both children.
        if (alphaOnPress) {
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
        }
    }
}
