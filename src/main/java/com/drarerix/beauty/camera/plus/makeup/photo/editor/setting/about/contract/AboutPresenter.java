package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.about.contract;

public interface AboutPresenter {
    /** Shows the app's version on the view. */
    void loadVersion();
}
