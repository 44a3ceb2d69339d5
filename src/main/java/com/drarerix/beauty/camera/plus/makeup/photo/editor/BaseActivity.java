package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base of the app's screens: a support-library activity, so it hosts support fragments and is a
 * LifecycleOwner for the view models.
 */
public class BaseActivity extends AppCompatActivity {

    /** Whether this screen may show ads; the splash screen turns it off for itself. */
    protected boolean adEnabled = true;

    /** Set while this screen has the splash (launch ad) on top of it. */
    protected boolean launchingSplash;

    public boolean isLaunchingSplash() {
        return launchingSplash;
    }

    /** The screen resizes above the soft keyboard. */
    protected void setSoftInputModeResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Hides (true) or shows (false) the status bar over this screen. */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
