package com.elrovio.camera;

import android.text.TextUtils;

/** The AR text typed in: it goes to the effect; empty text leaves the effect's own. */
class TextEditListener implements ArTextEditFragment.OnTextEditListener {
    private final ActivityCamera activity;

    TextEditListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onTextEdited(String text) {
        if (!TextUtils.isEmpty(text)) {
            activity.cameraPresenter.setArText(text);
        }
    }
}
