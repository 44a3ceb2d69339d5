/*
 * Shows each shape's name in a 56 dp centred text cell, with the selected one pink and in the
 * selected state. A tap moves the selection, rebinds every cell and passes the shape on;
 * getSelectedPosition lets callers read which is marked.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsato.puzzle.patchedworld.bean.ProportionItem;

import java.util.List;

/**
 * The collage's shapes; the tapped one is marked and passed on.
 */
public class ProportionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ProportionItem> items;
    private OnProportionSelectListener listener;
    /**
     * Starts at 0, so the first shape is marked before any tap, though the listener is not called
     * for it.
     */
    private int selectedPosition;

    public interface OnProportionSelectListener {
        void onProportionSelected(ProportionItem proportionItem);
    }

    public ProportionAdapter(Context context, List<ProportionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnProportionSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics()));
        text.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(items.get(position).getName());
        text.setSelected(position == selectedPosition);
        // Both colours are set on each bind because recycled cells keep the previous colour.
        text.setTextColor(position == selectedPosition ? 0xFFFF5C8A : 0xFF333333);
        text.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Taps on a cell without a position (NO_POSITION) are ignored.
            if (pos < 0) {
                return;
            }
            selectedPosition = pos;
            // Rebinds every cell so the old selection loses its colour and selected state.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onProportionSelected(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
