package com.meitu.template.feedback;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for Meitu's feedback screen (proprietary, not available): only its picture folder (on
 * external storage, ending in a separator) is read, for the account photo taken by the camera.
 */
public class FeedbackPictureSendActivity {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "feedback" + File.separator;
}
