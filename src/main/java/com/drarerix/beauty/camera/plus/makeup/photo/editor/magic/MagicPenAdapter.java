/*
 * Binds a list of pens to row views that all share one click listener, and the listener tells the
 * rows apart by the Integer index each row carries as its tag. An item height above zero forces
 * every row square at that size, and the stored selected index marks one row as selected at bind
 * time.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.List;

/**
 * The magic brush's pens in a row: each row shows the pen's thumbnail, carries its position as its
 * tag for the click listener, and the chosen one shows selected.
 */
public class MagicPenAdapter extends RecyclerView.Adapter<MagicPenAdapter.PenViewHolder> {
    private final Context context;
    private final View.OnClickListener clickListener;
    private final List<MagicPen> pens;
    /**
     * Read only at bind time; setSelectedPosition does not refresh rows, so the caller must notify
     * the adapter for the mark to move.
     */
    private int selectedPosition;
    /**
     * 0 leaves the layout's own row size.
     */
    private int itemHeight;

    public MagicPenAdapter(Context context, View.OnClickListener clickListener, List<MagicPen> pens, int selectedPosition) {
        this.context = context;
        this.clickListener = clickListener;
        this.pens = pens;
        this.selectedPosition = selectedPosition;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // Rebinds every row so the new size reaches the rows already on screen.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public PenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_magic_pen, parent, false));
    }

    @Override
    public void onBindViewHolder(PenViewHolder holder, int position) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemHeight;
            params.height = itemHeight;
            holder.itemView.setLayoutParams(params);
        }
        holder.thumbnail.setImageResource(pens.get(position).getThumbResId());
        holder.itemView.setSelected(position == selectedPosition);
        // The tag is the bound index and is reset on each bind, so a recycled row never reports
        // its old pen.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached for it.
        return pens == null ? 0 : pens.size();
    }

    static class PenViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        PenViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_magic_pen_thumb);
        }
    }
}
