package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.meitu.library.util.Debug.Debug;

import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the movie screen, and after a movie save its share page. */
class MovieNavigator {

    static void start(Activity activity, boolean isCapture, WebEntity webEntity, Intent intent) {
        SelfieConfirmLauncher.launch(activity, isCapture, webEntity, intent);
    }

    /**
     * Writes the movie picture (when there is one to save) to the photo's save path off the main
     * thread; the screen hears the end through onLoadComplete.
     */
    static void startSave(MovieActivity activity, SelfiePhotoData data, boolean needStart, BeautyImage beautyImage, boolean isSaveImage) {
        new Thread(() -> {
            if (isSaveImage && beautyImage != null && data != null && data.getmSavePath() != null) {
                try (FileOutputStream out = new FileOutputStream(data.getmSavePath())) {
                    beautyImage.getBitmap().compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    Debug.b("MovieNavigator", e);
                }
            }
            activity.runOnUiThread(activity::onLoadComplete);
        }, "MovieSave").start();
    }
}
