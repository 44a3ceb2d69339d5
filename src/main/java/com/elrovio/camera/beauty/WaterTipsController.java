package com.elrovio.camera.beauty;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import com.elrovio.camera.widget.ConfirmImageView;
import com.norsato.comic.entity.WaterEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The watermark strip of the photo confirm page: the watermarks the app ships, one of them picked
 * for the picture; it lies over the picture on a full-screen layout and is as wide as the shown
 * picture.
 */
class WaterTipsController {

    interface OnWaterMarkChangeListener {
        void onWaterMarkChanged(WaterEntity entity);
    }

    private final ConfirmImageView imageView;
    private WaterRecyclerView strip;
    private OnWaterMarkChangeListener listener;

    WaterTipsController(Activity activity, ConfirmImageView imageView, ViewStub stub) {
        this.imageView = imageView;
        List<WaterEntity> entities = new ArrayList<>();
        try {
            String[] names = activity.getAssets().list(WaterMarkFactory.ASSET_FOLDER);
            if (names != null) {
                for (String name : names) {
                    entities.add(new WaterEntity(name));
                }
            }
        } catch (IOException e) {
            // no watermarks shipped: no strip
        }
        if (stub != null && !entities.isEmpty()) {
            strip = (WaterRecyclerView) stub.inflate();
            strip.setData(entities);
            strip.setOnWaterClickListener(entity -> {
                strip.setCurrentSelectEntity(entity);
                if (listener != null) {
                    listener.onWaterMarkChanged(entity);
                }
            });
        }
    }

    void setOnWaterMarkChangeListener(OnWaterMarkChangeListener listener) {
        this.listener = listener;
    }

    void setFullScreen(boolean fullScreen) {
        if (strip != null) {
            strip.setBackgroundColor(fullScreen ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    /** The picture's size (turned: on its side); the strip takes the width the picture is shown at. */
    void updateSize(int width, int height, boolean turned) {
        if (strip == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            return;
        }
        float pictureWidth = turned ? height : width;
        float pictureHeight = turned ? width : height;
        float scale = Math.min(imageView.getWidth() / pictureWidth, imageView.getHeight() / pictureHeight);
        strip.getLayoutParams().width = Math.round(pictureWidth * scale);
        strip.requestLayout();
    }

    void release() {
        listener = null;
        if (strip != null) {
            strip.setOnWaterClickListener(null);
            strip.setVisibility(View.GONE);
        }
    }
}
