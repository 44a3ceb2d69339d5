/*
 * Builds a JSON report from an upload's statistics bean and its failure count. Without a
 * statistics bean it returns an empty object, "{}". The duration is measured at call time, so
 * format belongs at the upload's end: a start time of 1000 and a call at 4500 give 3500.
 */
package com.ixdenor.uploader.statistics;

import com.ixdenor.uploader.bean.MtUploadBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Writes an upload's report as JSON, for the client's performance statistics.
 */
public class ApmInfoFormatter {

    public static long getFileSize(File file) {
        // A missing path or a directory counts as size 0.
        return file.isFile() ? file.length() : 0;
    }

    public static String format(MtUploadBean bean) {
        StatisticUploadBean stat = bean.getStatisticUploadBean();
        JSONObject json = new JSONObject();
        if (stat == null) {
            return json.toString();
        }
        try {
            json.put("file_size", stat.fileSize)
                    .put("upload_key", stat.uploadKey)
                    .put("url", stat.url)
                    .put("mode", stat.mode)
                    .put("upload_type", stat.uploadType)
                    .put("fail_count", bean.getFailCount())
                    .put("duration", System.currentTimeMillis() - stat.startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
