package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** The pens of the magic brush as a row of thumbnails; a row's tag is its position. */
public class MagicPenAdapter extends RecyclerView.Adapter<MagicPenAdapter.PenHolder> {

    private final Context context;
    private final View.OnClickListener clickListener;
    private final List<MagicPen> pens;
    private int selectedPosition;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public MagicPenAdapter(Context context, View.OnClickListener clickListener, List<MagicPen> pens, int selectedPosition) {
        this.context = context;
        this.clickListener = clickListener;
        this.pens = pens;
        this.selectedPosition = selectedPosition;
    }

    /** Square rows of this height. */
    public void setItemHeight(int height) {
        itemHeight = height;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public PenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(clickListener);
        return new PenHolder(view);
    }

    @Override
    public void onBindViewHolder(PenHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setLayoutParams(new RecyclerView.LayoutParams(itemHeight, itemHeight));
        view.setImageResource(pens.get(position).getThumbResId());
        view.setSelected(position == selectedPosition);
        view.setAlpha(position == selectedPosition ? 1f : 0.6f);
        view.setTag(position);
    }

    @Override
    public int getItemCount() {
        return pens == null ? 0 : pens.size();
    }

    static class PenHolder extends RecyclerView.ViewHolder {
        PenHolder(View itemView) {
            super(itemView);
        }
    }
}
