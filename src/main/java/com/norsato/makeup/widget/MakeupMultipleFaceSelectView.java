package com.norsato.makeup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The face picker: draws a frame around each face and lets the user pick one (or several). A
 * tap picks a face; a second tap on a picked face confirms.
 */
public class MakeupMultipleFaceSelectView extends View {
    private static final long BLINK_MS = 500L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> faces = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private MultiFaceSelectListener listener;
    private int normalRectColor = 0xffffffff;
    private int selectedRectColor = 0xfffb5986;
    private boolean selectSingleFace = true;
    private boolean showOkOnlySelected;
    private boolean needShowBlingAnimation;
    private boolean blinkOn = true;

    /**
     * onFaceSelected(index, true) while a face is being picked, (index, false) once it is
     * confirmed; several picked faces are confirmed through onFacesDetected, whose first name is
     * onFacesSelected.
     */
    public interface MultiFaceSelectListener {
        void onFaceSelected(int faceIndex, boolean picking);

        default void onFacesSelected(int[] faceIndexes) {
        }

        default void onFacesDetected(int[] faceIndexes) {
            onFacesSelected(faceIndexes);
        }
    }

    public MakeupMultipleFaceSelectView(Context context) {
        super(context);
    }

    public MakeupMultipleFaceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultipleFaceSelectListener(MultiFaceSelectListener listener) {
        this.listener = listener;
    }

    /** The faces' frames in this view's coordinates. */
    public void setFaceDataSource(List<RectF> faceRects) {
        faces.clear();
        if (faceRects != null) {
            faces.addAll(faceRects);
        }
        clearSelection();
    }

    public void setIsSelectSingleFace(boolean selectSingleFace) {
        this.selectSingleFace = selectSingleFace;
    }

    public void setNormalRectColor(int color) {
        normalRectColor = color;
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
    }

    /** Picking and confirming are two taps (true) or one (false). */
    public void setShowOkOnlySelected(boolean showOkOnlySelected) {
        this.showOkOnlySelected = showOkOnlySelected;
    }

    /** Unpicked frames blink until a face is picked. */
    public void setNeedShowBlingAnimation(boolean needShowBlingAnimation) {
        this.needShowBlingAnimation = needShowBlingAnimation;
        blinkOn = true;
        invalidate();
    }

    public void clearSelection() {
        selected.clear();
        invalidate();
    }

    public void reset() {
        clearSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2f);
        for (int i = 0; i < faces.size(); i++) {
            boolean picked = selected.contains(i);
            if (!picked && needShowBlingAnimation && !blinkOn && selected.isEmpty()) {
                continue;
            }
            paint.setColor(picked ? selectedRectColor : normalRectColor);
            canvas.drawRect(faces.get(i), paint);
        }
        if (needShowBlingAnimation && selected.isEmpty() && !faces.isEmpty()) {
            blinkOn = !blinkOn;
            postInvalidateDelayed(BLINK_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int hit = -1;
        for (int i = 0; i < faces.size(); i++) {
            if (faces.get(i).contains(event.getX(), event.getY())) {
                hit = i;
            }
        }
        if (hit < 0 || listener == null) {
            return true;
        }
        // Without the separate confirm step, a tap on a face picks and confirms it at once.
        boolean confirm = selected.contains(hit) || (selectSingleFace && !showOkOnlySelected);
        if (confirm) {
            if (selectSingleFace) {
                listener.onFaceSelected(hit, false);
            } else {
                int[] indexes = new int[selected.size()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = selected.get(i);
                }
                listener.onFacesDetected(indexes);
            }
            return true;
        }
        if (selectSingleFace) {
            selected.clear();
        }
        selected.add(hit);
        invalidate();
        listener.onFaceSelected(hit, true);
        return true;
    }
}
