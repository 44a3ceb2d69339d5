package com.elrovio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Over the preview: the faces found in the last frame, outlined when asked, and handed to a listener. */
public class SimpleFaceView extends View {

    public interface OnFaceDetectListener {
        void onFaceDetected(List<RectF> list);
    }

    private final List<RectF> faces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showFaceRect;
    private OnFaceDetectListener callback;

    public SimpleFaceView(Context context) {
        this(context, null);
    }

    public SimpleFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setShouldShowFaceRect(boolean show) {
        showFaceRect = show;
        invalidate();
    }

    public void setCallback(OnFaceDetectListener callback) {
        this.callback = callback;
    }

    /** The faces of a frame, in this view's coordinates; null or empty when there are none. */
    public void setFaces(List<RectF> list) {
        faces.clear();
        if (list != null) {
            faces.addAll(list);
        }
        if (callback != null) {
            callback.onFaceDetected(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showFaceRect) {
            for (RectF face : faces) {
                canvas.drawRect(face, paint);
            }
        }
    }
}
