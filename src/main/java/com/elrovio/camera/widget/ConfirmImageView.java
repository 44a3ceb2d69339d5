package com.elrovio.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;

/**
 * The picture of the photo confirm and movie screens: the picture with its effect laid over it
 * (filter, Colour Plus), a watermark in its corner, turned as the phone was at the capture; the
 * change between effects fades, and a long press compares with the original.
 */
public class ConfirmImageView extends RealtimeFilterImageView {
    private static final long EFFECT_DURATION_MS = 300;

    /** The page's layout follows the turned picture: full is true for a picture on its side. */
    public interface OnChangeListener {
        void onChange(boolean full);
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int touchSlop;
    private final Runnable longPress = this::startCompare;
    private GestureImageView.OnGestureListener compareListener;
    private OnChangeListener onChangeListener;
    private OnModeChangeListener onModeChangeListener;
    private Bitmap waterMark;
    private Bitmap filterBitmap;
    private Bitmap effectTo;
    private ValueAnimator effectAnimator;
    private float rotation;
    private int imageMode;
    private int lastImageMode;
    private boolean comparing;
    private boolean paused;
    private float downX;
    private float downY;

    public ConfirmImageView(Context context) {
        this(context, null);
    }

    public ConfirmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A long press calls the listener's start, lifting the finger its end; null turns it off. */
    public void setOnLongClickListener(GestureImageView.OnGestureListener listener) {
        compareListener = listener;
    }

    /** Hears the turned picture's layout, at once when the picture is turned already. */
    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
        if (listener != null && rotation != 0) {
            listener.onChange(rotation % 180 != 0);
        }
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        onModeChangeListener = listener;
    }

    /** The picture is turned by this many degrees for the screen showing it. */
    public void initRotation(Context host, float rotation) {
        this.rotation = rotation;
        invalidate();
        if (onChangeListener != null) {
            onChangeListener.onChange(rotation % 180 != 0);
        }
    }

    public void setWaterMarkBitmap(Bitmap waterMark) {
        this.waterMark = waterMark;
        invalidate();
    }

    /** What the picture shows: 1 the picture with its effects, 3 a filter, 4 Colour Plus. */
    public void setImageMode(int mode) {
        if (mode != imageMode) {
            lastImageMode = imageMode;
            imageMode = mode;
            if (onModeChangeListener != null) {
                onModeChangeListener.onModeChanged(mode);
            }
        }
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getLastImageMode() {
        return lastImageMode;
    }

    /** The filtered picture, kept for switching back to it (fade is for the shown picture: {@link #setResultBitmap}). */
    public void setFilterBitmap(Bitmap bitmap, boolean fade) {
        filterBitmap = bitmap;
    }

    public Bitmap getFilterBitmap() {
        return filterBitmap;
    }

    /** The picture shown over the original (what the save writes); fade: it fades in. */
    public void setResultBitmap(Bitmap bitmap, boolean fade) {
        super.setFilterBitmap(bitmap);
        if (fade && !paused) {
            animateEffect(0f, 1f, null);
        } else {
            setFilterAlpha(1f);
        }
    }

    /** The next effect goes from the first picture to the second. */
    public void prepareEffect(Bitmap from, Bitmap to) {
        setBlurDarkBitmap(from);
        effectTo = to;
    }

    /** The prepared picture fades in over the one before; then the action runs. */
    public void runColorPlusEffect(Runnable endAction) {
        super.setFilterBitmap(effectTo);
        animateEffect(0f, 1f, endAction);
    }

    /** The effect fades out to the original; then the action runs. */
    public void runOriginalEffect(Runnable endAction) {
        animateEffect(1f, 0f, endAction);
    }

    private void animateEffect(float from, float to, Runnable endAction) {
        if (effectAnimator != null) {
            effectAnimator.removeAllListeners();
            effectAnimator.cancel();
        }
        if (paused) {
            finishEffect(endAction);
            return;
        }
        effectAnimator = ValueAnimator.ofFloat(from, to).setDuration(EFFECT_DURATION_MS);
        effectAnimator.addUpdateListener(animation -> setFilterAlpha((float) animation.getAnimatedValue()));
        effectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                effectAnimator = null;
                finishEffect(endAction);
            }
        });
        effectAnimator.start();
    }

    private void finishEffect(Runnable endAction) {
        setBlurDarkBitmap(null);
        setFilterAlpha(1f);
        if (endAction != null) {
            endAction.run();
        }
    }

    /** While the screen is away, effects end at once. */
    public void pause() {
        paused = true;
        if (effectAnimator != null) {
            effectAnimator.end();
        }
    }

    public void resume() {
        paused = false;
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    public void release() {
        pause();
        removeCallbacks(longPress);
        compareListener = null;
        onChangeListener = null;
        onModeChangeListener = null;
    }

    private void startCompare() {
        if (compareListener != null) {
            comparing = true;
            compareListener.onGestureStart(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (compareListener != null) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(longPress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (comparing) {
                    comparing = false;
                    if (compareListener != null) {
                        compareListener.onGestureEnd(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if (rotation != 0) {
            canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
            if (rotation % 180 != 0 && getWidth() > 0 && getHeight() > 0) {
                float scale = Math.min((float) getWidth() / getHeight(), (float) getHeight() / getWidth());
                canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            }
        }
        super.onDraw(canvas);
        if (waterMark != null && !waterMark.isRecycled() && getDrawable() != null) {
            canvas.concat(getImageMatrix());
            float margin = getDrawable().getIntrinsicWidth() * 0.02f;
            canvas.drawBitmap(waterMark, getDrawable().getIntrinsicWidth() - waterMark.getWidth() - margin,
                    getDrawable().getIntrinsicHeight() - waterMark.getHeight() - margin, paint);
        }
        canvas.restoreToCount(saveCount);
    }
}
