/*
 * Checks a photo file and finds its faces on a background thread through TaskExecutor, then
 * answers on the main thread through MainHandler. detectFace first reads only the image bounds. A
 * positive width and height counts as decodable, and only then is a downsampled copy decoded and
 * passed to FaceDetector. checkImage wraps detectFace and drops the face data and the size.
 * PermissionRequest pairs request() with onRequestPermissionsResult(), which the activity must
 * forward to it, so the action runs either at once or after the grant.
 */
package com.norsato.mypage.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meitu.core.facedetect.FaceDetector;
import com.meitu.core.types.FaceData;
import com.norsato.util.MainHandler;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Checks a picked photo off the main thread and answers on it: code 0 when the file decodes, with
 * its size and the faces found on it; otherwise a toast and code CODE_BAD_IMAGE.
 */
public class FaceCheckHelper {
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_IMAGE = 1;
    private static final int REQUEST_STORAGE = 101;
    private static final int FACE_SIDE = 1280;

    public interface FaceCallback {
        void onResult(int code, String message, FaceData faceData, int width, int height);
    }

    public interface CheckCallback {
        void onResult(int code, String message);
    }

    public static void detectFace(Context context, String path, FaceCallback callback) {
        // The application context is captured for the toast, so the posted lambdas keep no
        // reference to the caller's context.
        Context app = context.getApplicationContext();
        TaskExecutor.execute(() -> {
            BitmapFactory.Options options = bounds(path);
            // A null path, or a file the bounds pass cannot read, leaves no positive size. The
            // result is then CODE_BAD_IMAGE, no faces are searched for, and the sizes are still
            // handed to the callback as read.
            boolean ok = options.outWidth > 0 && options.outHeight > 0;
            FaceData faceData = ok ? findFaces(path, options) : null;
            MainHandler.post(() -> {
                if (!ok) {
                    ToastUtil.showShortRes(app, R.string.toast_image_damaged_please_choose_again);
                }
                // message is always null here. width and height come from the bounds pass, so they
                // are the file's full size rather than the size of the downsampled copy.
                callback.onResult(ok ? CODE_OK : CODE_BAD_IMAGE, null, faceData, options.outWidth, options.outHeight);
            });
        });
    }

    public static void checkImage(Context context, String path, CheckCallback callback) {
        detectFace(context, path, (code, message, faceData, width, height) -> callback.onResult(code, message));
    }

    /** The faces of the photo, looked for at most FACE_SIDE pixels a side. */
    private static FaceData findFaces(String path, BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 4000x3000 photo: 4000/1 and
        // 4000/2 are still over 1280, and 4000/4 = 1000 is not, so inSampleSize is 4 and the
        // decode is about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > FACE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        FaceData faceData = FaceDetector.detect(photo);
        // Only a bitmap that was actually decoded is recycled, which frees its pixels as soon as
        // detection is done.
        if (photo != null) {
            photo.recycle();
        }
        return faceData;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in outWidth and outHeight without
        // allocating pixels. A null path skips the call and leaves them unset.
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return options;
    }

    /**
     * Asks for storage access once and runs the action when it is (or was already) granted.
     */
    public static class PermissionRequest {
        private final Activity activity;
        private final Runnable onGranted;

        public PermissionRequest(Activity activity, Runnable onGranted) {
            this.activity = activity;
            this.onGranted = onGranted;
        }

        public void request() {
            // Only READ_EXTERNAL_STORAGE is checked, though both storage permissions are
            // requested.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only the first result, READ_EXTERNAL_STORAGE, decides. A denial, an empty result or
            // another request code does nothing.
            if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGranted.run();
            }
        }
    }
}
