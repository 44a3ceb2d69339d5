/*
 * Draws FaceEditManager's effect bitmap, or its source bitmap while compare is held, scaled to fit
 * and centred in the view, and records where it was drawn for getImageRect. The compare listener
 * flips the flag and redraws; release clears the flag and the rectangle. requestRender only posts
 * an invalidate, so it may be called off the UI thread. No picture is kept here: onDraw asks the
 * manager for the bitmap on every draw.
 */
package com.norsato.beautymain.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.beautymain.nativecontroller.FaceEditManager;

/**
 * The editor's picture view. It shows the editor's current picture fitted into the view, or the
 * opened picture while the user holds "compare".
 */
public class MTGLSurfaceView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final MTGLRenderer renderer = new MTGLRenderer();
    private final MTGLBaseListener baseListener = new MTGLBaseListener();
    private boolean showOriginal;

    /** Called once a requested change is on screen. */
    public interface RenderCallback {
        void onRenderFinish();
    }

    public MTGLSurfaceView(Context context) {
        super(context);
    }

    public MTGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGLRenderer getMTGLRenderer() {
        return renderer;
    }

    public MTGLBaseListener getMTGLBaseListener() {
        return baseListener;
    }

    public void requestRender() {
        postInvalidate();
    }

    public void release() {
        showOriginal = false;
        renderer.imageRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FaceEditManager editor = FaceEditManager.getInstance();
        Bitmap bitmap = showOriginal ? editor.getSourceBitmap() : editor.getEffectBitmap();
        // Nothing to draw or no size yet: the rectangle is emptied so getImageRect reports no
        // picture rather than a stale one.
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            renderer.imageRect.setEmpty();
            return;
        }
        // Fit inside: the smaller ratio wins. A 1000x500 picture in a 500x500 view gives scale
        // 0.5, a 500x250 image with 125 px free above and below.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        renderer.imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        canvas.drawBitmap(bitmap, null, renderer.imageRect, paint);
    }

    public class MTGLRenderer {
        private final RectF imageRect = new RectF();

        /** Where the picture lies in the view, in view pixels. */
        public RectF getImageRect() {
            // A copy, so callers cannot move the rectangle that onDraw fills.
            return new RectF(imageRect);
        }
    }

    public class MTGLBaseListener {
        public void onCompareStart() {
            showOriginal = true;
            invalidate();
        }

        public void onCompareEnd() {
            showOriginal = false;
            invalidate();
        }
    }
}
