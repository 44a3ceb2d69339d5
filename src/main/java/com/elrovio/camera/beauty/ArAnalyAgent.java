/*
 * Static helpers that each build a small string map, or a single key and value, and hand it to
 * Analytics.logEvent under a fixed event name. Material numbers pass through arId, so every event
 * formats IDs the same way. ArVideoInfo carries a recorded video's data into logVideoSave's fields
 * and into the parameter map it builds for the share page. The analyzing flag is only stored and
 * returned here.
 */
package com.elrovio.camera.beauty;

import android.content.Context;

import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.norsato.statistics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Statistics of the AR materials: which were applied, clicked in the hot list, used and saved. */
public class ArAnalyAgent {

    /**
     * Static, so it holds one value for the whole process; no log method here consults it.
     */
    private static boolean analyzing;

    /** The recorded AR video, for the save statistics of its confirm screen. */
    public static class ArVideoInfo implements Serializable {
        private int arMaterialId;
        private long duration;
        /**
         * These are not constructor parameters, so they start false.
         */
        private boolean videoReward;
        private boolean ipAr;
        /** The filters used while recording. */
        private ArrayList<Filter> useFilters;

        public ArVideoInfo(int arMaterialId, long duration, ArrayList<Filter> useFilters) {
            this.arMaterialId = arMaterialId;
            this.duration = duration;
            this.useFilters = useFilters;
        }

        public int getArMaterialId() { return arMaterialId; }
        /** In seconds. */
        public long getDuration() { return duration; }
        public boolean isVideoReward() { return videoReward; }
        public boolean isIpAr() { return ipAr; }
        public List<Filter> getUseFilters() { return useFilters; }

        /** The video's statistics, for the share page. */
        public HashMap<String, String> getStatisticBean() {
            // Reuses the ID and duration keys of logVideoSave; the type key here holds IPAR or AR
            // instead of share or save.
            HashMap<String, String> bean = new HashMap<>(4);
            bean.put("AR素材ID", arId(arMaterialId));
            bean.put("时长", String.valueOf(duration));
            bean.put("激励视频解锁", videoReward ? "是" : "否");
            bean.put("类型", ipAr ? "IPAR" : "AR");
            return bean;
        }
    }

    public static void setAnalyzing(boolean on) {
        analyzing = on;
    }

    public static boolean isAnalyzing() {
        return analyzing;
    }

    /**
     * 0 stays "0" with no prefix; 12 becomes "AR12".
     */
    private static String arId(int id) {
        return id == 0 ? "0" : "AR" + id;
    }

    public static void logHot(int number, int spanCount, String position, String source) {
        Map<String, String> params = new HashMap<>(4);
        params.put("AR素材ID", arId(number));
        params.put("AR素材位置", position);
        params.put("列数", String.valueOf(spanCount));
        params.put("来源", source);
        Analytics.logEvent("selfie_ar_hot_click", params);
    }

    public static void logVideoHot(int number, String position, int groupNumber) {
        Map<String, String> params = new HashMap<>(4);
        params.put("AR素材ID", arId(number));
        params.put("AR素材位置", position);
        // The group always gets the prefix, so group 0 is logged as "AR0", unlike an ID passed
        // through arId.
        params.put("AR分类", "AR" + groupNumber);
        Analytics.logEvent("selfie_ar_video_hot_click", params);
    }

    public static void reportMaterial(int number) {
        // The single key-value form, with no map.
        Analytics.logEvent("selfie_ar_show", "AR素材ID", arId(number));
    }

    public static void logArApply(ArMaterial material, String triggerSrc) {
        // No material means no event.
        if (material == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(4);
        params.put("AR素材ID", arId(material.getNumber()));
        params.put("来源", triggerSrc);
        Analytics.logEvent("edit_ar_apply", params);
    }

    public static void logArUsed(int arId, boolean videoReward, boolean saved) {
        Map<String, String> params = new HashMap<>(4);
        params.put("AR素材ID", arId(arId));
        params.put("激励视频解锁", videoReward ? "是" : "否");
        params.put("保存", saved ? "是" : "否");
        Analytics.logEvent("edit_ar_use", params);
    }

    public static void logVideoSave(Context context, ArVideoInfo info, boolean share, boolean multiRecord) {
        // Null info logs nothing.
        if (info == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(4);
        params.put("AR素材ID", arId(info.getArMaterialId()));
        // In seconds, as ArVideoInfo holds it.
        params.put("时长", String.valueOf(info.getDuration()));
        params.put("类型", share ? "分享" : "保存");
        params.put("多段拍", multiRecord ? "是" : "否");
        Analytics.logEvent("selfie_ar_video_save", params);
    }
}
