/*
 * Lists magic brushes from one static list that is filled once and shared by every adapter. Each
 * row shows a brush's main icon. A tap records the row's position as the selection and passes the
 * matching model to the brush drawing view. It then redraws all rows, so the bottom border moves
 * to the new choice.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltato.beauty.camera.photo.makeup.plus.editor.view.BrushDrawingView;
import com.meltato.beauty.camera.photo.makeup.plus.editor.view.DrawBitmapModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the magic brushes; a tap makes the brush the one the drawing view stamps with.
 */
public final class MagicBrushAdapter extends RecyclerView.Adapter {

    /** One list for the whole app, so its decoded stamps are shared. */
    public static List<DrawBitmapModel> drawBitmapModels = new ArrayList<>();

    public Context context;
    public BrushDrawingView brushDrawingView;
    /**
     * Position of the highlighted row; it starts at 0, so the first brush is bordered before any
     * tap.
     */
    public int selectedColorIndex;

    public static List<DrawBitmapModel> lstDrawBitmapModel(Context context) {
        // Fills the list only while it is empty, so repeated calls and later adapters add no
        // duplicates; afterwards the list holds two brushes.
        if (drawBitmapModels.isEmpty()) {
            drawBitmapModels.add(new DrawBitmapModel(R.drawable.magic_brush_1, Arrays.asList(R.drawable.magic_brush_1, R.drawable.magic_brush_2)));
            drawBitmapModels.add(new DrawBitmapModel(R.drawable.magic_brush_2, Arrays.asList(R.drawable.magic_brush_2)));
        }
        return drawBitmapModels;
    }

    public MagicBrushAdapter(Context context, BrushDrawingView brushDrawingView) {
        this.context = context;
        this.brushDrawingView = brushDrawingView;
        // Called for its side effect: the list must be filled before getItemCount or binding reads
        // it.
        lstDrawBitmapModel(context);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.magicBrush_itemIcon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position matches an index in the shared list, because rows are
                    // bound in list order.
                    selectedColorIndex = getLayoutPosition();
                    brushDrawingView.setCurrentMagicBrush(drawBitmapModels.get(selectedColorIndex));
                    // A full refresh rebinds every row, which clears the border on the previously
                    // selected one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_brush_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = ((ViewHolder) holder).icon;
        icon.setImageResource(drawBitmapModels.get(position).mainIcon);
        // Background 0 removes the border, so a recycled row that was once selected does not keep
        // it.
        icon.setBackgroundResource(position == selectedColorIndex ? R.drawable.border_bottom : 0);
    }

    @Override
    public int getItemCount() {
        return drawBitmapModels.size();
    }
}
