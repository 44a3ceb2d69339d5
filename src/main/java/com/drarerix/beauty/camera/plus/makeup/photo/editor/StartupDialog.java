package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Activity;
import android.app.Dialog;

/** The home screen's start-up dialog (the home screen builds it and does not show it). */
class StartupDialog extends Dialog {

    StartupDialog(Activity activity) {
        super(activity);
    }
}
