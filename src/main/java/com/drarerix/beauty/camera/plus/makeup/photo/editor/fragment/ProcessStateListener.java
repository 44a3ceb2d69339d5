package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import framework.common.process.ProcessHelper;

/** The share panel's link page opened or closed: the share sheet lays itself out for it. */
class ProcessStateListener implements ProcessHelper.OnStateChangeListener {

    private final ImageShareNewFragment fragment;

    ProcessStateListener(ImageShareNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean isLinkSharePage) {
        fragment.onProcessStateChanged(isLinkSharePage);
    }
}
