package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A brush-mode radio button of the editor: its icon above its label (as the layout sets them). */
public class IconFrontRadioButton extends RadioButton {

    public IconFrontRadioButton(Context context) {
        super(context);
    }

    public IconFrontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
