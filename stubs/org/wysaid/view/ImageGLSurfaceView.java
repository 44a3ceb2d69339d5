package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

/**
 * Stand-in for the GPU image filter view of android-gpuimage-plus (outside code; the app has no GL
 * filter engine here). A plain view that shows its image unfiltered: a filter config or intensity
 * is recorded in the log (tag "ImageGLSurfaceView") and leaves the image as it is; the result is
 * the image as it went in.
 */
public class ImageGLSurfaceView extends ImageView {

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public void setFilterWithConfig(String config) {
        Log.d("ImageGLSurfaceView", "filter not applied: " + config);
    }

    public void setFilterIntensity(float intensity) {
        Log.d("ImageGLSurfaceView", "filter intensity not applied: " + intensity);
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        Drawable drawable = getDrawable();
        callback.get(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
    }
}
