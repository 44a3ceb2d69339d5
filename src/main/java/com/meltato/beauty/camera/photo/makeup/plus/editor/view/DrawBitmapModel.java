package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: its icon and the images stamped along a stroke, decoded on first use.
 */
public final class DrawBitmapModel {
    public int mainIcon;
    public List<Integer> lstIconWhenDrawing;
    public boolean isLoadBitmap;
    public ArrayList<Bitmap> lstBitmaps = new ArrayList<>();

    public DrawBitmapModel(int mainIcon, List<Integer> lstIconWhenDrawing) {
        this.mainIcon = mainIcon;
        this.lstIconWhenDrawing = lstIconWhenDrawing;
    }

    /**
     * Stamps take turns along the stroke: index 5 of three stamps gives the third.
     */
    public Bitmap getBitmapByIndex(Context context, int index) {
        if (!this.isLoadBitmap) {
            this.lstBitmaps.clear();
            for (int res : this.lstIconWhenDrawing) {
                this.lstBitmaps.add(BitmapFactory.decodeResource(context.getResources(), res));
            }
            this.isLoadBitmap = true;
        }
        return this.lstBitmaps.get(index % this.lstBitmaps.size());
    }
}
