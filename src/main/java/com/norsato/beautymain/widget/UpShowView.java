package com.norsato.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The area over the editor's picture where a module shows its marks; its size is the picture
 * area's size.
 */
public class UpShowView extends View {

    public UpShowView(Context context) {
        super(context);
    }

    public UpShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
