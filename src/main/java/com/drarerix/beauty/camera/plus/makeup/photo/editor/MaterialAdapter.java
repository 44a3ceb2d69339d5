/*
 * Keeps one mixed list of objects and picks each row's type by its class. The selection is stored
 * as a material number, not a position, so it holds across setData and updateMaterial.
 * setLayoutManager must get the grid the list uses, so the spans line up. All cell views are built
 * in code: text cells for materials and the title, image cells for GIFs.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialSelectListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The AR search's results in one grid: AR materials (five to a row), the "giphy_title" marker as a
 * full-width title, then GIFs (three to a row). A tap selects a material for the host, or hands a
 * GIF to it; taps are ignored while the list is disabled.
 */
public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Any tap on a result. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_MATERIAL = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_GIF = 2;

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    /**
     * Compared with ArMaterial.getNumber(); starts at -1.
     */
    private int selectedNumber = -1;
    /**
     * When false, taps on materials and GIFs do nothing.
     */
    private boolean enabled = true;
    private OnItemClickListener clickListener;
    private GiphyListener giphyListener;
    private ArMaterialItem arSearchListener;
    private ArMaterialSelectListener selectListener;

    public MaterialAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given list's contents but does not notify, so the caller must
     * call notifyDataSetChanged, as ArGiphyMaterialFragment does.
     */
    public void setData(List data) {
        items.clear();
        items.addAll(data);
    }

    /** Redraws the material of the same number (its download state changed). */
    public void updateMaterial(ArMaterial material) {
        // Every row with that number is replaced and redrawn, not only the first.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == material.getNumber()) {
                items.set(i, material);
                notifyItemChanged(i);
            }
        }
    }

    public void setSelectedNumber(int number) {
        selectedNumber = number;
    }

    /** -1 when no listed material is selected. */
    public int getSelectedPosition() {
        // The first matching row wins: with selectedNumber 7 and materials 3 and 7 at rows 0 and
        // 1, the answer is 1.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == selectedNumber) {
                return i;
            }
        }
        return -1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaterialClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setGiphyListener(GiphyListener listener) {
        giphyListener = listener;
    }

    public void setArSearchListener(ArMaterialItem listener) {
        arSearchListener = listener;
    }

    public void setMaterialSelectListener(ArMaterialSelectListener listener) {
        selectListener = listener;
    }

    /** The grid has 15 spans: a material takes 3, a GIF 5, the title all. */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        // With 15 spans a row holds 15 / 3 = 5 materials or 15 / 5 = 3 GIFs. The title takes
        // getSpanCount(), so it fills its row whatever the count is.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case TYPE_MATERIAL:
                        return 3;
                    case TYPE_GIF:
                        return 5;
                    default:
                        return layoutManager.getSpanCount();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ArMaterial) {
            return TYPE_MATERIAL;
        }
        // Anything that is neither an ArMaterial nor a Media, such as the "giphy_title" marker,
        // becomes the title row.
        return item instanceof Media ? TYPE_GIF : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows are 36 dp high and the other cells 64 dp, converted to pixels for this
        // screen. The width fills the spans the cell gets.
        int size = DensityUtil.dip2px(context, viewType == TYPE_TITLE ? 36 : 64);
        View view;
        if (viewType == TYPE_GIF) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        } else {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // An empty anonymous subclass, since ViewHolder is abstract. Binding works on
        // holder.itemView directly.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ArMaterial) {
            ArMaterial material = (ArMaterial) item;
            TextView text = (TextView) holder.itemView;
            text.setText(String.valueOf(material.getNumber()));
            // The selected state follows the number, so every row carrying that number shows as
            // selected.
            text.setSelected(material.getNumber() == selectedNumber);
            // The position is read at tap time through getAdapterPosition, because the bound
            // position goes stale once rows move.
            text.setOnClickListener(v -> onMaterialClick(material, holder.getAdapterPosition()));
        } else if (item instanceof Media) {
            Media media = (Media) item;
            // The image loads only when a fixed-width rendition exists. Otherwise the view is left
            // as it is.
            if (media.getImages() != null && media.getImages().getFixedWidth() != null) {
                Glide.with(context).load(media.getImages().getFixedWidth().getGifUrl()).into((ImageView) holder.itemView);
            }
            holder.itemView.setOnClickListener(v -> {
                // Each listener is checked on its own, so either one may be unset.
                if (enabled && giphyListener != null) {
                    giphyListener.onGifSelected(media);
                }
                if (enabled && clickListener != null) {
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        } else {
            ((TextView) holder.itemView).setText("GIPHY");
            // The title row takes no taps.
            holder.itemView.setOnClickListener(null);
        }
    }

    private void onMaterialClick(ArMaterial material, int position) {
        // Ignored while disabled, or when the row has already left the adapter (NO_POSITION).
        if (!enabled || position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedNumber = material.getNumber();
        // The whole list is redrawn, so the old selection's cell clears as well as the new one
        // lighting up.
        notifyDataSetChanged();
        // The listeners hear of the tap after the redraw, in this order: the search item, the
        // select listener, then the plain click listener.
        if (arSearchListener != null) {
            arSearchListener.onMaterialSelected(true, material, position);
        }
        if (selectListener != null) {
            selectListener.onMaterialSelected(material);
        }
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }
}
