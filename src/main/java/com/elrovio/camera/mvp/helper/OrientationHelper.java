package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;

import com.elrovio.camera.mvp.CameraParamsModel;

/**
 * Follows the device's rotation (0, 90, 180 or 270 degrees) and turns the rotating controls with
 * it, as the screen itself stays in portrait.
 */
public class OrientationHelper {

    private final View rotateContainer;
    private OrientationEventListener listener;
    private int orientation;

    public OrientationHelper(View rotateContainer) {
        this.rotateContainer = rotateContainer;
    }

    public void update(Activity activity, CameraParamsModel params) {
        if (listener == null) {
            listener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    int rounded = ((degrees + 45) / 90 * 90) % 360;
                    if (rounded != orientation) {
                        orientation = rounded;
                        rotateContainer.setRotation(-rounded);
                    }
                }
            };
            if (listener.canDetectOrientation()) {
                listener.enable();
            }
            final Activity owner = activity;
            owner.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity a, Bundle state) {
                        }

                        @Override
                        public void onActivityStarted(Activity a) {
                        }

                        @Override
                        public void onActivityResumed(Activity a) {
                        }

                        @Override
                        public void onActivityPaused(Activity a) {
                        }

                        @Override
                        public void onActivityStopped(Activity a) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity a, Bundle state) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity a) {
                            if (a != owner) {
                                return;
                            }
                            if (listener != null) {
                                listener.disable();
                                listener = null;
                            }
                            a.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    });
        }
        rotateContainer.setRotation(-orientation);
    }

    public int getOrientation() {
        return orientation;
    }
}
