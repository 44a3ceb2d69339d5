/*
 * Writes the bitmap as a JPEG at quality 90 to one fixed file in the app's cache, reporting the
 * absolute path or an error.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import android.graphics.Bitmap;

import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a snapshot to the cache folder for sharing; answers the file's path. */
public class ShareRequest extends UseCase<ShareRequest.ShareParams, String> {

    public static class ShareParams {
        final Bitmap bitmap;

        public ShareParams(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    @Override
    protected void executeUseCase(ShareParams params, UseCaseCallback<String> callback) {
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "share");
        dir.mkdirs();
        // A fixed name means each share overwrites the previous snapshot.
        File file = new File(dir, "snapshot.jpg");
        // If mkdirs failed, opening the stream throws FileNotFoundException, an IOException, and
        // lands in onError.
        try (FileOutputStream out = new FileOutputStream(file)) {
            params.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onError();
            return;
        }
        // Runs after try-with-resources has closed the stream, so the file is complete.
        callback.onSuccess(file.getAbsolutePath());
    }
}
