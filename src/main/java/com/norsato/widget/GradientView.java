/*
 * Shows two bitmaps split at a movable line with a soft seam between them. setBitmaps and
 * updateRects center-crop `image` into the view, storing the crop in imageBaseRect and the ratio
 * of image pixels to view pixels in scale. setLinearGradient (vertical) or setLinearLeftGradient
 * (horizontal) then cuts that crop at the split, so overlayImage fills the view before the line
 * and `image` fills the rest. onDraw paints both halves, then fades a fadeSize strip of `image` in
 * over the overlay just before the line. The setters need the view laid out and setBitmaps to have
 * run first, because they read imageBaseRect and scale.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class GradientView extends View {

    /**
     * Runs from transparent white at 0 to opaque white at fadeSize along the split axis; CLAMP
     * keeps the end colors beyond that.
     */
    private LinearGradient gradient;
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private Bitmap image;
    private Bitmap overlayImage;

    private int fadeSize = 20;
    /**
     * Split position in view pixels; onDraw reads gradientTop in vertical mode and gradientLeft
     * otherwise.
     */
    private int gradientTop = 0;
    private int gradientLeft = 0;

    /**
     * Crop of `image` in its own pixels that maps onto the whole view; the setters rebuild their
     * source rects from it, so repeated calls never accumulate offsets.
     */
    private Rect imageBaseRect = new Rect();
    private Rect imageSrcRect = new Rect();
    private Rect imageDstRect = new Rect();

    private Rect overlaySrcRect = new Rect();
    private Rect overlayDstRect = new Rect();

    private Rect fadeSrcRect = new Rect();
    private Rect fadeDstRect = new Rect();

    private float scale = 1;//缩放大小
    /**
     * Only an AttributeSet gives this its default of true, so a GradientView built with just a
     * Context stays horizontal.
     */
    private boolean vertical;


    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
            vertical = a.getBoolean(0, true);
            a.recycle();
        }

        // Must follow reading `vertical`, since the gradient's direction depends on it.
        initGradient();
    }

    private void initGradient() {

        fadeSize = DensityUtil.dpToPxWithContext(getContext(), 10.0F);
        if (vertical) {
            gradient = new LinearGradient(0, 0, 0, fadeSize, 0xFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, fadeSize, 0, 0xFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        }
        paint = new Paint();
        // MULTIPLY scales the strip by the gradient: where the gradient is transparent the strip
        // becomes transparent, and where it is opaque white the strip keeps its pixels.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        paint.setShader(gradient);
        paint.setXfermode(xfermode);
    }

    private void updateRects() {
        // Called from both onSizeChanged and setBitmaps; whichever runs second finds both a size
        // and an image.
        if (getWidth() == 0 || getHeight() == 0 || image == null) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();

        // Center-crop: the side that fills the view is kept whole,
        // the other side is trimmed evenly on both ends.
        float wOffset = 0;
        float hOffset = 0;
        // Compares aspect ratios without dividing. With a 100x200 view and a 300x300 image, 30000
        // < 60000, so the width is trimmed: wOffset = (300 - 150) / 2 = 75 and scale = 1.5. That
        // gives (75, 0, 225, 300), a 150x300 area.
        if (viewWidth * imageHeight > viewHeight * imageWidth) {
            hOffset = (imageHeight - viewHeight * imageWidth / (float) viewWidth) / 2;
            scale = imageWidth / (float) viewWidth;
        } else {
            wOffset = (imageWidth - viewWidth * imageHeight / (float) viewHeight) / 2;
            scale = imageHeight / (float) viewHeight;
        }
        imageBaseRect.set(
                Math.round(wOffset),
                Math.round(hOffset),
                Math.round(imageWidth - wOffset),
                Math.round(imageHeight - hOffset));

        imageSrcRect.set(imageBaseRect);
        imageDstRect.set(0, 0, getWidth(), getHeight());
        if (vertical) {
            fadeDstRect.set(0, 0, getWidth(), fadeSize);
        } else {
            fadeDstRect.set(0, 0, fadeSize, getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || overlayImage == null) {
            return;
        }
        canvas.drawBitmap(image, imageSrcRect, imageDstRect, null);
        canvas.drawBitmap(overlayImage, overlaySrcRect, overlayDstRect, null);
        if (vertical) {
            // The layer confines the multiply to the strip ending at the split, leaving the halves
            // already drawn untouched; restore then composites the faded strip over the overlay.
            canvas.saveLayer(0, gradientTop - fadeSize, getWidth(), gradientTop, null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(0, gradientTop - fadeSize);
        } else {
            canvas.saveLayer(gradientLeft - fadeSize, 0, gradientLeft, getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(gradientLeft - fadeSize, 0);
        }
        drawFade(canvas);
        canvas.restore();
    }

    private void drawFade(Canvas canvas) {
        canvas.drawBitmap(image, fadeSrcRect, fadeDstRect, null);
        paint.setXfermode(xfermode);
        if (vertical) {
            canvas.drawRect(0, 0, canvas.getWidth(), gradientTop, paint);
        } else {
            canvas.drawRect(0, 0, gradientLeft, canvas.getHeight(), paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resets image to the full view; call the split setter again after a resize.
        updateRects();
    }

    /**
     * Example: with scale 1.5, y = 40, fadeSize 20 and a crop top of 0, newY = 60. Image rows from
     * 60 are drawn into view rows 40 to the bottom, and overlay rows 0 to 60 fill view rows 0 to
     * 40. The fade copy then takes image rows 30 to 60.
     */
    public void setLinearGradient(int y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        gradientTop = y;
        int newY = Math.round(y * scale);//缩放大小计算

        imageSrcRect.set(imageBaseRect);
        imageSrcRect.top += newY;
        imageDstRect.set(0, gradientTop, getWidth(), getHeight());

        overlaySrcRect.set(imageBaseRect);
        overlaySrcRect.bottom = overlaySrcRect.top + newY;
        overlayDstRect.set(0, 0, getWidth(), gradientTop);

        fadeSrcRect.set(overlaySrcRect);
        fadeSrcRect.top = fadeSrcRect.bottom - Math.round(fadeSize * scale);

        invalidate();
    }

    /**
     * Horizontal counterpart of setLinearGradient: x is scaled the same way, with overlayImage to
     * the left of the split.
     */
    public void setLinearLeftGradient(int x) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        gradientLeft = x;
        int newX = Math.round(x * scale);//缩放大小计算

        imageSrcRect.set(imageBaseRect);
        imageSrcRect.left += newX;
        imageDstRect.set(gradientLeft, 0, getWidth(), getHeight());

        overlaySrcRect.set(imageBaseRect);
        overlaySrcRect.right = overlaySrcRect.left + newX;
        overlayDstRect.set(0, 0, gradientLeft, getHeight());

        fadeSrcRect.set(overlaySrcRect);
        fadeSrcRect.left = fadeSrcRect.right - Math.round(fadeSize * scale);

        invalidate();

    }

    /**
     * Stores references only; call this before the split setters, which depend on the crop it
     * computes.
     */
    public void setBitmaps(Bitmap image, Bitmap overlayImage) {
        this.image = image;
        this.overlayImage = overlayImage;
        updateRects();
    }
}
