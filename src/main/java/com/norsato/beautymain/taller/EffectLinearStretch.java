package com.norsato.beautymain.taller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The "taller" preview: the picture (fitted to the preview) with one horizontal band stretched by
 * a number of pixels, centred in the preview. refresh() makes the stretch part of the picture, so
 * the next band starts from it; the last stretch made part of it is told as shares of the picture
 * it was made on (for the full-size picture).
 */
public class EffectLinearStretch {
    private final CompoundEffectPreview preview;
    private final int lineCount;
    private final int maxStretchRatio;
    private final int minBandHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private StretchListener stretchListener;
    private Bitmap bitmap;
    private Bitmap original;
    private int maxHeight = Integer.MAX_VALUE;
    private int stretchTop;
    private int stretchBottom;
    private float stretchHeight;
    private boolean atStretchLimit;
    private boolean previewEnabled = true;
    private boolean stretched;
    private float lastTop;
    private float lastBottom;
    private float lastAmount;

    public interface StretchListener {
        /** A line of the band moved with the stretch: the band's part above it, for line number type. */
        void onLineBoundsChanged(EffectLinearStretch effect, Rect rect, int type);

        /** The stretch met its limit at this height. */
        void onStretchProgress(EffectLinearStretch effect, float offsetHeight);

        /** A new picture is in place. */
        void onStretchReady(EffectLinearStretch effect);
    }

    public static class InvalidStretchParameterException extends Exception {
        InvalidStretchParameterException(String message) {
            super(message);
        }
    }

    /**
     * @param lineCount       the band's lines (top and bottom)
     * @param maxStretchRatio a band grows at most to this many times its height
     * @param minBandHeight   the band's least height in pixels
     */
    public EffectLinearStretch(CompoundEffectPreview preview, int lineCount, int maxStretchRatio, int minBandHeight) {
        this.preview = preview;
        this.lineCount = lineCount;
        this.maxStretchRatio = maxStretchRatio;
        this.minBandHeight = minBandHeight;
    }

    public void setStretchListener(StretchListener listener) {
        stretchListener = listener;
    }

    /** The tallest the stretched picture may be in the preview. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /** The picture, fitted to the preview's width and to its height less the padding. */
    public void setBitmap(Bitmap source) {
        if (source == null) {
            return;
        }
        int width = Math.max(1, preview.getWidth());
        int height = Math.max(1, preview.getHeight() - 2 * preview.getMinimalVerticalPadding());
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        bitmap = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        original = bitmap;
        stretchTop = 0;
        stretchBottom = bitmap.getHeight();
        stretchHeight = 0;
        atStretchLimit = false;
        if (stretchListener != null) {
            stretchListener.onStretchReady(this);
        }
        preview.invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The band, in the picture's pixels. */
    public void setStretchRange(int top, int bottom) throws InvalidStretchParameterException {
        if (bitmap == null || top < 0 || bottom - top < minBandHeight || bottom > bitmap.getHeight()) {
            throw new InvalidStretchParameterException("band " + top + "-" + bottom);
        }
        stretchTop = top;
        stretchBottom = bottom;
        stretchHeight = 0;
        atStretchLimit = isLimitReached(1);
    }

    /** The band's growth in pixels; beyond the limit it stops there and the listener is told. */
    public void setStretchHeight(float height) {
        if (bitmap == null) {
            return;
        }
        float limit = Math.min((maxStretchRatio - 1) * (float) (stretchBottom - stretchTop),
                maxHeight - bitmap.getHeight());
        limit = Math.max(0, limit);
        stretchHeight = Math.max(0, Math.min(height, limit));
        atStretchLimit = height >= limit;
        if (atStretchLimit && height > 0 && stretchListener != null) {
            stretchListener.onStretchProgress(this, stretchHeight);
        }
        if (stretchListener != null) {
            int top = pictureTop();
            for (int type = 0; type < lineCount; type++) {
                int y = top + (type == 0 ? stretchTop : stretchBottom + (int) stretchHeight);
                stretchListener.onLineBoundsChanged(this, new Rect(0, top, bitmap.getWidth(), y), type);
            }
        }
        preview.invalidate();
    }

    private boolean isLimitReached(float growth) {
        return bitmap.getHeight() + growth > maxHeight;
    }

    public int getExtraHeight() {
        return (int) stretchHeight;
    }

    /** The lowest a line may go: the bottom of the tallest picture. */
    public int getMaxOffset() {
        return (preview.getHeight() + Math.min(maxHeight, preview.getHeight())) / 2;
    }

    public boolean isAtStretchLimit() {
        return atStretchLimit;
    }

    /** A stretch not yet made part of the picture. */
    public boolean isChanged() {
        return stretchHeight >= 1;
    }

    /** The picture differs from how it came (a stretch made or under way). */
    public boolean hasStretch() {
        return stretched || isChanged();
    }

    /** The stretch under way becomes part of the picture; the next band starts from it. */
    public void refresh() {
        if (bitmap == null || !isChanged()) {
            return;
        }
        float height = bitmap.getHeight();
        lastTop = stretchTop / height;
        lastBottom = stretchBottom / height;
        lastAmount = stretchHeight / (stretchBottom - stretchTop);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + getExtraHeight(), Bitmap.Config.ARGB_8888);
        drawStretched(new Canvas(result), 0, 0);
        bitmap = result;
        stretchBottom += getExtraHeight();
        stretchHeight = 0;
        stretched = true;
        preview.invalidate();
    }

    /** The last stretch made part of the picture: its band's top and bottom (shares of the picture then) and its growth. */
    public float getStretchTop() {
        return lastTop;
    }

    public float getStretchBottom() {
        return lastBottom;
    }

    public float getStretchAmount() {
        return lastAmount;
    }

    /** Back to no stretch (with setBitmap, to the picture as it came). */
    public void reset() {
        stretchHeight = 0;
        stretched = false;
        atStretchLimit = false;
        preview.invalidate();
    }

    /** The stretched picture shows (true) or the picture as it came (hold-to-compare). */
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        preview.invalidate();
    }

    public void release() {
        stretchListener = null;
        bitmap = null;
        original = null;
    }

    private int pictureTop() {
        return (preview.getHeight() - (bitmap.getHeight() + getExtraHeight())) / 2;
    }

    void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int left = (preview.getWidth() - bitmap.getWidth()) / 2;
        if (!previewEnabled) {
            canvas.drawBitmap(original, (preview.getWidth() - original.getWidth()) / 2f,
                    (preview.getHeight() - original.getHeight()) / 2f, paint);
            return;
        }
        if (!isChanged()) {
            canvas.drawBitmap(bitmap, left, (preview.getHeight() - bitmap.getHeight()) / 2f, paint);
            return;
        }
        drawStretched(canvas, left, pictureTop());
    }

    private void drawStretched(Canvas canvas, int left, int top) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int extra = getExtraHeight();
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, stretchTop),
                new Rect(left, top, left + width, top + stretchTop), paint);
        canvas.drawBitmap(bitmap, new Rect(0, stretchTop, width, stretchBottom),
                new Rect(left, top + stretchTop, left + width, top + stretchBottom + extra), paint);
        canvas.drawBitmap(bitmap, new Rect(0, stretchBottom, width, height),
                new Rect(left, top + stretchBottom + extra, left + width, top + height + extra), paint);
    }
}
