package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of an effect screen: draws its effects (each draws the picture its way), keeps a
 * padding free above and below; with the touch helper on, holding it shows the picture without the
 * effects.
 */
public class CompoundEffectPreview extends View {
    private final List<EffectLinearStretch> effects = new ArrayList<>();
    private int minimalVerticalPadding;
    private boolean needTouchEditHelper = true;
    private PreviewListener previewListener;

    /** The effects' preview shows again, or goes while the picture is held. */
    public interface PreviewListener {
        void onPreviewReady(CompoundEffectPreview preview);

        void onPreviewHidden(CompoundEffectPreview preview);
    }

    public CompoundEffectPreview(Context context) {
        this(context, null);
    }

    public CompoundEffectPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEffect(EffectLinearStretch effect) {
        effects.add(effect);
        invalidate();
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    public void setMinimalVerticalPadding(int padding) {
        minimalVerticalPadding = padding;
        invalidate();
    }

    public void setMinimalVerticalPaddingInDip(int dip) {
        setMinimalVerticalPadding((int) (dip * getResources().getDisplayMetrics().density));
    }

    public int getMinimalVerticalPadding() {
        return minimalVerticalPadding;
    }

    public void setNeedTouchEditHelper(boolean need) {
        needTouchEditHelper = need;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (EffectLinearStretch effect : effects) {
            effect.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needTouchEditHelper || previewListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            previewListener.onPreviewHidden(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            previewListener.onPreviewReady(this);
        }
        return true;
    }
}
