package com.norsato.mypage;

import com.meitu.core.types.FaceData;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.helper.FaceCheckHelper;

/**
 * A photo picked to replace one of the collage's goes back to the collage once it checks out.
 */
class ReplaceCallback implements FaceCheckHelper.FaceCallback {
    private final BeautyAlbumActivity activity;
    private final CAImageInfo info;

    ReplaceCallback(BeautyAlbumActivity activity, CAImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(int code, String message, FaceData faceData, int width, int height) {
        if (code == FaceCheckHelper.CODE_OK && !activity.isFinishing()) {
            activity.returnReplacedImage(info);
        }
    }
}
