/*
 * The crop frame is kept as fractions of the turned picture, so it does not depend on the view's
 * size. pictureMatrix maps picture pixels into that turned frame. Drawing scales its result onto
 * the screen, and getResultBitmap shifts it by the frame's corner. Setting a picture, a quarter
 * turn or a cut mode recomputes the frame through applyCutMode; mirroring and the fine angle leave
 * it alone. onDraw stores the frame's screen rectangle, and touches test against it, so touches
 * have nothing to hit before the first draw.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop page's picture: it shows the picture turned (quarter turns and a fine angle of -45..45
 * degrees) and mirrored as chosen, with a crop frame of the chosen ratio that a finger moves
 * (inside) or resizes (at a corner). {@link #getResultBitmap()} makes that picture for real.
 */
public class EditCropView extends View {

    public enum CutMode {
        /**
         * The ratios are width over height: MODE_ORIGINAL follows the turned picture, and free cut
         * (-1) starts with the whole picture and resizes without a ratio.
         */
        MODE_ORIGINAL(0f), MOED_FREE_CUT(-1f), MOED_1_1(1f), MOED_9_16(9f / 16f), MOED_16_9(16f / 9f),
        MOED_2_3(2f / 3f), MOED_3_2(3f / 2f), MOED_3_4(3f / 4f), MOED_4_3(4f / 3f);

        /** width / height; 0 = the picture's own, -1 = free. */
        final float ratio;

        CutMode(float ratio) {
            this.ratio = ratio;
        }
    }

    public interface OnEditCropViewErrorListener {
        /** The picture is too small to crop. */
        void showCropError();

        /** The frame reached its smallest size (the crop page without a fine angle says nothing). */
        default void showCropHint() {
        }
    }

    /** The smallest crop side, in the picture's pixels. */
    private static final int MIN_CROP_SIZE = 50;
    /**
     * Converted to pixels in cornerAt; a touch this close to a corner on both axes grabs it.
     */
    private static final float TOUCH_SLOP_DP = 24f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap target;
    private float displayRatio = 1f;
    private OnEditCropViewErrorListener errorListener;
    private CutMode cutMode = CutMode.MOED_FREE_CUT;
    private int quarterTurns;
    private boolean mirroredHorizontal;
    private boolean mirroredVertical;
    private float angle;
    /** The crop frame in the turned picture, 0..1 of its width and height. */
    private final RectF crop = new RectF(0f, 0f, 1f, 1f);
    private boolean cropChanged;
    private boolean errorShown;
    private boolean hintShown;
    // touch
    private int dragCorner = -1;
    private boolean dragging;
    private float lastX;
    private float lastY;
    /**
     * Written by onDraw and read by the touch code.
     */
    private final RectF frameOnScreen = new RectF();

