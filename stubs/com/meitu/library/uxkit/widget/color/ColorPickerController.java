package com.meitu.library.uxkit.widget.color;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Meitu's colour-picker row (proprietary, not available): its palette ships with the kit and
 * is not available, so the row shows one swatch per colour of a plain palette of its own (white, black,
 * pink, blue, yellow, green); a tap on a swatch or {@link #selectPosition} tells the listener.
 */
public class ColorPickerController<T extends AbsColorBean> {

    public interface OnColorSelectedListener<T> {
        void onColorSelected(T color, int position);
    }

    private static final int[] PALETTE = {Color.WHITE, Color.BLACK, 0xFFFFC0CB, Color.BLUE, Color.YELLOW, Color.GREEN};

    private static final class PaletteColor extends AbsColorBean {
        PaletteColor(int color) {
            super(color);
        }
    }

    private final OnColorSelectedListener<T> listener;
    private final SwatchAdapter adapter = new SwatchAdapter();
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ColorPickerController(RecyclerView recyclerView, OnColorSelectedListener<T> listener) {
        this.listener = listener;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setAdapter(adapter);
    }

    /** The second colour (black), the one the frame page starts with. */
    public int getDefaultPosition() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    public void selectPosition(int position) {
        if (position < 0 || position >= PALETTE.length) {
            return;
        }
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onColorSelected((T) new PaletteColor(PALETTE[position]), position);
        }
    }

    private final class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = Math.round(32 * parent.getResources().getDisplayMetrics().density);
            View swatch = new View(parent.getContext());
            swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setBackgroundColor(PALETTE[position]);
            // the chosen swatch shows whole, the others faded
            holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.4f);
            holder.itemView.setOnClickListener(v -> selectPosition(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return PALETTE.length;
        }
    }
}
