/*
 * Shows the hot search words as a row of plain text chips, built in code rather than inflated from
 * a layout. A tap reports the chip's current adapter position to the listener, if one is set.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meitu.library.util.device.DensityUtil;

import java.util.List;

/** The hot search words, one chip each in a row; a tap hands back the word's index. */
public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The shown code always passes the same adapter position as both position and index.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, TextView view, int position, int index);
    }

    private final Context context;
    private final List<String> words;
    private OnItemClickListener listener;

    public HotSearchAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        int padding = DensityUtil.dip2px(context, 10);
        // The vertical padding is half the horizontal. At density 3, 10 dp gives 30 px left and
        // right and 15 px top and bottom.
        chip.setPadding(padding, padding / 2, padding, padding / 2);
        chip.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(chip) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chip = (TextView) holder.itemView;
        chip.setText(words.get(position));
        chip.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after items move. NO_POSITION
            // means the item is being removed, and the tap is then ignored.
            int index = holder.getAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder, chip, index, index);
            }
        });
    }
}
