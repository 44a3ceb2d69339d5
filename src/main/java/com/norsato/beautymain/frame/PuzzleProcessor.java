package com.norsato.beautymain.frame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.bean.PuzzleMaterial;

/**
 * Frames the picture with the chosen frame and background colour, shows it in the frame page's
 * view, and draws the result for the edit history.
 */
final class PuzzleProcessor {

    interface OnResultListener {
        /** The framed picture (null, with status false, when there is no picture). */
        void onResult(boolean status, Bitmap bitmap);
    }

    private final PatchedWorldView view;
    private Bitmap source;
    private PuzzleMaterial material;
    private int color = Color.WHITE;

    PuzzleProcessor(PatchedWorldView view) {
        this.view = view;
    }

    synchronized void setSourceImage(Bitmap bitmap) {
        source = bitmap;
    }

    synchronized void setMaterial(PuzzleMaterial material) {
        this.material = material;
        refresh();
    }

    synchronized void setColor(int color) {
        this.color = color;
        refresh();
    }

    /** Shows the picture framed as chosen. */
    synchronized void refresh() {
        Bitmap framed = frame();
        if (framed != null) {
            view.setFramedBitmap(framed);
        }
    }

    /** Draws the framed picture; {@code fullSize} is whether it is made at the picture's own size (always here). */
    void drawResult(OnResultListener listener, boolean fullSize) {
        Bitmap framed;
        synchronized (this) {
            framed = frame();
        }
        listener.onResult(framed != null, framed);
    }

    private Bitmap frame() {
        if (source == null || source.isRecycled() || material == null) {
            return null;
        }
        return PatchedWorldView.drawFramed(source, material.getBorder(), material.getBottomBorder(), color);
    }
}
