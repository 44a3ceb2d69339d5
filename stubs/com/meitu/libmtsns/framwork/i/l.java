package com.meitu.libmtsns.framwork.i;

import android.app.Activity;

/**
 * Stand-in for Meitu's social-platform base (proprietary, not available): a platform bound to a screen,
 * with a status callback (a(m)) and a share listener (a(c_2)). No platform SDK is present, so nothing
 * is ever reported to them.
 */
public abstract class l {

    /** Listener for a share's outcome. */
    public interface c_2 {
    }

    protected final Activity activity;
    protected m callback;
    protected c_2 shareListener;

    protected l(Activity activity) {
        this.activity = activity;
    }

    public void a(m callback) {
        this.callback = callback;
    }

    public void a(c_2 listener) {
        this.shareListener = listener;
    }
}
