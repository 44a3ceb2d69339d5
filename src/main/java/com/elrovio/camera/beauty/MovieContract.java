/*
 * Splits the movie editor into a view and a presenter. The presenter calls the view back with
 * loading, bitmap, playback and save events, and the view drives the presenter with lifecycle,
 * filter and save calls.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * The movie editor's contract (a picture with film light spots and filters).
 */
public interface MovieContract {

    interface MovieView {
        void onLoadingShow();

        void onLoadingHide();

        void onLoadingStateChanged(boolean notActioning);

        void onBitmapLoaded(Bitmap bitmap);

        void onFilterBitmap(Bitmap bitmap);

        void onLoadComplete();

        void onPlayStateChanged(boolean play);

        void onResetTip(String tip);

        void onSaveStart();

        void onSaveData(SelfiePhotoData data, boolean needStart, boolean isSaveImage, BeautyImage beautyImage);

        void onSaveError();

        void onBackAction();

        void onExit();
    }

    interface Presenter {
        boolean onCreate();

        void start();

        void reload();

        void release();

        SelfiePhotoData getPhotoData();

        /**
         * While this is true, MovieBlurListener refuses filter picks.
         */
        boolean isLoading();

        boolean isReady();

        boolean isSaved();

        int getMode();

        /**
         * Receives the mode chosen in the blur list.
         */
        void setFaculaType(int type);

        void setFilterConfig(String config);

        /**
         * The blur list passes fromUser as true.
         */
        void applyFilter(com.meitu.template.bean.Filter filter, boolean fromUser);

        void setPreviewEnabled(boolean enabled);

        void save(int mode);
    }
}
