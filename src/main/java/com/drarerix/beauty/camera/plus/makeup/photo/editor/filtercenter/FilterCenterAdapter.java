/*
 * Adapts the store's group list for a RecyclerView with two view types. Group rows are TextViews
 * titled by titleOf. While setLoading(true) is in force, one extra footer row holding a
 * ProgressBar sits at position groups.size(). isFooter is the single test shared by getItemCount,
 * getItemViewType, onBindViewHolder and FilterSpanSizeLookup, which gives the footer the full
 * width. setGroups replaces the list, addGroups appends a page, and updateGroup swaps one entry
 * matched by number.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter store's groups, two to a row (each titled by its filters), with a loading row at the
 * end while the next page loads. A tap on a group opens its details.
 */
public class FilterCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(FilterGroup group);
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * The adapter keeps its own list; later changes to a caller's list don't reach it without
     * another call.
     */
    private final List<FilterGroup> groups = new ArrayList<>();
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClickListener listener;
    /**
     * True while the footer row is shown.
     */
    private boolean loading;

    public FilterCenterAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<FilterGroup> list) {
        // A null list just empties the adapter.
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addGroups(List<FilterGroup> list) {
        // The list must not be null, since unlike setGroups it is read without a check. For
        // example, with 10 groups and a page of 6, the notified range is positions 10 to 15, and a
        // shown footer moves from 10 to 16.
        int start = groups.size();
        groups.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Redraws the group of the same number (its download or paid state changed). */
    public void updateGroup(FilterGroup group) {
        // Scans linearly and replaces only the first entry with the same number. A group with no
        // match changes nothing.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == group.getNumber()) {
                groups.set(i, group);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setLoading(boolean loading) {
        // Redraws only when the state really changes, because adding or removing the footer shifts
        // the item count.
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    boolean isFooter(int position) {
        // For example, with 8 groups and loading on, the count is 9 and position 8 is the footer.
        return loading && position == groups.size();
    }

    @Override
    public int getItemCount() {
        return groups.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = DensityUtil.dip2px(context, 12);
        if (viewType == TYPE_FOOTER) {
            ProgressBar progress = new ProgressBar(context);
            progress.setPadding(padding, padding, padding, padding);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(progress) { };
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT makes the title fill its grid cell, so the centred text sits in the middle
        // of the column.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind.
        if (isFooter(position)) {
            return;
        }
        FilterGroup group = groups.get(position);
        ((TextView) holder.itemView).setText(titleOf(group));
        // The group is captured at bind time. The listener is read at click time, so one set later
        // still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(group);
            }
        });
    }

    /** The names of the group's filters. */
    static String titleOf(FilterGroup group) {
        // For example, filters "A" and "B" give "A, B". A group with a null or empty filter list
        // falls back to its number, such as "7".
        StringBuilder title = new StringBuilder();
        if (group.getFilterList() != null) {
            for (Filter filter : group.getFilterList()) {
                if (title.length() > 0) {
                    title.append(", ");
                }
                title.append(filter.getName());
            }
        }
        return title.length() > 0 ? title.toString() : String.valueOf(group.getNumber());
    }
}
