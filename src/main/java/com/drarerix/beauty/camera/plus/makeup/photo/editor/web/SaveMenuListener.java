package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

/** Save was picked: the page's image is saved, to no share target. */
class SaveMenuListener {

    private final WebActivity activity;

    SaveMenuListener(WebActivity activity) {
        this.activity = activity;
    }

    void onSave() {
        activity.shareTarget = null;
        activity.shareTargetPackage = null;
        if (activity.imageSaver != null) {
            activity.imageSaver.save(null);
        }
    }
}
