package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.meitu.libmtsns.Facebook.PlatformFacebook;
import com.norsato.util.task.BaseTask;

/** Starts the Facebook login: binds the platform to the screen with its login callback. */
class FacebookStartTask extends BaseTask {

    private final LogActivity activity;

    FacebookStartTask(LogActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        com.meitu.libmtsns.a.a_2.a(activity, PlatformFacebook.class).a(activity.facebookCallback);
    }
}
