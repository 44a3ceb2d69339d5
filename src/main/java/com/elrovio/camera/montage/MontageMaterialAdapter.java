/*
 * Keeps its own copy of the categories and one selected position, and draws each tab as a plain
 * TextView. A tap updates the selected position before telling the listener, so the listener runs
 * with the new tab already marked as selected. Any change to the data or the selection refreshes
 * the whole strip.
 */
package com.elrovio.camera.montage;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The montage panel's category strip: one tab per category, the selected one in bold. */
public class MontageMaterialAdapter extends RecyclerView.Adapter<MontageMaterialAdapter.TabHolder> {

    public interface OnItemClickListener {
        void onItemClick(MontageCategory tab, int position);
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(TextView view) {
            super(view);
        }
    }

    private final List<MontageCategory> data = new ArrayList<>();
    private OnItemClickListener listener;
    private int selectedPosition;

    public void setData(List<MontageCategory> categories) {
        data.clear();
        // The caller's list is copied, so later changes to it show only after setData is called
        // again.
        data.addAll(categories);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every tab, because both the tab that loses bold and the one that gains it must
     * change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        MontageCategory tab = data.get(position);
        view.setText(tab.getName());
        view.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from binding, because the
            // holder may have moved since it was bound.
            int at = holder.getAdapterPosition();
            setSelectedPosition(at);
            if (listener != null) {
                listener.onItemClick(data.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
