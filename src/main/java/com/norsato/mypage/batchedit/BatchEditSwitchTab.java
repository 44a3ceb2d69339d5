/*
 * Two-tab switcher between the FILTER and ONE_KEY modes. A click sets the current mode, moves the
 * indicator view by a translation worked out from the tab widths, fades the unselected tab and
 * tells the ModeSwitchListener the old and new modes. tabViews and tabModes are parallel lists, so
 * a mode's index in one picks its tab in the other. Placement needs the control's size, stored by
 * onSizeChanged, so indicator updates before the first size are skipped and are redone once layout
 * runs.
 */
package com.norsato.mypage.batchedit;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.comic.widget.StrokeTextView;
import com.norsato.util.common.ClickUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.LayoutBatchEditSwitchTabBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量编辑 切换标签控件
 */
public class BatchEditSwitchTab extends RelativeLayout implements View.OnClickListener {

    /**
     * Modes are string keys that must match entries of tabModes; a value not in that list makes
     * updateIndicator and updateTabHighlight return without change.
     */
    String currentMode = "FILTER";
    String previousMode = "FILTER";

    private int width;
    private int height;

    private List<StrokeTextView> tabViews = new ArrayList<>();
    private List<String> tabModes = new ArrayList<>();
    private LayoutBatchEditSwitchTabBinding binding;

    ModeSwitchListener modeSwitchListener;

    public String getMode() {
        return currentMode;
    }

    public BatchEditSwitchTab(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns true the click is dropped. An unknown view id falls back to
        // FILTER, and clicking the tab already selected sets previousMode equal to currentMode.
        if (!ClickUtils.isFastClick()) {
            String mode = "FILTER";
            int id = v.getId();
            if (id == R.id.tv_filter) {
                mode = "FILTER";
            } else if (id == R.id.tv_one_key) {
                mode = "ONE_KEY";
            }
            previousMode = currentMode;
            this.currentMode = mode;
            updateIndicator(true, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only layout passes that change the bounds re-place the indicator, and they do so without
        // animation.
        if (changed) {
            updateIndicator(false, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setOnModeSwitchListener(ModeSwitchListener listener) {
        this.modeSwitchListener = listener;
    }

    public BatchEditSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchEditSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and then added by hand, so the binding root becomes a
        // child of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_batch_edit_switch_tab, this, false);
        addView(binding.getRoot());
        tabViews.add(binding.tvFilter);
        tabModes.add("FILTER");
        tabViews.add(binding.tvOneKey);
        tabModes.add("ONE_KEY");
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        // Posted so it runs after the view has been measured; before that width is 0 and
        // updateIndicator would return at once.
        binding.tvFilter.post(() -> updateIndicator(false, true));
    }


    private void updateIndicator(boolean anim, boolean needNotify) {
        if (width == 0 || height == 0) {
            return;
        }
        int index = tabModes.indexOf(this.currentMode);
        if (index < 0) {
            return;
        }
        int left = 0;
        for (int i = 0; i < index; i++) {
            left += tabViews.get(i).getWidth();
        }
        int width = tabViews.get(index).getWidth();
        int center = left + width / 2;

        // offset is the control's midpoint minus the selected tab's midpoint, where left sums the
        // widths of the tabs before it. Example: two 100px tabs in a 200px control give center 50
        // and offset 50 for FILTER, center 150 and offset -50 for ONE_KEY.
        int offset = this.width / 2 - center;
        // The animated path calls no listener here and passes this view to a
        // SwitchTabAnimatorListener; the immediate path calls modeSwitchListener when previousMode
        // != currentMode.
        if (anim) {
            binding.indicator.animate()
                    .translationX(offset).setDuration(200)
                    .setListener(new SwitchTabAnimatorListener(this))
                    .start();
        } else {
            if (previousMode != currentMode && modeSwitchListener != null) {
                modeSwitchListener.onModeSwitched(previousMode, currentMode);
            }
            binding.indicator.setTranslationX(offset);
        }
        updateTabHighlight();
    }

    private void updateTabHighlight() {
        int index = tabModes.indexOf(this.currentMode);
        if (index < 0) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            StrokeTextView tabView = tabViews.get(i);
            // The selected tab is fully opaque and the other at half alpha; text color and outline
            // are reset the same way on both tabs.
            tabView.setAlpha(i == index ? 1f : 0.5f);
            tabView.setTextColor(Color.BLACK);
            tabView.setOutlineTextColor(Color.TRANSPARENT);
        }
    }

    public interface ModeSwitchListener {
        void onModeSwitched(String previousMode, String currentMode);
    }
}
