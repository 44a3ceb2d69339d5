/*
 * A single shared instance, registered as activity lifecycle callbacks. It raises a count on each
 * screen start and lowers it on each stop, never going below zero. A count above zero means at
 * least one screen is started. reset() sets the count back to zero.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's started screens, so the app knows whether it is in front. */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    /**
     * Starts minus stops. When one screen opens another, the new screen starts before the old one
     * stops, so the count stays above zero.
     */
    private int startedCount;

    static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    /** Forgets the count, when the app's state is flushed. */
    void reset() {
        startedCount = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor matters after reset(): stops of screens that were started earlier would
        // otherwise drive the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
