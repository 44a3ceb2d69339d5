/*
 * Keeps TestActivity's use button in step with the code field after every edit.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** The "use" button takes a code only once the field holds a number. */
class AbCodeTextWatcher implements TextWatcher {

    private final TestActivity activity;

    AbCodeTextWatcher(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isDigitsOnly is true for empty text, so the length check keeps the button off for an
        // empty field; "12" enables it and "1a" disables it.
        activity.useAbButton.setEnabled(s.length() > 0 && TextUtils.isDigitsOnly(s));
    }
}
