/*
 * Keeps its own copy of the filter list and a selected index, and redraws every row whenever
 * either changes. Each tap is resolved to the row's current position and handed to the listener
 * given at construction.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.Filter;

import java.util.ArrayList;
import java.util.List;

/** The camera panels' row of filters by name; the selected one is highlighted; taps while disabled are ignored. */
class FilterNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnFilterClickListener {
        void onFilterClick(Filter filter, int position);
    }

    private final List<Filter> filters = new ArrayList<>();
    private final OnFilterClickListener listener;
    /**
     * -1, the start value and indexOf's miss value, highlights no row.
     */
    private int selectedPosition = -1;
    boolean enabled = true;

    FilterNameAdapter(OnFilterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into its own list, so later changes to the caller's list show only after another
     * call; null leaves the row empty.
     */
    void setFilters(List<Filter> list) {
        filters.clear();
        if (list != null) {
            filters.addAll(list);
        }
        notifyDataSetChanged();
    }

    List<Filter> getFilters() {
        return filters;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** The position of the filter with the same id, or -1. */
    int indexOf(Filter filter) {
        // A null filter returns -1 through the loop condition, and rows whose id is null never
        // match.
        for (int i = 0; filter != null && i < filters.size(); i++) {
            if (filters.get(i).getFilterId() != null && filters.get(i).getFilterId().equals(filter.getFilterId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        // 12 dp of padding, converted to pixels for this screen.
        int padding = DensityUtil.dip2px(parent.getContext(), 12);
        name.setPadding(padding, padding, padding, padding);
        name.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(name) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        name.setText(filters.get(position).getName());
        name.setTextColor(position == selectedPosition ? 0xFFFB5986 : Color.GRAY);
        name.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, since rows can move
            // without being rebound; NO_POSITION means the row is leaving the list.
            int at = holder.getAdapterPosition();
            if (enabled && at != RecyclerView.NO_POSITION) {
                listener.onFilterClick(filters.get(at), at);
            }
        });
    }
}
