package com.norsato.mypage;

import com.elrovio.camera.dialog.FaceSelectDialog;

/**
 * The face picked in the chooser goes back to the montage with the photo.
 */
class FaceDialogListener implements FaceSelectDialog.OnFaceSelectListener {
    private final BeautyAlbumActivity activity;
    private final String path;

    FaceDialogListener(BeautyAlbumActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onFaceSelected(int faceIndex) {
        activity.returnImagePath(path, faceIndex);
    }
}
