/*
 * Draws its image either unchanged or through a color filter. When a BitmapDrawable or a resource
 * is set, onDraw paints the kept bitmap itself with the image matrix. It uses filteredPaint in
 * STATE_GRAY and grayPaint, which has no filter, otherwise. Without a bitmap it falls back to
 * normal ImageView drawing. The filter is grayscale unless the mode attribute reads "black", and
 * setColor can swap it at run time.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class GrayImageView extends AppCompatImageView {
    private Paint grayPaint;
    private Paint filteredPaint;
    private Bitmap bitmap;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_GRAY = 1;

    @IntDef({STATE_NORMAL, STATE_GRAY})
    public @interface ViewState {
    }

    private int state = STATE_NORMAL;
    /**
     * Any value other than "black" (case ignored), including this default, selects grayscale.
     */
    private String grayMode = "gray";

    public GrayImageView(Context context) {
        this(context, null);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        filteredPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        String mode = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GrayImageView);
            mode = a.getString(0);
            a.recycle();
        }
        if (!TextUtils.isEmpty(mode)) {
            grayMode = mode;
        }
        ColorMatrix cm = new ColorMatrix();
        if ("black".equalsIgnoreCase(grayMode)) {
            // Zeroes red, green and blue but keeps alpha, giving a black silhouette.
            cm.setScale(0, 0, 0, 1);
        } else {
            cm.setSaturation(0);
        }
        final ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        filteredPaint.setColorFilter(f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            final int saveCount = canvas.save();
            // Offsets by the padding as ImageView does before applying the image matrix.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (state == STATE_GRAY) {
                canvas.drawBitmap(bitmap, getImageMatrix(), filteredPaint);
            } else {
                canvas.drawBitmap(bitmap, getImageMatrix(), grayPaint);
            }
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Always switches to STATE_GRAY; true picks grayscale and false the black silhouette.
     * postInvalidate allows calls from outside the UI thread.
     */
    public void setColor(boolean grayscale) {
        state = STATE_GRAY;
        ColorMatrix cm = new ColorMatrix();
        if (grayscale) {
            cm.setSaturation(0);
        } else {
            cm.setScale(0, 0, 0, 1);
        }
        final ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        filteredPaint.setColorFilter(f);
        postInvalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            // Only a BitmapDrawable supplies bitmap; other drawable types clear it.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = null;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Decodes a separate bitmap for onDraw, apart from the drawable the superclass loads.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Keeps the current filter; only which paint onDraw uses changes.
     */
    public void setState(@ViewState int state) {
        this.state = state;
        invalidate();
    }
}
