/*
 * Connects a brush drawing layer, a GL filter surface and their parent view for photo editing. The
 * Builder takes the brush view and GL surface from the parent view. The constructor registers this
 * object as the brush view's change listener, so the brush view can report drawings through
 * onViewAdd. The brush methods change mode and paint on that shared BrushDrawingView.
 * clearBrushAllViews wipes its strokes, its canvas and the shared MagicBrushAdapter bitmap state.
 * saveStickerAsBitmap snapshots the parent view, crops it to its non-transparent bounds and hands
 * the result to a callback.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.MagicBrushAdapter;

import java.util.ArrayList;

import org.wysaid.view.ImageGLSurfaceView;

public final class PhotoEditor implements BrushViewChangeListener {
    public BrushDrawingView brushDrawingView;
    public ImageGLSurfaceView glSurfaceView;
    public Context context;
    public OnPhotoEditorListener mOnPhotoEditorListener;
    public PhotoEditorView parentView;
    /**
     * Brush views recorded by onViewAdd, in the order they were added; redoViews is only ever
     * shrunk in this class.
     */
    public ArrayList addedViews;
    public ArrayList redoViews;
    public PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.brushDrawingView = builder.brushDrawingView;
        this.glSurfaceView = builder.glSurfaceView;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without this registration the brush view has no listener to report to, so onViewAdd
        // would never run.
        this.brushDrawingView.setBrushViewChangeListener(this);
        this.addedViews = new ArrayList();
        this.redoViews = new ArrayList();
    }
    /**
     * A new drawing drops the most recent redo entry, if there is one, before appending to
     * addedViews. When a listener is set, the new count is only logged and the listener is not
     * called.
     */
    public final void onViewAdd(BrushDrawingView brushDrawingView) {
        if (this.redoViews.size() > 0) {
            ArrayList arrayList = this.redoViews;
            arrayList.remove(arrayList.size() - 1);
        }
        this.addedViews.add(brushDrawingView);
        if (this.mOnPhotoEditorListener != null) {
            int addedViewsCount = this.addedViews.size();
            Log.d("EditImageActivity", "onAddViewListener() called with: viewType = [" + ViewType.BRUSH_DRAWING + "], numberOfAddedViews = [" + addedViewsCount + "]");
        }
    }
    /**
     * The CLEAR transfer mode makes every pixel under a stroke transparent. Strokes use the eraser
     * size instead of the brush width.
     */
    public final void brushEraser() {
        BrushDrawingView brushDrawingView = this.brushDrawingView;

        if (brushDrawingView != null) {
            brushDrawingView.mBrushDrawMode = true;
            brushDrawingView.drawMode = 4;
            brushDrawingView.mDrawPaint.setStrokeWidth(brushDrawingView.mBrushEraserSize);
            brushDrawingView.mDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }
    public final void setBrushDrawingMode(boolean z) {
        BrushDrawingView brushDrawingView = this.brushDrawingView;
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(z);
        }
    }
    public final void setBrushMode(int brushMode) {
        brushDrawingView.setDrawMode(brushMode);
    }

    public final void setFilterEffect(String filterType) {
        parentView.setFilterEffect(filterType);
    }


    /**
     * Each step is skipped when no brush view exists.
     */
    public final void clearBrushAllViews() {
        BrushDrawingView brushDrawingView = this.brushDrawingView;

        if (brushDrawingView != null) {
            brushDrawingView.mRedoPaths.clear();
            brushDrawingView.mPoints.clear();
            brushDrawingView.lstPoints.clear();

            // Loaded bitmap lists of every shared model are emptied and their isLoadBitmap flags
            // reset, so this clears state beyond this editor's own brush view.
            for (DrawBitmapModel drawBitmapModel : MagicBrushAdapter.drawBitmapModels) {
                if (drawBitmapModel.isLoadBitmap) {
                    ArrayList arrayList = drawBitmapModel.lstBitmaps;
                    if (arrayList != null && !arrayList.isEmpty()) {
                        drawBitmapModel.lstBitmaps.clear();
                    }
                    drawBitmapModel.isLoadBitmap = false;
                }
            }

            Canvas canvas = brushDrawingView.mDrawCanvas;
            if (canvas != null) {
                // CLEAR ignores the colour argument and zeroes every pixel of the backing bitmap.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            // The view must be invalidated so the emptied canvas is redrawn on screen.
            brushDrawingView.invalidate();
        }
    }

    /**
     * Reads the brush view and GL surface from the parent view once, at construction.
     */
    public static final class Builder {
        public BrushDrawingView brushDrawingView;
        public ImageGLSurfaceView glSurfaceView;
        public Context context;

        public PhotoEditorView parentView;
        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
            this.brushDrawingView = parentView.getBrushDrawingView();
            this.glSurfaceView = parentView.getGLSurfaceView();
        }
    }

    public final void saveStickerAsBitmap(OnSaveBitmap onSaveBitmap) {

        // Turning the cache off and on again discards any earlier snapshot, so getDrawingCache
        // renders the current contents.
        this.parentView.setDrawingCacheEnabled(false);
        this.parentView.setDrawingCacheEnabled(true);
        this.parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap mbitmap = this.parentView.getDrawingCache();

        // Crop the drawing cache to the bounds of its non-transparent pixels
        int left = 0;
        int top = 0;
        int right = mbitmap.getWidth() - 1;
        int bottom = mbitmap.getHeight() - 1;
        // Pixels are row-major, so pixel (x, y) sits at index x + y * width.
        int[] pixel = new int[mbitmap.getWidth() * mbitmap.getHeight()];
        mbitmap.getPixels(pixel, 0, mbitmap.getWidth(), 0, 0, mbitmap.getWidth(), mbitmap.getHeight());
        // The first column holding a pixel other than Color.TRANSPARENT (value 0) becomes left.
        // Setting both counters to their limits ends both loops at the first hit. For a 100-wide
        // bitmap whose first opaque pixel is in column 10, left is 10.
        for (int i = 0; i < mbitmap.getWidth(); i++) {
            for (int j = 0; j < mbitmap.getHeight(); j++) {
                if (pixel[i + j * mbitmap.getWidth()] != Color.TRANSPARENT) {
                    left = i;
                    i = mbitmap.getWidth();
                    j = mbitmap.getHeight();
                }
            }
        }
        // Rows are scanned from the top, but only from column left onward.
        for (int i = 0; i < mbitmap.getHeight(); i++) {
            for (int j = left; j < mbitmap.getWidth(); j++) {
                if (pixel[j + i * mbitmap.getWidth()] != Color.TRANSPARENT) {
                    top = i;
                    i = mbitmap.getHeight();
                    j = mbitmap.getWidth();
                }
            }
        }
        // Scans columns from the right, down to left and up to row top. Assigning left and top
        // then lets the decrements push both counters past their bounds.
        for (int i = mbitmap.getWidth() - 1; i >= left; i--) {
            for (int j = mbitmap.getHeight() - 1; j >= top; j--) {
                if (pixel[i + j * mbitmap.getWidth()] != Color.TRANSPARENT) {
                    right = i;
                    i = left;
                    j = top;
                }
            }
        }
        // If the bitmap is fully transparent, no scan finds a pixel. The bounds stay at 0, 0,
        // width - 1 and height - 1, so the whole bitmap is returned.
        for (int i = mbitmap.getHeight() - 1; i >= top; i--) {
            for (int j = mbitmap.getWidth() - 1; j >= left; j--) {
                if (pixel[j + i * mbitmap.getWidth()] != Color.TRANSPARENT) {
                    bottom = i;
                    i = top;
                    j = left;
                }
            }
        }

        // With left 10, top 5, right 90 and bottom 60, this takes an 81 by 56 region starting at
        // (10, 5).
        Bitmap mbitmap2 = Bitmap.createBitmap(mbitmap, left, top, right - left + 1, bottom - top + 1);

        // The callback runs on the calling thread before this method returns.
        onSaveBitmap.onBitmapReady(mbitmap2);
    }
}
