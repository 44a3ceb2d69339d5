/*
 * Shows each frame's thumbnail in a centre-cropped ImageView of the size given to setItemSize,
 * with the selected one in the view's selected state. A tap selects the item through
 * setSelectedPosition, which rebinds every row, then tells the listener the frame, its position
 * and whether the selection moved.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.puzzle.patchedworld.bean.PuzzleMaterial;

import java.util.List;

/**
 * The frame page's frames in a row; a tap selects one and tells the listener.
 */
public class PuzzleMaterialAdapter extends RecyclerView.Adapter<PuzzleMaterialAdapter.MaterialViewHolder> {

    public interface OnMaterialSelectedListener {
        /**
         * isSelected is true when the tap moved the selection to another item and false when the
         * selected item was tapped again.
         */
        void onItemSelected(PuzzleMaterial material, int position, boolean isSelected);
    }

    private final Context context;
    private final List<PuzzleMaterial> materials;
    /**
     * Both WRAP_CONTENT until setItemSize; the size is read only when a holder is created.
     */
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Starts at 0, so the first frame shows as selected before any tap.
     */
    private int selectedPosition;
    private OnMaterialSelectedListener listener;

    public PuzzleMaterialAdapter(Context context, List<PuzzleMaterial> materials) {
        this.context = context;
        this.materials = materials;
    }

    /**
     * Call before the list is shown: holders already created keep the size they were built with.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        PuzzleMaterial material = materials.get(position);
        ((ImageView) holder.itemView).setImageResource(material.getThumbnailRes());
        // Set on every bind because views are reused; any state-based background or drawable on
        // the view follows it.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Read before setSelectedPosition overwrites selectedPosition; afterwards this
            // comparison would always be false.
            boolean changed = adapterPosition != selectedPosition;
            setSelectedPosition(adapterPosition);
            if (listener != null) {
                listener.onItemSelected(materials.get(adapterPosition), adapterPosition, changed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    static class MaterialViewHolder extends RecyclerView.ViewHolder {
        MaterialViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
