/*
 * Shows a horizontal strip of watermark thumbnails and keeps track of one selected entry. setData
 * supplies the list, setCurrentSelectEntity selects from outside, and taps on items go through
 * onClick, which changes the selection, reports it to the registered OnWaterClickListener and
 * scrolls to the tapped item. The adapter reads the outer view's entities and selectedEntity
 * fields directly, so both must be updated before a notify call for the marks to redraw correctly.
 * Each item view's tag holds its bound adapter position, and both the click handler and the
 * bind-skip check rely on it.
 */
package com.elrovio.camera.beauty;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.comic.entity.WaterEntity;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.List;

public class WaterRecyclerView extends RecyclerView implements View.OnClickListener {
    private List<WaterEntity> entities;
    private Context context;
    private WaterAdapter adapter;

    /**
     * Selects an entity without calling the listener. The whole list is rebound because the old
     * selection's position isn't looked up here. The scroll is posted so it runs after the layout
     * pass that the notify triggers; if the entity isn't in the list, getPositionOf returns 0 and
     * the strip scrolls to the start.
     */
    public void setCurrentSelectEntity(WaterEntity currentEntity) {
        this.selectedEntity = currentEntity;
        adapter.notifyDataSetChanged();
        post(() -> {
            scrollToPosition(getPositionOf(currentEntity));
        });
    }

    /**
     * Compared by reference in onBindViewHolder to decide which row shows the selected mark; null
     * means no row is marked.
     */
    private WaterEntity selectedEntity;

    public WaterRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list only show after another
     * notify call.
     */
    public void setData(List<WaterEntity> entities) {
        this.entities = entities;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        // Tags are set on first bind, so a view that hasn't been bound yet carries none and its
        // tap is ignored.
        if (view.getTag() == null) {
            return;
        }
        if (entities != null) {
            int position = (Integer) view.getTag();
            // The previous selection is kept so that its row can be rebound to hide its mark.
            WaterEntity lastEntity = selectedEntity;
            selectedEntity = entities.get(position);

            // The listener fires again even when the already selected item is tapped.
            if (listener != null && selectedEntity != null) {
                listener.onEntitySelected(selectedEntity);
            }

            // Only the new and old rows are rebound, not the whole list.
            adapter.notifyItemChanged(position);

            if (lastEntity != null) {
                // indexOf matches with equals, while onBindViewHolder compares by reference.
                int i = entities.indexOf(lastEntity);
                adapter.notifyItemChanged(i);
            }
            final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            com.norsato.widget.ScrollHelper.scrollToPosition(layoutManager, this, position);
        }

    }

    public interface OnWaterClickListener {
        void onEntitySelected(WaterEntity entity);
    }

    public void setOnWaterClickListener(OnWaterClickListener listener) {
        this.listener = listener;
    }


    private OnWaterClickListener listener;

    public WaterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Linear search using WaterEntity.isSame. It returns 0 both for null input and for no match,
     * so a caller can't tell a miss from the first item.
     */
    private int getPositionOf(WaterEntity entity) {
        if (entity == null || entities == null) {
            return 0;
        }
        for (int i = 0; i < entities.size(); i++) {
            if (WaterEntity.isSame(entities.get(i), entity)) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Reached from the two-argument constructor, which the one-argument one delegates to, so the
     * adapter exists before setData or setCurrentSelectEntity call notify on it. Removing the item
     * animator makes selection marks swap without change animations.
     */
    private void init(Context context) {
        this.context = context;
        adapter = new WaterAdapter();
        setAdapter(adapter);
        setItemAnimator(null);
        setLayoutManager(new FastLinearLayoutManager(context, HORIZONTAL, false));

    }

    class WaterAdapter extends Adapter<WaterViewHolder> {

        /**
         * Shared by every thumbnail load: the memory cache stays enabled and the disk cache stores
         * decoded resources.
         */
        private RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        /**
         * The tag stores the bound position and boundEntity stores the bound object. If both still
         * match, the icon load is skipped, so a rebind caused only by a selection change just
         * toggles the mark. Thumbnails are read from the app's water_mark assets folder.
         */
        @Override
        public void onBindViewHolder(WaterViewHolder holder, int position) {
            // Reload the thumbnail only when the holder is bound to a different position or entity.
            if (holder.itemView.getTag() == null || (Integer) holder.itemView.getTag() != position
                    || holder.boundEntity != entities.get(position)) {
                holder.itemView.setTag(position);
                WaterEntity entity = entities.get(position);
                holder.boundEntity = entity;

                if (entity != null) {
                    ImageLoader.getInstance().loadImage(context, holder.icon, "file:///android_asset/water_mark/" + entity.getThumb(), requestOptions);
                }
            }
            // Reference equality: an entity that is equal to the selection but is a different
            // object shows no mark.
            if (entities.get(position) == selectedEntity) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public WaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.water_mark_item, parent, false);
            if (viewType == 0) {
                // The first item is narrower than the rest.
                root.getLayoutParams().width = DensityUtil.dpToPx(95);
            } else {
                root.getLayoutParams().width = DensityUtil.dpToPx(115);
            }
            return new WaterViewHolder(root);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets its own view type so that its 95dp holder from onCreateViewHolder is
            // never reused for other positions, which are 115dp wide.
            if (position == 0) {
                return 0;
            }
            return 1;
        }
    }

    class WaterViewHolder extends ViewHolder {

        private ImageView icon;
        private ImageView selectedMark;
        private WaterEntity boundEntity;

        public WaterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            selectedMark = itemView.findViewById(R.id.iv_selected);
            // Clicks go to the outer view's onClick, which reads the position from the tag set
            // during binding.
            itemView.setOnClickListener(WaterRecyclerView.this::onClick);
        }
    }


}
