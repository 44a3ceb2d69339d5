/*
 * Shows the given filter groups as plain text rows built in code, one row per group. setData
 * replaces the adapter's own copy of the list and redraws every row. Each row shows the group's
 * number, followed by its price once getMoney returns a non-empty string.
 */
package com.norsato.billing.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meitu.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/** The sales bundle's filter groups, one row each: the group's number and its price once known. */
final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
    private final Context context;
    private final List<FilterGroup> groups = new ArrayList<>();

    GoodsAdapter(Context context) {
        this.context = context;
    }

    void setData(List<FilterGroup> filterGroups) {
        groups.clear();
        // A null list leaves the adapter empty rather than failing.
        if (filterGroups != null) {
            groups.addAll(filterGroups);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp in pixels: on a screen of density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new GoodsViewHolder(row);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        FilterGroup group = groups.get(position);
        String money = group.getMoney();
        // With no price a row reads "7"; with a price of "$1.99" it reads "7  $1.99", two spaces
        // apart.
        holder.text.setText(TextUtils.isEmpty(money) ? String.valueOf(group.getNumber()) : group.getNumber() + "  " + money);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        GoodsViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
