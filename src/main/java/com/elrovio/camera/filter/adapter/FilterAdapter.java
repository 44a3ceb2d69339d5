/*
 * Flattens the filter sections into one entry list, so that entry positions are adapter positions,
 * and adds one extra position after the last entry for the More item. Selection is a single index
 * into that list; new data resets it, and taps, clickFilter and clickNeighbour move it, all
 * through click. Download progress is kept per group number and, while present, replaces the name
 * of every filter in that group. Each change redraws the whole list with notifyDataSetChanged.
 */
package com.elrovio.camera.filter.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.callback.FilterCallbackInterface;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterGroupHolder;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.filter.entity.FilterEntry;
import com.elrovio.camera.filter.entity.FilterSection;
import com.elrovio.camera.filter.helper.FilterConfig;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.norsato.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter list: every filter of every section in a row, each with its thumbnail and name (or
 * its group's download progress). A tap, a neighbour picked by a swipe or a recommended filter
 * goes to the callback, which applies it; the selected one shows as selected. Last comes "More",
 * which the callback answers by opening the filter store.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private static final int TYPE_FILTER = 0;
    private static final int TYPE_MORE = 1;

    private final Activity activity;
    /**
     * Filters of all sections in section order; index i here is adapter position i.
     */
    private final List<FilterEntry<FilterGroup, Filter>> entries = new ArrayList<>();
    /**
     * Maps a group number to its download percent; a group that is not downloading has no entry,
     * so its filters show their names.
     */
    private final Map<Integer, Integer> progressByGroup = new HashMap<>();
    private FilterCallbackInterface callback;
    private FilterConfig config;
    private boolean cameraMode;
    /**
     * Index into entries of the selected filter, or -1 for none.
     */
    private int selectedPosition = -1;

    public FilterAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCameraMode(boolean cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setCallback(FilterCallbackInterface callback) {
        this.callback = callback;
    }

    public void setConfig(FilterConfig config) {
        this.config = config;
    }

    /** The sections to list; the first one shown is {@code current}. */
    public void setData(List<FilterSection<FilterEntry<FilterGroup, Filter>>> sections,
                        FilterSection<FilterEntry<FilterGroup, Filter>> current) {
        entries.clear();
        if (sections != null) {
            for (FilterSection<FilterEntry<FilterGroup, Filter>> section : sections) {
                entries.addAll(section.getEntries());
            }
        }
        // Positions from the earlier data would point at other filters, so the selection is
        // cleared along with the entries.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** Marks the filter as selected (nothing is applied). */
    public void select(int groupNumber, int filterId) {
        // Gets -1 when the pair is not listed, which clears the selection; the callback is not
        // called.
        selectedPosition = indexOf(groupNumber, filterId);
        notifyDataSetChanged();
    }

    public Filter getSelectedFilter() {
        // Index -1 yields null; otherwise the selection must still be a valid index into entries.
        return selectedPosition < 0 ? null : entries.get(selectedPosition).getItem();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** A group changed (downloaded, unlocked): its filters are shown anew. */
    public void updateMaterial(FilterGroupHolder<FilterGroup> holder) {
        notifyDataSetChanged();
    }

    /** A group's download progress, 0..100; at 100, or -1 when it failed, its filters show their names again. */
    public void updateProgress(FilterGroup group, int progress) {
        if (group == null) {
            return;
        }
        // Example: 40 stores 40 and shows "40%" under each filter of the group; 100 or -1 removes
        // the entry and restores the names.
        if (progress >= 100 || progress < 0) {
            progressByGroup.remove(group.getNumber());
        } else {
            progressByGroup.put(group.getNumber(), progress);
        }
        notifyDataSetChanged();
    }

    /** Picks the filter as a tap would. */
    public void clickFilter(Filter filter) {
        if (filter != null && filter.getFilterId() != null) {
            // indexOf gives -1 for a filter not in the list, and click ignores -1.
            click(indexOf(filter.getGroupNumber(), filter.getFilterId()), true);
        }
    }

    /** Picks the next (1) or previous (-1) filter to the selected one, as a tap would. */
    public void clickNeighbour(int step) {
        // Example: with 3 selected, step 1 gives 4, taken only if 4 is below entries.size(), so
        // More is never reached; with no selection nothing happens.
        int position = selectedPosition + step;
        if (selectedPosition >= 0 && position >= 0 && position < entries.size()) {
            click(position, true);
        }
    }

    private void click(int position, boolean fromUser) {
        // Rejects -1 from indexOf or from getAdapterPosition; without a callback even the
        // selection stays unchanged.
        if (position < 0 || callback == null) {
            return;
        }
        FilterEntry<FilterGroup, Filter> entry = entries.get(position);
        // The selection is set and redrawn before the callback runs, so the callback already sees
        // the new getSelectedPosition.
        selectedPosition = position;
        notifyDataSetChanged();
        callback.onFilterClick(position, entry.getItem(), entry.getGroup().getNumber(), fromUser);
    }

    private int indexOf(int groupNumber, int filterId) {
        // A linear scan that returns the first entry matching both the group number and the filter
        // id; a null id never matches.
        for (int i = 0; i < entries.size(); i++) {
            Filter filter = entries.get(i).getItem();
            if (filter.getGroupNumber() == groupNumber && filter.getFilterId() != null && filter.getFilterId() == filterId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The single position past the last entry is the More item.
        return position == entries.size() ? TYPE_MORE : TYPE_FILTER;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // 56 dp in pixels (density 3 gives 168 px), used as the thumbnail's side and the name's
        // width; both view types share this layout.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FilterHolder(item, thumbnail, name);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // More item: a grey square and a resource label, with its listener set here because
        // recycled holders keep the listener of their previous row.
        if (position == entries.size()) {
            holder.thumbnail.setImageDrawable(new ColorDrawable(0xFF9E9E9E));
            holder.name.setText(R.string.filter_more);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onMoreClick();
                }
            });
            return;
        }
        FilterEntry<FilterGroup, Filter> entry = entries.get(position);
        Filter filter = entry.getItem();
        String thumbnail = FilterSelector.getThumbnailPath(filter.getThumbnail());
        if (thumbnail != null) {
            ImageLoader.getInstance().load(activity, holder.thumbnail, thumbnail);
        }
        // Progress is looked up by the entry's group, so every filter of a downloading group shows
        // the same percentage instead of its name.
        Integer progress = progressByGroup.get(entry.getGroup().getNumber());
        holder.name.setText(progress != null ? progress + "%" : filter.getName());
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read at tap time rather than captured at bind, because the holder can
        // move to another position after binding.
        holder.itemView.setOnClickListener(v -> click(holder.getAdapterPosition(), true));
    }

    @Override
    public int getItemCount() {
        // One more than the entries, for More, so an empty list still shows More.
        return entries.size() + 1;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        FilterHolder(View itemView, ImageView thumbnail, TextView name) {
            super(itemView);
            this.thumbnail = thumbnail;
            this.name = name;
        }
    }
}
