/*
 * Runs a photo adjust panel of ten entries, each an AdjustItemBean that keeps its own slider
 * value. A horizontal RecyclerView lists the entries, and tapping one makes it currentItem and
 * fits the shared MirrorSeekBar to that entry's range and stored value. Every seek bar callback
 * goes through applyValue, which saves the raw value on currentItem and turns it into a signed
 * offset on centred scales. applyValue then shows a tip or refreshes the value text and passes the
 * offset to adjustListener. GL setup is started on a background executor each time the page is
 * shown.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.AdjustItemBean;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.IconFrontView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import framework.core.data.callback.ValueChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own seek bar listener, so every slider event acts on currentItem, which must
 * be set before any row binds or any slider callback fires.
 */
public class AdjustFragment extends BaseOpenGLFragment implements MirrorSeekBar.MirrorSeekBarListener {
    /**
     * Receives the item type, the converted offset and the commit flag on each applyValue call;
     * when null, no notification is sent.
     */
    @Nullable
    ValueChangeListener adjustListener;
    /**
     * The item the seek bar edits now; setupSeekBar first sets it to items.get(0), and each row
     * tap replaces it.
     */
    AdjustItemBean currentItem;
    /**
     * Keeps both the display order and each item's chosen value; onCreateView fills it only when
     * it is empty, so values survive view recreation.
     */
    private final List<AdjustItemBean> items = new ArrayList<>();
    private ItemAdapter adapter;
    private MirrorSeekBar seekBar;

    public AdjustFragment() {
    }

