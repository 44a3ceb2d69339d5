/*
 * Shows each photo path as a 60 dp centre-cropped square loaded with Glide, dimming the marked
 * one. A tap moves the mark, rebinds the whole strip and reports the item, its position and
 * whether it was already marked, so the listener can treat a second tap differently.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norsato.puzzle.patchedworld.bean.ImageItem;

import java.util.List;

/**
 * The collage's photos in a strip; the tapped one is marked and passed on, with whether it was
 * already the marked one.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ImageItem> items;
    private OnImageSelectListener listener;
    /**
     * -1 marks nothing, so the first tap on any photo reports isFrontImage false.
     */
    private int selectedPosition = -1;

    public interface OnImageSelectListener {
        void onImageSelected(ImageItem item, int position, boolean isFrontImage);
    }

    public ImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        Glide.with(image).load(items.get(position).getImageInfo().getImagePath()).into(image);
        // Set on every bind, since a recycled view keeps the alpha of its last row.
        image.setAlpha(position == selectedPosition ? 0.6f : 1f);
        image.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // getAdapterPosition is negative (NO_POSITION) while the item has no position, as
            // during removal; such taps are ignored.
            if (pos < 0) {
                return;
            }
            // Example: tapping position 2 twice reports false then true; a tap on 1 in between
            // makes the next tap on 2 false again.
            boolean front = pos == selectedPosition;
            selectedPosition = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onImageSelected(items.get(pos), pos, front);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
