package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

/** A share target was picked: the page's image is saved first, then shared to it. */
class ShareMenuListener {

    private final WebActivity activity;

    ShareMenuListener(WebActivity activity) {
        this.activity = activity;
    }

    void onTargetSelected(String target, String packageName) {
        activity.shareTarget = target;
        activity.shareTargetPackage = packageName;
        if (activity.imageSaver != null) {
            activity.imageSaver.save(target);
        }
    }
}
