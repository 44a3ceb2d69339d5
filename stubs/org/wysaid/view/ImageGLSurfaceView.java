package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * Stand-in for the GPU image filter view of android-gpuimage-plus (outside code; the app has no GL
 * filter engine here). A plain view that shows its image unfiltered: a filter config is recorded
 * in the log (tag "ImageGLSurfaceView") and leaves the image as it is.
 */
public class ImageGLSurfaceView extends ImageView {

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        Log.d("ImageGLSurfaceView", "filter not applied: " + config);
    }
}
