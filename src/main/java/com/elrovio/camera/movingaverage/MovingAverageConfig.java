package com.elrovio.camera.movingaverage;

import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.meitu.library.application.BaseApplication;

/** The moving-average (2.0) panel comes with A/B test groups A and B; the reference group has it off. */
public class MovingAverageConfig {

    private static boolean inGroup(ABTestDataEnum group) {
        Context context = BaseApplication.getApplication();
        return context != null && AbTestHelper.isInGroup(context, group.getCode());
    }

    public static boolean isMovingAverageEnabled() {
        return inGroup(ABTestDataEnum.MOVING_AVERAGE_20_TEST_A) || inGroup(ABTestDataEnum.MOVING_AVERAGE_20_TEST_B);
    }

    /** In any group of the test, the reference group included. */
    public static boolean isInAbTest() {
        return isMovingAverageEnabled() || inGroup(ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF);
    }
}
