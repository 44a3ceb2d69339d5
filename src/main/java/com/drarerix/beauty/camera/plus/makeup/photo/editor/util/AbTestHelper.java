package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.content.Context;
import android.text.TextUtils;

import com.meitu.library.a.j;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.abtest.OnlineAbCode;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import settings.abtest.store.AbTestStore;

/**
 * A/B test membership. The codes come from the A/B client, or from the codes set on the test
 * screen while its local mode is on (a comma-separated list). A flag whose experiment is not in
 * ABTestDataEnum keeps the shipped behaviour: a feature stays on, a test stays off.
 */
public class AbTestHelper {

    /** The A/B client's codes, read once and again on refresh. */
    private static Map<Integer, Integer> onlineCodes;

    public static synchronized void refreshOnlineCodes(Context context) {
        onlineCodes = parse(j.b(context));
    }

    /** Each code of a comma-separated list, with how many times it is named. */
    private static Map<Integer, Integer> parse(String list) {
        Map<Integer, Integer> parsed = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(list)) {
            for (String item : list.split(",")) {
                try {
                    int code = Integer.parseInt(item.trim());
                    Integer count = parsed.get(code);
                    parsed.put(code, count == null ? 1 : count + 1);
                } catch (NumberFormatException ignored) {
                    // not a code
                }
            }
        }
        return parsed;
    }

    private static synchronized Map<Integer, Integer> onlineCodes(Context context) {
        if (onlineCodes == null) {
            refreshOnlineCodes(context);
        }
        return onlineCodes;
    }

    /** The codes that the A/B client gives, whatever the test screen set. */
    public static List<OnlineAbCode> getOnlineAbCodes(Context context) {
        List<OnlineAbCode> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : onlineCodes(context).entrySet()) {
            list.add(new OnlineAbCode(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /** In the group: by the test screen's codes while its local mode is on, else by the client's. */
    public static boolean isInGroup(Context context, int code) {
        if (AbTestStore.isLocalAbEnabled(context)) {
            return parse(AbTestStore.getLocalAbCodes(context)).containsKey(code);
        }
        return onlineCodes(context).containsKey(code);
    }

    public static boolean isInTestGroup(Context context, int code) {
        return isInGroup(context, code);
    }

    public static boolean isInTest(Context context, int code) {
        return isInGroup(context, code);
    }

    public static boolean isTestEnabled(Context context, int code) {
        return isInGroup(context, code);
    }

    private static boolean isInGroup(ABTestDataEnum... groups) {
        for (ABTestDataEnum group : groups) {
            if (isInGroup(BaseApplication.getApplication(), group.getCode())) {
                return true;
            }
        }
        return false;
    }

    /** Tap-where-you-adjust UI, test group 2.0. */
    public static boolean isNewUiTest() {
        return isInGroup(ABTestDataEnum.INTUITIVE_UI_20_TEST);
    }

    public static boolean isNewBeautyStyle() {
        return isInGroup(ABTestDataEnum.BEAUTY_ADJUST_TEST);
    }

    public static boolean isSkinEnabled() {
        return isInGroup(ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST);
    }

    public static boolean shouldCopyEnhanceMaterial() {
        return isInGroup(ABTestDataEnum.BG_ENHANCE_REF_TEST_A, ABTestDataEnum.BG_ENHANCE_REF_TEST_B, ABTestDataEnum.BG_ENHANCE_REF_TEST_C);
    }

    /** Default effect values sent by the server. */
    public static boolean shouldRefreshMaterial() {
        return isInGroup(ABTestDataEnum.DEFAULT_CONFIG_TEST);
    }

    /** Recommended filters (personal or regional). */
    public static boolean isFilterRecommendEnabled(Context context) {
        return true;
    }

    public static boolean isEnabled(Context context) {
        return isFilterRecommendEnabled(context);
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isTeethEnabled() {
        return true;
    }

    public static boolean isFaceResetEnabled() {
        return true;
    }

    public static boolean isCheeksAreaEnabled() {
        return true;
    }

    public static boolean isNewTonesEnabled() {
        return true;
    }

    public static boolean isMatrixResetEnabled() {
        return true;
    }

    public static boolean isRewardedAdEnabled() {
        return true;
    }

    public static boolean isAlternateMatrix() {
        return false;
    }

    public static boolean isProjectMatrixTest() {
        return false;
    }

    public static boolean isFaceShapeTestEnabled() {
        return false;
    }

    public static boolean isFaceCorrectionTestEnabled() {
        return false;
    }

    public static boolean isPriceTest() {
        return false;
    }
}
