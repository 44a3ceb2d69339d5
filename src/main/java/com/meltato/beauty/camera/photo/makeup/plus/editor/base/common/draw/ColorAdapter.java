/*
 * A RecyclerView adapter that shows a row of circular color swatches built from the preset list in
 * BrushColors, with an optional transparent entry placed first. When a swatch is tapped, its click
 * handler stores the position in selectedColorIndex, passes that entry's color string to the
 * BrushColorListener, and rebinds every row. onBindViewHolder then reads the same index to decide
 * which swatch gets the highlight ring. The list of colors and the selected index are the only
 * state shared between binding and click handling.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Defaults to 0, so the first entry starts out highlighted before any tap.
     */
    public int selectedColorIndex;
    public BrushColorListener brushColorListener;
    /**
     * Each element is cast to String and must be a form Color.parseColor accepts.
     */
    public ArrayList colors;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public CircleView color;

        public ViewHolder(View view) {
            super(view);

            this.color = (CircleView) view.findViewById(R.id.squareColor_itemCircle);
            this.color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is used directly as the index into colors.
                    selectedColorIndex = ViewHolder.this.getLayoutPosition();
                    brushColorListener.onColorChanged((String) colors.get(selectedColorIndex));
                    // A full rebind is needed so the previously selected row loses its ring and
                    // the new row gains it.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_color_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).color.setFillColor(Color.parseColor((String) this.colors.get(position)));
        // The selected row gets a colored stroke ring, and every other row gets a transparent
        // stroke.
        if (this.selectedColorIndex == position) {
            ((ViewHolder) holder).color.setStrokeColor(Color.parseColor("#9F54FF"));
            // These matches are exact and case-sensitive, so "#ffffff" or "#FFFFFFFF" falls
            // through to the plain-color branch.
            if (((String) this.colors.get(position)).equals("#00000000")) {
                ((ViewHolder) holder).color.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_color_none));
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (((String) this.colors.get(position)).equals("#FFFFFF")) {
                ((ViewHolder) holder).color.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_color_white));
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            ((ViewHolder) holder).color.setStrokeColor(Color.parseColor("#00000000"));
            // Same per-color background choice as above, but without the ring.
            if (((String) this.colors.get(position)).equals("#00000000")) {
                ((ViewHolder) holder).color.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_color_none));
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (((String) this.colors.get(position)).equals("#FFFFFF")) {
                ((ViewHolder) holder).color.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_color_white));
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor((String) this.colors.get(position)));
            } else {
                ((ViewHolder) holder).color.setBackgroundColor(Color.parseColor((String) this.colors.get(position)));
            }
        }
    }

    /**
     * When addNone is true, the transparent entry goes in at index 0 and shifts every preset up by
     * one, so the default selectedColorIndex of 0 selects it.
     */
    public ColorAdapter(Context context, BrushColorListener brushColorListener, boolean addNone) {
        super();
        this.context = context;

        this.colors = (ArrayList) BrushColors.lstColorForBrush();
        this.brushColorListener = brushColorListener;
        // Transparent entry at the front acts as the "no color" choice
        if (addNone) {
            this.colors.add(0, "#00000000");
        }
    }

    /**
     * This constructor behaves like the other one with addNone set to false, so index 0 selects
     * the first preset.
     */
    public ColorAdapter(Context context, BrushColorListener brushColorListener) {
        super();
        this.context = context;
        this.colors = (ArrayList) BrushColors.lstColorForBrush();
        this.brushColorListener = brushColorListener;
    }
}
