package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search field above the country list. */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
