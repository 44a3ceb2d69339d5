package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import com.norsato.util.common.ToastUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The page's image was saved for a share (result 0, saved at imageUrl): it goes to the target
 * with the page's link. Any other result is a failed save. Runs on the UI thread.
 */
class ShareResultTask implements Runnable {

    private final WebActivity activity;
    private final int result;
    private final String shareUrl;
    private final String imageUrl;
    private final String target;

    ShareResultTask(WebActivity activity, int result, String shareUrl, String imageUrl, String imageDownloadUrl, String target) {
        this.activity = activity;
        this.result = result;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.target = target;
    }

    @Override
    public void run() {
        activity.forceMarkCalled();
        if (result != 0) {
            ToastUtil.showToast(activity, R.string.save_failed);
            return;
        }
        if (target != null) {
            activity.shareTarget = target;
            activity.shareContent(shareUrl, null, null, imageUrl);
        }
    }
}