    public EditCropView(Context context) {
        this(context, null);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setTargetBitmap(Bitmap bitmap) {
        target = bitmap;
        // A new picture starts from the whole picture, then the cut mode is fitted to its size.
        crop.set(0f, 0f, 1f, 1f);
        applyCutMode();
        invalidate();
    }

    /** The shown picture's size over the picture's size (a preview may be smaller). */
    public void setDisplayRatio(float displayRatio) {
        this.displayRatio = displayRatio;
    }

    public void setOnEditCropViewErrorListener(OnEditCropViewErrorListener listener) {
        errorListener = listener;
        // A picture already too small when the listener arrives is reported at once, through the
        // same once-only check.
        if (isError() && needShowError()) {
            listener.showCropError();
        }
    }

    public void setCutMode(CutMode cutMode) {
        this.cutMode = cutMode;
        applyCutMode();
        invalidate();
    }

    /** A quarter turn, clockwise or not. */
    public void rotate(boolean clockwise) {
        // Adding 3 is one turn back modulo 4 (0 becomes 3). An odd turn swaps width and height, so
        // the frame is recomputed.
        quarterTurns = (quarterTurns + (clockwise ? 1 : 3)) % 4;
        applyCutMode();
        invalidate();
    }

    /** Mirrors left-right (true) or top-bottom (false). */
    public void mirror(boolean horizontal) {
        if (horizontal) {
            mirroredHorizontal = !mirroredHorizontal;
        } else {
            mirroredVertical = !mirroredVertical;
        }
        invalidate();
    }

    /** The fine angle, -45..45 degrees. */
    public void setRotateAngle(float angle) {
        // For example, 60 becomes 45.
        this.angle = Math.max(-45f, Math.min(45f, angle));
        invalidate();
    }

    public boolean hasRotated() {
        return quarterTurns != 0 || angle != 0f;
    }

    public boolean hasMirrored() {
        return mirroredHorizontal || mirroredVertical;
    }

    public boolean isCropChanged() {
        return cropChanged || hasRotated() || hasMirrored();
    }

    /** The picture is too small to crop. */
    public boolean isError() {
        // For example, a 40x1000 picture is an error because its short side is under 50.
        return target == null || target.isRecycled()
                || Math.min(target.getWidth(), target.getHeight()) < MIN_CROP_SIZE;
    }

    /** True once per error, so the error is told once. */
    public boolean needShowError() {
        // The first call returns true and every later call returns false.
        if (errorShown) {
            return false;
        }
        errorShown = true;
        return true;
    }

    /** The picture turned, mirrored and cropped as shown. */
    public Bitmap getResultBitmap() {
        if (target == null || target.isRecycled()) {
            return null;
        }
        int turnedWidth = turnedWidth();
        int turnedHeight = turnedHeight();
        // Turned 1000x800 with a crop of 0.1..0.6 by 0.25..0.75 gives left 100, top 200, width 500
        // and height 400. The min keeps rounding inside the picture and the max keeps each side at
        // least 1.
        int left = Math.round(crop.left * turnedWidth);
        int top = Math.round(crop.top * turnedHeight);
        int width = Math.max(1, Math.min(turnedWidth - left, Math.round(crop.width() * turnedWidth)));
        int height = Math.max(1, Math.min(turnedHeight - top, Math.round(crop.height() * turnedHeight)));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = pictureMatrix(turnedWidth, turnedHeight);
        // pictureMatrix fills the whole turned frame; shifting by the crop's corner puts that
        // corner at 0,0, so only the crop lands in the result.
        matrix.postTranslate(-left, -top);
        canvas.drawBitmap(target, matrix, bitmapPaint);
        return result;
    }

    private int turnedWidth() {
        return quarterTurns % 2 == 0 ? target.getWidth() : target.getHeight();
    }

    private int turnedHeight() {
        return quarterTurns % 2 == 0 ? target.getHeight() : target.getWidth();
    }

    /**
     * Maps the picture into its turned frame (turnedWidth x turnedHeight): mirrors, quarter turns,
     * then the fine angle, scaled so that the turned picture still covers the whole frame.
     */
    private Matrix pictureMatrix(int frameWidth, int frameHeight) {
        Matrix matrix = new Matrix();
        float w = target.getWidth();
        float h = target.getHeight();
        // Centring first makes the mirror and the turns pivot on the picture's middle; the last
        // translate moves it to the frame's centre.
        matrix.postTranslate(-w / 2f, -h / 2f);
        matrix.postScale(mirroredHorizontal ? -1f : 1f, mirroredVertical ? -1f : 1f);
        matrix.postRotate(90f * quarterTurns);
        if (angle != 0f) {
            // The absolute angle keeps sin and cos non-negative, so both turning directions need
            // the same scale.
            double radians = Math.toRadians(Math.abs(angle));
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);
            // The scale makes the turned frame's bounding box fit inside the scaled picture, so no
            // empty corner shows. For 1000x1000 at 45 degrees, (707+707)/1000 gives about 1.41.
            float scale = (float) Math.max((frameWidth * cos + frameHeight * sin) / frameWidth,
                    (frameWidth * sin + frameHeight * cos) / frameHeight);
            matrix.postRotate(angle);
            matrix.postScale(scale, scale);
        }
        matrix.postTranslate(frameWidth / 2f, frameHeight / 2f);
        return matrix;
    }

    /** Sets the frame to the largest centred one of the mode's ratio. */
    private void applyCutMode() {
        if (target == null) {
            return;
        }
        float turnedRatio = (float) turnedWidth() / turnedHeight();
        float ratio = cutMode.ratio == 0f ? turnedRatio : cutMode.ratio;
        // Free cut returns before cropChanged is touched.
        if (cutMode.ratio < 0f) {
            crop.set(0f, 0f, 1f, 1f);
            return;
        }
        float widthPart = 1f;
        // This is the share of the height the crop needs at full width. For 1:1 on 1600x900,
        // 1.78/1 is over 1, so the width share becomes 0.5625 and the frame runs from 0.21875 to
        // 0.78125.
        float heightPart = turnedRatio / ratio;
        if (heightPart > 1f) {
            widthPart = 1f / heightPart;
            heightPart = 1f;
        }
        crop.set((1f - widthPart) / 2f, (1f - heightPart) / 2f, (1f + widthPart) / 2f, (1f + heightPart) / 2f);
        // Only MODE_ORIGINAL counts as unchanged; any other fixed ratio counts as changed even if
        // it covers the whole picture.
        cropChanged = cutMode != CutMode.MODE_ORIGINAL;
    }

