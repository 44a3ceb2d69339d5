/*
 * Lifecycle observer for the home screen's UI test. On ON_CREATE it records whether the user is in
 * group B and logs an exposure for the reference, A and B groups. The activity must pass its back
 * key to onBackKeyPressed. That method logs an event only for group B users, and only while the
 * root view is shown.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.view.View;

import app.common.prefs.AbTestLogger;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

/** The home's UI test (group B): records the groups shown, and the back key of the group's users. */
class ActivityHomeGroupB implements LifecycleObserver {

    private final View root;
    private final ActivityHome activity;
    /**
     * Stays false until ON_CREATE runs, so back presses before then log nothing.
     */
    private boolean inGroupB;

    ActivityHomeGroupB(View root, ActivityHome activity) {
        this.root = root;
        this.activity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        inGroupB = AbTestHelper.isInGroup(activity, ABTestDataEnum.HOME_UI_CHANGE2_TEST_B.getCode());
        AbTestLogger.logExposure("home_ui", ABTestDataEnum.HOME_UI_CHANGE2_REF,
                ABTestDataEnum.HOME_UI_CHANGE2_TEST_A, ABTestDataEnum.HOME_UI_CHANGE2_TEST_B);
    }

    public void onBackKeyPressed() {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        if (inGroupB && root != null && root.isShown()) {
            EventLogger.log("home_group_b_back");
        }
    }
}