    /**
     * Adds the ten entries in display order. Sharpen, HightLight and Fade start at 0, while the
     * rest start at 100, the middle of their 0 to 200 scale. Saturation and Fade pass a drawable
     * and a trailing false where the others pass a font string.
     */
    private void initItems() {
        AdjustItemBean adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Light, R.string.if_brightness, R.string.beauty_main_brightness, 100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Contrast, R.string.if_contrast, R.string.beauty_main_contrast, 100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Sharpen, R.string.if_definition, R.string.beauty_main_definition, 0);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Saturation, R.drawable.beauty_adjust_saturation_btn_ic_sel, R.string.beauty_main_saturation, 100, false);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Temperature, R.string.if_temperature, R.string.beauty_main_color_temperature, 100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Dark, R.string.if_halation, R.string.beauty_main_halation,100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_FillLight, R.string.if_filllight, R.string.beauty_main_fill_light,100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_HightLight, R.string.if_hightlight, R.string.beauty_main_highlight, 0);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Shadow, R.string.if_shadow, R.string.beauty_main_shadow, 100);
        items.add(adjustItem);
        adjustItem = new AdjustItemBean(AdjustItemBean.AdjustTypeEnum.Type_Fade, R.drawable.beauty_adjust_fade_color_btn_ic_sel, R.string.beauty_main_fade, 0, false);
        items.add(adjustItem);
    }

    /**
     * Does nothing once the host activity is gone or finishing; otherwise the loading view is
     * shown before InitGLTask is handed to TaskExecutor.
     */
    private void initGL() {
        if (mActivity != null && !mActivity.isFinishing()) {
            showLoading();
            TaskExecutor.execute(new InitGLTask(this, "Adjust InitGL"));
        }
    }

    @Override
    protected String getEditType() {
        return null;
    }

    private void initViews(View view) {
        setupSeekBar(view);
        setupRecyclerView(view);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Runs on every page show, so GL setup repeats each time the page comes back into view.
        initGL();
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        //记录美颜设置
        Map<String, String> extras = new HashMap<>(32);
        for (int i = 0; i < items.size(); i++) {
            AdjustItemBean item = items.get(i);
            recordItemState(item, extras);
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adjust, container, false);
        // The guard stops a recreated view from appending a second set of ten items and losing the
        // chosen values. initItems must also run before initViews, because setupSeekBar reads
        // items.get(0).
        if (items.isEmpty()) {
            initItems();
        }
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and contrastButton are not declared here, and they are used only after
        // super.onViewCreated has run.
        titleView.setText(R.string.beauty_main_adjust);
        contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
        contrastButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    /**
     * Attaches the GL surface before the fragment is used; the bare constructor leaves it unset.
     */
    public static AdjustFragment newInstance(MTGLSurfaceView glSurfaceView) {
        AdjustFragment fragment = new AdjustFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    /**
     * 美颜选项
     */
    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_adjust_list);
        // With no item animator, the two notifyItemChanged calls made on a tap redraw the rows
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FastLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads items and currentItem directly. bind compares against
        // currentItem.getType(), so setupSeekBar has to run first.
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void setupSeekBar(View view) {
        seekBar = view.findViewById(R.id.sb_beauty);
        seekBar.setOnMirrorSeekBarTouchListener(this);
        // 当前选择第一个
        selectItem(items.get(0));
    }

    /**
     * Stores the raw slider value on currentItem, then subtracts 100 from progress for centred
     * types, while Sharpen, HightLight and Fade keep their raw 0 to 100 value. For example, Light
     * at 150 becomes 50 and Light at 70 becomes -30. While dragging (commit false), the tip reads
     * "+ 50", "- 30" or "0". On commit, the value text is refreshed instead of showing a tip.
     */
    private void applyValue(AdjustItemBean.AdjustTypeEnum type, int progress, boolean commit) {
        currentItem.setValue(progress);
        String strValue = "";
        String valName = "";
        switch (type) {
            case Type_Fade:
                valName = getString(R.string.beauty_main_fade);
                break;
            case Type_Sharpen:
                valName = getString(R.string.beauty_main_definition);
                break;
            case Type_Saturation:
                valName = getString(R.string.beauty_main_saturation);
                progress = progress - 100;
                break;
            case Type_Light:
                valName = getString(R.string.beauty_main_brightness);
                progress = progress - 100;
                break;
            case Type_Contrast:
                valName = getString(R.string.beauty_main_contrast);
                progress = progress - 100;
                break;
            case Type_Dark:
                valName = getString(R.string.beauty_main_halation);
                progress = progress - 100;
                break;
            case Type_HightLight:
                valName = getString(R.string.beauty_main_highlight);
                break;
            case Type_Shadow:
                valName = getString(R.string.beauty_main_shadow);
                progress = progress - 100;
                break;
            case Type_Temperature:
                valName = getString(R.string.beauty_main_color_temperature);
                progress = progress - 100;
                break;
            case Type_FillLight:
                valName = getString(R.string.beauty_main_fill_light);
                progress = progress - 100;
                break;
        }
        if (commit) {
            refreshValueText();
        } else {
            if (progress > 0) {
                strValue = "+ " + progress;
            } else if (progress < 0) {
                strValue = "- " + (-progress);
            } else {
                strValue = String.valueOf(progress);
            }
            showValueTip(valName, strValue);
        }
        // The listener gets currentItem's type and the converted offset, not the raw slider
        // position.
        if (adjustListener != null) {
            adjustListener.onValueChanged(currentItem.getType(), progress, commit);
        }
    }

    @Override
    public void onProgressCommitted(MirrorSeekBar seekBar, int value) {
        // Ignores the callback's value and re-reads what the last applyValue stored, then applies
        // it with commit true.
        AdjustItemBean.AdjustTypeEnum type = currentItem.getType();
        int curVal = currentItem.getValue();
        applyValue(type, curVal, true);
    }

    /**
     * Marks an item "是" (yes) when its value differs from its starting value and "否" (no) when it
     * matches. The baseline is 0 for Sharpen, HightLight and Fade and 100 for the others. For
     * example, Contrast at 100 gives no and Fade at 20 gives yes.
     */
    private void recordItemState(AdjustItemBean adjustItemBean, Map<String, String> extras) {
        int value = adjustItemBean.getValue();
        String key = adjustItemBean.getTypeName();
        String temp = "是";
        AdjustItemBean.AdjustTypeEnum type = adjustItemBean.getType();
        if (type == AdjustItemBean.AdjustTypeEnum.Type_Sharpen
                || type == AdjustItemBean.AdjustTypeEnum.Type_HightLight || type == AdjustItemBean.AdjustTypeEnum.Type_Fade) {
            temp = value != 0 ? "是" : "否";
        } else {
            temp = value != 100 ? "是" : "否";
        }
        extras.put(key, temp);
    }

    /**
     * The three 0-based types get a 0 to 100 range, and every other type gets 0 to 200 with 100
     * and true passed as the extra arguments. Progress is then set from the item's stored value,
     * so going back to an item restores its earlier slider position.
     */
    void selectItem(AdjustItemBean item) {
        currentItem = item;
        AdjustItemBean.AdjustTypeEnum type = currentItem.getType();
        if (type == AdjustItemBean.AdjustTypeEnum.Type_Sharpen
                || type == AdjustItemBean.AdjustTypeEnum.Type_HightLight
                || type == AdjustItemBean.AdjustTypeEnum.Type_Fade) {
            seekBar.setRange(0, 100, 0, false);
        } else {
            seekBar.setRange(0, 200, 100, true);
        }
        seekBar.setProgress(currentItem.getValue());
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int value) {
        // Fires during a drag and passes the value straight to applyValue uncommitted, which
        // stores it and shows the tip.
        AdjustItemBean.AdjustTypeEnum type = currentItem.getType();
        applyValue(type, value, false);
    }

    @Override
    public void onTrackingStopped(MirrorSeekBar seekBar) {
        AdjustItemBean.AdjustTypeEnum type = currentItem.getType();
        // Reads the slider's position when the finger lifts and applies it uncommitted, so the tip
        // shows the final value.
        int curVal = seekBar.getProgress();
        applyValue(type, curVal, false);
    }

    /**
     * Declared as a non-static inner class so it can read the fragment's currentItem, items and
     * adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView titleView;
        private IconFrontView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            thumbView = itemView.findViewById(R.id.civ_thumbnail);
            iconView = itemView.findViewById(R.id.civ_thumbnail_icon_font);
        }

        /** The click on an item: it becomes the current one, and the old and new rows redraw. */
        final void onItemClicked(AdjustItemBean item) {
            // previous must be read before selectItem overwrites currentItem; otherwise the old
            // row would never be redrawn as deselected.
            AdjustItemBean previous = currentItem;
            selectItem(item);
            refreshSelection(previous);
            refreshSelection(item);
        }

        /**
         * Redraws only the row whose type matches. A null item, such as when there was no earlier
         * selection, does nothing. Each type appears once in items, so the first match is the only
         * one.
         */
        final void refreshSelection(AdjustItemBean item) {
            if (items == null || items.isEmpty() || item == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                AdjustItemBean object = items.get(i);
                if (item.getType() == object.getType()) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        /**
         * Marks the row selected when its type equals currentItem's type. An enabled item shows
         * the font icon and hides the thumbnail; any other item shows the thumbnail image. A new
         * click listener is set on every bind, so a recycled row acts on the item it now shows.
         */
        private void bind(final AdjustItemBean item) {
            titleView.setText(item.getIconFontId());
            boolean isFilterItem = item.getType() == currentItem.getType();
            thumbView.setSelected(isFilterItem);
            titleView.setSelected(isFilterItem);
            if (item.isEnabled()) {
                iconView.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.GONE);
                iconView.setText(item.getTitleResId());
            } else {
                iconView.setVisibility(View.GONE);
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageResource(item.getTitleId());
            }
            itemView.setOnClickListener(new ItemClickListener(this, item));
        }
    }

    //--------- 美颜选项适配器 ----------
    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public ItemAdapter() {
            super();
        }

        /**
         * Returns null for any position outside 0 to size-1, and onBindViewHolder then leaves that
         * holder untouched.
         */
        private AdjustItemBean getItem(int position) {
            if (items == null || position < 0 || position > items.size() - 1) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            AdjustItemBean item = getItem(position);
            if (item != null) {
                holder.bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates rows with the activity's LayoutInflater rather than the parent's context.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_adjust, parent, false);
            return new ItemViewHolder(view);
        }
    }
}
