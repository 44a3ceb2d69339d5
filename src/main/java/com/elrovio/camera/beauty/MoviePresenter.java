package com.elrovio.camera.beauty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.meitu.template.bean.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The movie editor's work: it loads the picture handed over by the camera or the album, keeps
 * the chosen light-spot type (its mode) and filter, and saves the result. The film effects are
 * the image engine's; the picture comes back from it as it went in.
 */
public class MoviePresenter implements MovieContract.Presenter {

    private final Activity activity;
    private final MovieContract.MovieView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SelfiePhotoData photoData;
    private Bitmap bitmap;
    private Filter filter;
    private String filterConfig;
    private int mode;
    private boolean loading;
    private boolean ready;
    private boolean saved;
    private boolean previewEnabled = true;

    public MoviePresenter(Activity activity, MovieContract.MovieView view) {
        this.activity = activity;
        this.view = view;
    }

    /** False when no picture was handed over: the screen has nothing to edit. */
    @Override
    public boolean onCreate() {
        SelfieCameraManager manager = SelfieCameraManager.getInstance(false);
        photoData = manager == null ? null : manager.getPhotoData();
        return photoData != null;
    }

    /** Loads the picture off the UI thread. */
    @Override
    public void start() {
        if (loading) {
            return;
        }
        loading = true;
        ready = false;
        view.onLoadingShow();
        new Thread(() -> {
            Bitmap loaded = photoData.getGlEffectBitmap();
            handler.post(() -> {
                loading = false;
                view.onLoadingHide();
                if (activity.isFinishing()) {
                    return;
                }
                if (loaded == null) {
                    view.onSaveError();
                    return;
                }
                bitmap = loaded;
                ready = true;
                view.onBitmapLoaded(bitmap);
                view.onFilterBitmap(bitmap);
                view.onLoadComplete();
                // The screen reads false as "loading is over": it runs an action asked for meanwhile.
                view.onLoadingStateChanged(false);
            });
        }, "MovieLoader").start();
    }

    @Override
    public void reload() {
        start();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        bitmap = null;
        ready = false;
    }

    @Override
    public SelfiePhotoData getPhotoData() { return photoData; }

    @Override
    public boolean isLoading() { return loading; }

    @Override
    public boolean isReady() { return ready; }

    @Override
    public boolean isSaved() { return saved; }

    /** The light-spot type; 7 is the paid one. */
    @Override
    public int getMode() { return mode; }

    @Override
    public void setFaculaType(int type) {
        mode = type;
        redraw();
    }

    @Override
    public void setFilterConfig(String config) {
        filterConfig = config;
    }

    @Override
    public void applyFilter(Filter filter, boolean fromUser) {
        this.filter = filter;
        redraw();
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        view.onPlayStateChanged(enabled);
    }

    private void redraw() {
        if (ready && previewEnabled) {
            view.onFilterBitmap(bitmap);
        }
    }

    /** Writes the picture as a JPEG next to the camera's pictures; the screen then goes on by mode. */
    @Override
    public void save(int actionMode) {
        if (!ready) {
            view.onSaveError();
            return;
        }
        view.onSaveStart();
        File dir = activity.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "camera");
        }
        File file = new File(dir, "MOVIE_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no folder " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            view.onSaveError();
            return;
        }
        saved = true;
        photoData.setmSavePath(file.getAbsolutePath());
        view.onSaveData(photoData, true, true, null);
    }
}
