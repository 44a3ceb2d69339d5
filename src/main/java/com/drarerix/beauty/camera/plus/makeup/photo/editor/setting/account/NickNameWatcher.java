/*
 * After every edit, copies the field's whole text into the presenter's working profile. The
 * nickname then counts in hasChanged and save with no extra step.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed nickname in the profile being edited. */
class NickNameWatcher implements TextWatcher {

    private final InfomationActivity activity;

    NickNameWatcher(InfomationActivity activity) {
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
        // Fetches the bean on every call, so it follows the clone the presenter makes after a
        // load.
        activity.presenter.getAccountBean().setNickName(s.toString());
    }
}
