package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

/** The camera's side of the AR search panel. */
public interface ArSearchCallback {
    /** 1 the panel at half height, 2 at full height. */
    int getMode();

    void setMode(int mode);

    void onSearchFocus();

    void onSearchSuccess();

    void onHidden();

    void onCancelClick();

    void onDismissClick();
}
