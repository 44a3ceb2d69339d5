package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import com.meitu.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.meitu.libmtsns.a.b.b_2;
import com.meitu.libmtsns.framwork.i.l;
import com.meitu.libmtsns.framwork.i.m;

/** The Facebook share's outcome: WebActivity tells the user of an error and closes its waiting dialog. */
class FacebookShareListener extends m {

    private final WebActivity activity;

    FacebookShareListener(WebActivity activity, PlatformFacebookSSOShare facebook, PlatformFacebookSSOShare.f_2 shareParams) {
        this.activity = activity;
    }

    @Override
    public void a(l platform, int action, b_2 result, Object... info) {
        activity.handleFacebookError(result.a());
    }

    @Override
    public void a(l platform, int action) {
        activity.forceMarkCalled();
    }
}
