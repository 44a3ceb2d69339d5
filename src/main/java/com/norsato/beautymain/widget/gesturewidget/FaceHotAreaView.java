package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.nativecontroller.FaceEditManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The tap-a-face-area layer over the editor's picture: a tap reports the face and the area hit
 * (0 when no area is hit) with the tap point in picture coordinates.
 */
public class FaceHotAreaView extends View {
    public static final int AREA_NONE = 0;
    public static final int AREA_SKIN = 1;
    public static final int AREA_EYES = 2;
    public static final int AREA_CHEEKBONES = 3;
    public static final int AREA_CHEEKS = 4;
    public static final int AREA_NOSE = 5;
    public static final int AREA_MOUTH = 6;

    @IntDef({AREA_NONE, AREA_SKIN, AREA_EYES, AREA_CHEEKBONES, AREA_CHEEKS, AREA_NOSE, AREA_MOUTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceArea {
    }

    public interface OnFaceAreaClickListener {
        void onFaceAreaClick(int selectFaceIndex, @FaceArea int faceArea, float[] point);
    }

    public interface OnMatrixChangeListener {
        void onMatrixChange();
    }

    private OnFaceAreaClickListener faceAreaClickListener;
    private OnMatrixChangeListener matrixChangeListener;
    /** Off while the finger guide runs, so a tap does not also animate. */
    private boolean clickAnimationEnable = true;
    private int selectedFace = -1;
    private int selectedArea = AREA_NONE;

    public FaceHotAreaView(Context context) {
        super(context);
    }

    public FaceHotAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFaceAreaClick(OnFaceAreaClickListener listener) {
        faceAreaClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setClickAnimationEnable(boolean enable) {
        clickAnimationEnable = enable;
    }

    public void clearSelection() {
        selectedFace = -1;
        selectedArea = AREA_NONE;
        invalidate();
    }

    /** Reads the faces of the editor's picture again. */
    public void refreshHotArea() {
        clearSelection();
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChange();
        }
    }

    /** Where the finger guide points: with no face area known, the middle of the view. */
    public PointF getBillingPointF() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FaceEditManager.getInstance().setHotAreaView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float[] point = {event.getX(), event.getY()};
        clearSelection();
        List<RectF> faces = FaceEditManager.getInstance().getFaceRects(getWidth(), getHeight());
        for (int i = 0; i < faces.size() && selectedFace < 0; i++) {
            RectF face = faces.get(i);
            if (face.contains(point[0], point[1])) {
                selectedFace = i;
                selectedArea = getArea((point[0] - face.left) / face.width(), (point[1] - face.top) / face.height());
            }
        }
        if (faceAreaClickListener != null) {
            faceAreaClickListener.onFaceAreaClick(selectedFace, selectedArea, point);
        }
        return true;
    }

    /**
     * The area at a share of the face's frame (0-1 across and down): the eyes across its upper
     * part, the nose in the middle with the cheekbones at its sides, the mouth below it with the
     * cheeks at its sides; the rest (forehead, chin) is skin.
     */
    @FaceArea
    private static int getArea(float x, float y) {
        boolean middle = x > 0.3f && x < 0.7f;
        if (y < 0.2f || y >= 0.85f) {
            return AREA_SKIN;
        } else if (y < 0.45f) {
            return AREA_EYES;
        } else if (y < 0.65f) {
            return middle ? AREA_NOSE : AREA_CHEEKBONES;
        }
        return middle ? AREA_MOUTH : AREA_CHEEKS;
    }
}
