/*
 * Decodes a watermark's thumbnail from the app's assets under the water_mark folder, giving null
 * when the entity or its thumb name is missing or the asset cannot be opened.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meitu.library.application.BaseApplication;
import com.norsato.comic.entity.WaterEntity;

import java.io.IOException;
import java.io.InputStream;

/** The picture of a watermark (assets {@code water_mark/<thumb>}); none for no watermark. */
class WaterMarkFactory {
    /**
     * Also listed by the watermark strip to build its entries, so strip names and asset paths
     * match.
     */
    static final String ASSET_FOLDER = "water_mark";

    static Bitmap createWaterMark(WaterEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getThumb())) {
            return null;
        }
        try (InputStream in = BaseApplication.getApplication().getAssets().open(ASSET_FOLDER + "/" + entity.getThumb())) {
            // decodeStream itself yields null for data it cannot decode, so callers get null there
            // too.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
