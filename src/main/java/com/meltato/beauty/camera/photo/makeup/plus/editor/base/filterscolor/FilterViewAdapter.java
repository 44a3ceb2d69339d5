/*
 * Shows filter previews and reports the rule paired with a tapped preview. The two lists are
 * matched by index. bitmaps sets the row count and each row's image, and configs supplies the rule
 * sent to the FilterListener. The selected row gets a bottom border.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.List;

/**
 * Previews of the filters, each paired with its rule; a tap picks the rule.
 */
public final class FilterViewAdapter extends RecyclerView.Adapter {
    public List<Bitmap> bitmaps;
    public FilterListener filterListener;
    public Context context;
    public List<String> configs;
    /**
     * Starts at 0, so the first preview is bordered before any tap.
     */
    public int selectedIndex;

    public FilterViewAdapter(List<Bitmap> bitmaps, FilterListener filterListener, Context context, List<String> configs) {
        this.bitmaps = bitmaps;
        this.filterListener = filterListener;
        this.context = context;
        this.configs = configs;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.filterView_itemImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // configs must be at least as long as bitmaps and in the same order; a shorter
                    // list throws IndexOutOfBoundsException here for the extra rows.
                    selectedIndex = getLayoutPosition();
                    filterListener.onFilterSelected(configs.get(selectedIndex));
                    // Rebinds every row, so only the new selection keeps its border.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.image.setImageBitmap(bitmaps.get(position));
        // Background 0 clears the border on recycled rows.
        viewHolder.image.setBackgroundResource(position == selectedIndex ? R.drawable.border_bottom : 0);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
}