    /** Where the turned picture is drawn: fitted into the view. */
    private RectF pictureOnScreen() {
        float frameWidth = turnedWidth();
        float frameHeight = turnedHeight();
        // Fits the picture into the view. A 2000x1500 picture in 1080x1200 scales by min(0.54,
        // 0.8), giving 1080x810 at top 195.
        float scale = Math.min(getWidth() / frameWidth, getHeight() / frameHeight);
        float left = (getWidth() - frameWidth * scale) / 2f;
        float top = (getHeight() - frameHeight * scale) / 2f;
        return new RectF(left, top, left + frameWidth * scale, top + frameHeight * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null || target.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF picture = pictureOnScreen();
        // The matrix works in turned-picture pixels; this scale and the next translate move its
        // result onto the screen rectangle.
        float scale = picture.width() / turnedWidth();
        Matrix matrix = pictureMatrix(turnedWidth(), turnedHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(picture.left, picture.top);
        canvas.save();
        // The clip keeps a picture enlarged for the fine angle inside the fitted rectangle.
        canvas.clipRect(picture);
        canvas.drawBitmap(target, matrix, bitmapPaint);
        canvas.restore();
        frameOnScreen.set(picture.left + crop.left * picture.width(), picture.top + crop.top * picture.height(),
                picture.left + crop.right * picture.width(), picture.top + crop.bottom * picture.height());
        // Four bands shade the picture above, below, left and right of the frame.
        canvas.drawRect(picture.left, picture.top, picture.right, frameOnScreen.top, shadePaint);
        canvas.drawRect(picture.left, frameOnScreen.bottom, picture.right, picture.bottom, shadePaint);
        canvas.drawRect(picture.left, frameOnScreen.top, frameOnScreen.left, frameOnScreen.bottom, shadePaint);
        canvas.drawRect(frameOnScreen.right, frameOnScreen.top, picture.right, frameOnScreen.bottom, shadePaint);
        canvas.drawRect(frameOnScreen, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the gesture back; the error is reported on the first ACTION_DOWN
        // only.
        if (target == null || isError()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && errorListener != null && needShowError()) {
                errorListener.showCropError();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(event.getX(), event.getY());
                // A corner's touch area can reach just outside the frame. A down that hits neither
                // a corner nor the frame returns false, so the rest of that gesture is not
                // delivered.
                dragging = dragCorner >= 0 || frameOnScreen.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    RectF picture = pictureOnScreen();
                    // Screen pixels become fractions of the shown picture; 54 px across a picture
                    // 1080 px wide is 0.05.
                    float dx = (event.getX() - lastX) / picture.width();
                    float dy = (event.getY() - lastY) / picture.height();
                    lastX = event.getX();
                    lastY = event.getY();
                    if (dragCorner >= 0) {
                        resizeFrame(dx, dy);
                    } else {
                        moveFrame(dx, dy);
                    }
                    // Any move during a drag marks the crop as changed, even one clamped to
                    // nothing.
                    cropChanged = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragCorner = -1;
                // Clearing this lets the smallest-size hint show again in the next gesture.
                hintShown = false;
                return true;
            default:
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 none. */
    private int cornerAt(float x, float y) {
        float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
        float[][] corners = {{frameOnScreen.left, frameOnScreen.top}, {frameOnScreen.right, frameOnScreen.top},
                {frameOnScreen.right, frameOnScreen.bottom}, {frameOnScreen.left, frameOnScreen.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tested in order 0..3, so where touch areas overlap on a small frame, the
            // lower index wins.
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return -1;
    }

    private void moveFrame(float dx, float dy) {
        // The shift is clamped so the frame stays inside 0..1: with right at 0.9, a dx of 0.2
        // becomes 0.1.
        dx = Math.max(-crop.left, Math.min(1f - crop.right, dx));
        dy = Math.max(-crop.top, Math.min(1f - crop.bottom, dy));
        crop.offset(dx, dy);
    }

    private void resizeFrame(float dx, float dy) {
        // The minimum side as a fraction: 50/1000 is 0.05. It is capped at 1 for pictures under 50
        // pixels.
        float minWidth = Math.min(1f, (float) MIN_CROP_SIZE / turnedWidth());
        float minHeight = Math.min(1f, (float) MIN_CROP_SIZE / turnedHeight());
        RectF next = new RectF(crop);
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        // Only the dragged corner's two edges move; the opposite edges stay fixed, and each moved
        // edge is clamped to the picture.
        if (left) {
            next.left = Math.max(0f, next.left + dx);
        } else {
            next.right = Math.min(1f, next.right + dx);
        }
        if (top) {
            next.top = Math.max(0f, next.top + dy);
        } else {
            next.bottom = Math.min(1f, next.bottom + dy);
        }
        if (cutMode.ratio >= 0f) {
            // keep the ratio: the height follows the width
            float ratio = cutMode.ratio == 0f ? (float) turnedWidth() / turnedHeight() : cutMode.ratio;
            // The height share follows from the width so the ratio holds, and the vertical drag is
            // ignored. With 1:1 on 1600x900, a width of 0.5 gives 0.5*1600/900, about 0.889.
            float height = next.width() * turnedWidth() / ratio / turnedHeight();
            if (top) {
                next.top = next.bottom - height;
            } else {
                next.bottom = next.top + height;
            }
            // If the ratio-bound height would leave the picture, the whole step is dropped and the
            // frame keeps its last size.
            if (next.top < 0f || next.bottom > 1f) {
                return;
            }
        }
        // A step that would go under the minimum is dropped, and the hint is shown at most once
        // per gesture.
        if (next.width() < minWidth || next.height() < minHeight) {
            if (!hintShown && errorListener != null) {
                hintShown = true;
                errorListener.showCropHint();
            }
            return;
        }
        crop.set(next);
    }
}
