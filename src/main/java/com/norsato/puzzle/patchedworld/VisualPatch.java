/*
 * Holds a patch's place, size and bounds for subclasses, keeping origin, width, height and the
 * bounds Rect in step when set through setBounds. Instances come from a subclass's builder, a
 * Parcel or a copy; loading a source and recycling are empty hooks left for subclasses.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;

/**
 * One placed piece of the collage: its index in the collage (0 while it has no place), its origin
 * and size, and its bounds.
 */
public abstract class VisualPatch {
    /**
     * Stays 0 after the builder constructor, which never sets it; the parcel and copy constructors
     * carry it over.
     */
    protected int index;
    protected Point origin;
    private int width;
    private int height;
    /**
     * Final and changed in place: getBounds hands out this same Rect, so use setBounds to keep
     * origin and size matching it.
     */
    private final Rect bounds = new Rect();

    protected VisualPatch(VisualPatchBuilder builder) {
        origin = new Point(builder.x, builder.y);
        width = builder.width;
        height = builder.height;
        bounds.set(builder.x, builder.y, builder.x + builder.width, builder.y + builder.height);
    }

    /**
     * Reads index, x, y, width and height in that order, so the parcel must hold them in that
     * order; bounds are rebuilt from origin and size.
     */
    protected VisualPatch(Parcel in) {
        index = in.readInt();
        origin = new Point(in.readInt(), in.readInt());
        width = in.readInt();
        height = in.readInt();
        bounds.set(origin.x, origin.y, origin.x + width, origin.y + height);
    }

    /**
     * Copies the origin into a new Point and the bounds by value, so moving the copy leaves the
     * source patch as it was.
     */
    protected VisualPatch(VisualPatch other) {
        index = other.index;
        origin = new Point(other.origin);
        width = other.width;
        height = other.height;
        bounds.set(other.bounds);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * Example: setBounds(10, 20, 110, 70) gives origin (10, 20), width 100 and height 50.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        origin.set(left, top);
        width = right - left;
        height = bottom - top;
    }

    // Subclasses that hold a source load it here.
    public void loadSourceBitmap(Context context) {
    }

    public void recycle() {
    }

    /**
     * Skips null and already recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    protected static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public abstract static class VisualPatchBuilder {
        private int x;
        private int y;
        private int width;
        private int height;

        public VisualPatchBuilder() {
        }

        public VisualPatchBuilder(int width, int height) {
            this(0, 0, width, height);
        }

        public VisualPatchBuilder(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public abstract VisualPatch build();
    }
}
