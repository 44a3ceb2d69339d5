package com.norsato.mypage;

import com.meitu.core.types.FaceData;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.helper.FaceCheckHelper;

/**
 * A photo picked for the collage joins the selector once it checks out; otherwise its mark in
 * the grid is taken back.
 */
class PuzzleCallback implements FaceCheckHelper.FaceCallback {
    private final BeautyAlbumActivity activity;
    private final CAImageInfo info;

    PuzzleCallback(BeautyAlbumActivity activity, CAImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(int code, String message, FaceData faceData, int width, int height) {
        if (code == FaceCheckHelper.CODE_OK && activity.puzzleSelector != null) {
            activity.puzzleSelector.add(info);
        } else {
            activity.adapter.deselect(info);
        }
    }
}
