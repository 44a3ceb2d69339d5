/*
 * Lets the user pick a crop aspect ratio from a horizontal list and applies the crop to the image
 * held by a native controller. On view creation it reads the origin and preview bitmaps from a
 * CropNativeController and hands the origin to the EditCropView, scaled by preview width over
 * origin width. It then preselects the second list entry, or exits with a load-failure toast if
 * either bitmap is missing or recycled. CropAdapter reports each selection through a listener that
 * sets the view's cut mode and remembers the ratio label. Applying runs ApplyCropTask in the
 * background only when the crop has changed.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.nativecontroller.CropNativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.EditCropView;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontView;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CropFragment extends BaseBeautyModuleFragment implements EditCropView.OnEditCropViewErrorListener
{
    /**
     * Assigned in onViewCreated; onApply calls isCropChanged on it before any other check, so
     * apply relies on the view having been created.
     */
    EditCropView cropView;
    /**
     * A new controller is made on every onViewCreated; onApply treats a null controller as nothing
     * to crop and falls back to the base apply.
     */
    CropNativeController nativeController;

    /**
     * Ratio label of the last selected list item, for example "1:1" after index 2 is chosen; null
     * until the first selection, which only the successful branch of onViewCreated makes.
     */
    private String cropRatio;

    private void trackCropRatio(String str)
    {
        new HashMap(4).put("裁剪比例", str);
    }

    /**
     * Reached through the error listener registered in onViewCreated; uses the application context
     * rather than the activity to show the toast.
     */
    @Override
    public void showCropError()
    {
        ToastUtil.show(BaseApplication.getApplication(),
                R.string.beauty_crop_failed);
    }

    @Override
    protected void onApply()
    {
        // An unchanged crop, a detached fragment or a missing controller all skip the background
        // task and let the base class finish the apply.
        if (!cropView.isCropChanged() || activity == null || nativeController == null)
        {
            super.onApply();
            return;
        }

        trackCropRatio(cropRatio);
        // Loading is shown before the task is queued, so it is already visible while ApplyCropTask
        // runs on TaskExecutor.
        showLoading();

        TaskExecutor.execute(new ApplyCropTask(this, "BeautifyApplyCropTask"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.fragment_crop, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        nativeController = new CropNativeController();
        NativeBitmap origin = nativeController.getOriginBitmap();
        NativeBitmap preView = nativeController.getPreviewBitmap();
        cropView = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ecv_beauty_crop_view);
        RecyclerView recyclerView = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.crop_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CropAdapter cropAdapter = new CropAdapter();
        recyclerView.setAdapter(cropAdapter);
        // The listener is registered before selectItem is called below, so the initial selection
        // already reaches the crop view and cropRatio.
        cropAdapter.setOnItemSelectedListener(item -> {
            cropView.setCutMode(item.cutMode);
            cropRatio = item.ratio;
        });
        // Both bitmaps must exist and be unrecycled, since their widths feed the display ratio and
        // the origin's image becomes the crop target.
        if (origin != null && !origin.isRecycled() && preView != null && !preView.isRecycled())
        {
            cropView.setTargetBitmap(origin.getImage());
            // Preview width over origin width, e.g. 1080 / 4320 gives 0.25; the float cast keeps
            // the integer division from truncating that to 0.
            cropView.setDisplayRatio((float) preView.getWidth() / origin.getWidth());
            cropView.setOnEditCropViewErrorListener(this);
            ViewUtils.adjustItemLayout(activity, recyclerView);
            titleView.setText(R.string.beauty_main_crop);
            setCompareVisible(false);
            // Index 1 is the free-cut entry, so the crop view starts in MOED_FREE_CUT and
            // cropRatio holds that item's label.
            cropAdapter.selectItem(1);
        }
        else
        {
            // exit runs first and the toast then uses getActivity, not the application context
            // used for crop errors.
            exit();
            ToastUtil.show(getActivity(), R.string.beauty_image_load_failed);
        }
    }

    /**
     * Holds nine fixed ratio items; selection state lives on the items themselves and every row is
     * rebound after each change.
     */
    public static class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropItemViewHolder>
    {
        private List<CropItem> items = new ArrayList<>();

        private OnCropItemSelectedListener listener;

        /**
         * Index i of labelIds, cutModes, ratioLabels and iconIds together describe one item; the
         * constructor loops over labelIds.length and indexes the other three, so all four arrays
         * must keep the same length and order.
         */
        private int[] labelIds = new int[]{
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_ori,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_free,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_1_1,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_9_16,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_16_9,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_2_3,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_3_2,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_3_4,
                com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_crop_4_3};

        private EditCropView.CutMode[] cutModes = new EditCropView.CutMode[]{
                EditCropView.CutMode.MODE_ORIGINAL,
                EditCropView.CutMode.MOED_FREE_CUT,
                EditCropView.CutMode.MOED_1_1,
                EditCropView.CutMode.MOED_9_16,
                EditCropView.CutMode.MOED_16_9,
                EditCropView.CutMode.MOED_2_3,
                EditCropView.CutMode.MOED_3_2,
                EditCropView.CutMode.MOED_3_4,
                EditCropView.CutMode.MOED_4_3,
        };

        /**
         * Not shown in the list; each entry travels through the selection listener into cropRatio
         * for trackCropRatio.
         */
        private String ratioLabels[] = {"原比例", "自由", "1:1", "9:16", "16:9", "2:3", "3:2", "3:4", "4:3"};

        /**
         * These are string resources: their text becomes each item's subtitle and is set on the
         * TextView, while labelIds text goes on the IconFrontView.
         */
        private int[] iconIds = new int[]{
          R.string.beauty_crop_original,
          R.string.beauty_crop_free,
          R.string.beauty_crop_1_1,
          R.string.beauty_crop_9_16,
          R.string.beauty_crop_16_9,
          R.string.beauty_crop_2_3,
          R.string.beauty_crop_3_2,
          R.string.beauty_crop_3_4,
          R.string.beauty_crop_4_3
        };


        CropAdapter()
        {
            for (int i = 0; i < labelIds.length; i++)
            {
                items.add(new CropItem(labelIds[i], iconIds[i], cutModes[i], ratioLabels[i]));
            }
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CropItemViewHolder holder, int position)
        {
            // The position argument is ignored; bind reads getAdapterPosition itself.
            holder.bind();
        }

        @Override
        @NonNull
        public CropItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new CropItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false));
        }

        /**
         * Marks exactly one item selected, hands it to the listener, then rebinds all rows so both
         * the old and new selection redraw; negative positions do nothing.
         */
        public void selectItem(int position)
        {
            if (position >= 0)
            {
                for (int i = 0; i < items.size(); i++)
                {
                    items.get(i).selected = (i == position);
                }

                if (listener != null)
                {
                    listener.onItemSelected(items.get(position));
                }

                notifyDataSetChanged();
            }
        }

        void setOnItemSelectedListener(OnCropItemSelectedListener listener)
        {
            this.listener = listener;
        }


        class CropItem
        {
            private String title;
            private String subtitle;
            private EditCropView.CutMode cutMode;
            private String ratio;
            private boolean selected;

            /**
             * Both strings are resolved once here, so each item keeps its text for the adapter's
             * whole life.
             */
            CropItem(int labelId, int iconId, EditCropView.CutMode cutMode, String ratio)
            {
                this.title = ResourceUtils.getString(labelId);
                this.subtitle = ResourceUtils.getString(iconId);
                this.cutMode = cutMode;
                this.ratio = ratio;
            }
        }

        class CropItemViewHolder extends RecyclerView.ViewHolder
        {
            private IconFrontView icon;
            private TextView label;
            private LinearLayout container;

            CropItemViewHolder(View view)
            {
                super(view);
                icon = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.crop_icon);
                label = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.crop_text);
                container = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.crop_layout_container);

                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
                // position, so such clicks are dropped.
                container.setOnClickListener(v -> {
                    if (getAdapterPosition() >= 0)
                    {
                        selectItem(getAdapterPosition());
                    }
                });
            }

            public void bind()
            {
                if (getAdapterPosition() >= 0)
                {
                    icon.setText(items.get(getAdapterPosition()).title);
                    label.setText(items.get(getAdapterPosition()).subtitle);
                    // The container's selected state is what marks the active ratio; it is
                    // recomputed from the item on every bind.
                    container.setSelected(items.get(getAdapterPosition()).selected);
                }
            }

        }

        interface OnCropItemSelectedListener
        {
            void onItemSelected(CropItem item);
        }
    }

}
