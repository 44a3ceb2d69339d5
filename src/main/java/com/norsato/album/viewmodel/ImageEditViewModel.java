/*
 * Validates an album image on a worker thread before it is opened for editing, reporting each
 * outcome through its own LiveData. loadImage checks the storage permission and sets the decoding
 * flag. It then hands AlbumEditImageTask the head of a four-step chain: path check, header bounds
 * check, small decode and aspect ratio check. Each step either posts a failure, clears decoding
 * and stops, or runs its next step; the last step posts the accepted or ratio-rejected image. The
 * steps share imagePath, boundsOptions and thumbnail through the view model's fields, so only one
 * chain may run at a time, which the decoding flag enforces.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.norsato.album.provider.ImageInfo;
import com.norsato.util.NetworkUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.BitmapDecodeUtils;
import com.meitu.library.util.bitmap.BitmapUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;

import foundation.common.task.TaskCallback;

public class ImageEditViewModel extends AndroidViewModel {
    /**
     * The path every step reads; it is package-visible rather than private.
     */
    String imagePath;


    private MutableLiveData<Boolean> permissionDenied;
    private MutableLiveData<Boolean> pathMissing;
    private MutableLiveData<Boolean> boundsFailed;
    private MutableLiveData<Boolean> bitmapFailed;
    private MutableLiveData<Boolean> loading;

    private MutableLiveData<ImageInfo> imageSelected;
    private MutableLiveData<ImageInfo> invalidRatioImage;

    //添加这个标记是为了保证一张图片解析时多次点击时不会重复走流程
    private boolean decoding = false;

    /**
     * Each getter creates its LiveData on first use, and the steps publish with postValue so
     * results can be posted from the worker thread.
     */
    public MutableLiveData<Boolean> getBoundsFailed() {
        if (boundsFailed == null) {
            boundsFailed = new MutableLiveData<>();
        }
        return boundsFailed;
    }

    public MutableLiveData<Boolean> getBitmapFailed() {
        if (bitmapFailed == null) {
            bitmapFailed = new MutableLiveData<>();
        }
        return bitmapFailed;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;

    }

    public MutableLiveData<Boolean> getPathMissing() {
        if (pathMissing == null) {
            pathMissing = new MutableLiveData<>();
        }
        return pathMissing;

    }

    public MutableLiveData<Boolean> getPermissionDenied() {
        if (permissionDenied == null) {
            permissionDenied = new MutableLiveData<>();
        }
        return permissionDenied;
    }

    public MutableLiveData<ImageInfo> getImageSelected() {
        if (imageSelected == null) {
            imageSelected = new MutableLiveData<>();
        }
        return imageSelected;
    }

    public MutableLiveData<ImageInfo> getInvalidRatioImage() {
        if (invalidRatioImage == null) {
            invalidRatioImage = new MutableLiveData<>();
        }
        return invalidRatioImage;
    }

    public void loadImage(ImageInfo imageInfo, int selectPosition) {
        Application application = getApplication();

        // The permission check comes before the decoding guard, so a denied permission is reported
        // even while an earlier image is still being checked.
        if (NetworkUtils.checkPermission(application, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            getPermissionDenied().postValue(true);
            return;
        }

        // 避免快速点击重复走流程
        if (decoding || imageInfo == null) {
            return;
        }

        EventLogger.log("相册选择图片");
        // Cleared only by a step that ends the chain, so each exit path below resets it; any exit
        // that skipped the reset would block every later loadImage.
        decoding = true;
        getLoading().postValue(true);

        //开启一个异步线程
        PathCheckCallback pathCheckCallback = new PathCheckCallback();
        BoundsCheckCallback boundsCheckCallback = new BoundsCheckCallback();
        BitmapDecodeCallback bitmapDecodeCallback = new BitmapDecodeCallback();
        RatioCheckCallback ratioCheckCallback = new RatioCheckCallback(imageInfo, selectPosition);

        // Links the chain from path to bounds to decode to ratio. The order matters: the ratio
        // step reads boundsOptions filled by the bounds step and recycles the thumbnail made by
        // the decode step.
        pathCheckCallback.setNext(boundsCheckCallback);
        boundsCheckCallback.setNext(bitmapDecodeCallback);
        bitmapDecodeCallback.setNext(ratioCheckCallback);
        // Only the head of the chain is handed to the task, together with the image and the
        // application.
        TaskExecutor.execute(new AlbumEditImageTask(this,
                "AlbumEditImageTask",
                imageInfo,
                application,
                pathCheckCallback));
    }

    /**
     * Filled by BoundsCheckCallback and read by RatioCheckCallback within the same chain run.
     */
    private BitmapFactory.Options boundsOptions;
    private Bitmap thumbnail;
    class BoundsCheckCallback extends TaskCallback {
        @Override
        public void run() {
            boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // Only the header is read, so outWidth and outHeight arrive without pixel memory; the
            // test below treats a cancelled decode or a 0 or -1 dimension as failure.
            BitmapFactory.decodeFile(imagePath, boundsOptions);


            if (boundsOptions.mCancel ||
                    boundsOptions.outWidth == 0 ||
                    boundsOptions.outHeight == 0 ||
                    boundsOptions.outWidth == -1 ||
                    boundsOptions.outHeight == -1) {

                // Loading is switched off before the failure is posted and decoding is cleared;
                // every failure exit follows this same order.
                getLoading().postValue(false);
                getBoundsFailed().postValue(true);
                decoding = false;
                return;
            }
            if (next != null) {
                next.run();
            }
        }
    }

    class BitmapDecodeCallback extends TaskCallback {
        @Override
        public void run() {
            // Called with 100, 100 and false. The result only has to pass BitmapUtils.isAvailable,
            // since the ratio step recycles it without using it.
            thumbnail = BitmapDecodeUtils.decode(getApplication(), imagePath, 100, 100, false);
            if (!BitmapUtils.isAvailable(thumbnail)) {
                getLoading().postValue(false);
                getBitmapFailed().postValue(true);
                decoding = false;
                BitmapUtils.recycle(thumbnail);
                return;
            }
            if (next != null) {
                next.run();
            }
        }
    }

    //回收thumbnail
    class RatioCheckCallback extends TaskCallback {
        private ImageInfo imageInfo;
        private int position;
        public RatioCheckCallback(ImageInfo imageInfo, int position) {
            this.imageInfo = imageInfo;
            this.position = position;
        }

        @Override
        public void run() {
            // Loading ends here for both outcomes, and the thumbnail, which served only as a
            // decode check, is recycled first.
            getLoading().postValue(false);
            BitmapUtils.recycle(thumbnail);

            // 当position == 1时检查宽高比
            if (position == 1) {
                // Dividing as double keeps the fraction: 4000 by 1000 gives 4.0, above 3.5, so the
                // image goes to invalidRatioImage, while 1000 by 3000 gives about 0.333 and is
                // accepted.
                double ratio = boundsOptions.outWidth / (double) boundsOptions.outHeight;

                // The lower bound equals 1 / 3.5, so the same elongation is allowed in landscape
                // and portrait.
                if (ratio > 3.5 || ratio < 0.2857142857142857) {
                    getInvalidRatioImage().postValue(imageInfo);
                    decoding = false;
                    return;
                }
            }
            // Positions other than 1 skip the ratio check and are accepted directly.
            getImageSelected().postValue(imageInfo);
            decoding = false;
        }
    }

    class PathCheckCallback extends TaskCallback {

        @Override
        public void run() {
            // A null path ends the chain before any file is decoded.
            if (imagePath == null) {
                getLoading().postValue(false);
                getPathMissing().postValue(true);
                decoding = false;
                return;
            }
            //异步任务的下一个步骤
            if (next != null) {
                next.run();
            }
        }
    }


    public ImageEditViewModel(@NonNull Application application) {
        super(application);
    }
}
