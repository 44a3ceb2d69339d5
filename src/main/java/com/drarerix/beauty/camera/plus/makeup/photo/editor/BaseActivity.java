package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.app.AppCompatActivity;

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

    /** The owner that the screen's observers are bound to: the screen itself. */
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
