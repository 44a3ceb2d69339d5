package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.beautymain.data.AdjustItemBean;

/**
 * A tap on an Adjust item: it becomes the item the slider edits.
 */
final class ItemClickListener implements View.OnClickListener {
    private final AdjustFragment.ItemViewHolder holder;
    private final AdjustItemBean item;

    ItemClickListener(AdjustFragment.ItemViewHolder holder, AdjustItemBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClicked(item);
    }
}
