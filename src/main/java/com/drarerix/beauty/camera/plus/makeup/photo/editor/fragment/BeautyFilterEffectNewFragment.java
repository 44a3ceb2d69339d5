/*
 * Draws the filter row, strength bar and two switches in code and keeps them in step with the
 * activity-scoped BeautyFilterViewModel. The list, the selected filter and the hidden flag are
 * observed for the fragment's whole life. The selected position is observed only while a view
 * exists, to scroll the row. A tap or a previous/next step writes a position into the view model,
 * whose observers move the highlight and the scroll, and then the FilterEffectCallback is told.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.meitu.template.bean.Filter;

import java.util.List;

/**
 * The camera's filter panel: the filters of the loaded groups in a row (from the camera's
 * BeautyFilterViewModel), the strength bar, and the blur and dark corner switches (no blur while
 * recording video). Tab 0 hands over to the beauty panel, tab 1 is the filters.
 */
public class BeautyFilterEffectNewFragment extends BaseFragment {

    public interface FilterEffectCallback {
        /**
         * Taps pass fromUser true, with repeatClick true when the tapped row was already selected;
         * previous/next steps pass fromUser false and repeatClick false. Both paths pass openAR
         * false and play true.
         */
        void onFilterClick(Filter item, boolean fromUser, boolean repeatClick, boolean openAR, boolean play);

        void onOpenBeautyPanel();

        void onMakingTypeChanged(int makingType);

        void onBeautyValueChanged(int value);

        void onPanelHidden();

        void onAnimationStart();

        void onAnimationEnd();

        void onPanelShown();

        void onBlurToggled(boolean open);

        void onDarkCornerToggled(boolean open);
    }

    private static final String ARG_TYPE = "filter_type";
    public static final int TAB_BEAUTY = 0;
    public static final int TAB_FILTER = 1;

    private final FilterNameAdapter adapter = new FilterNameAdapter(this::onFilterClick);
    private FilterEffectCallback callback;
    private SeekBar.OnSeekBarChangeListener effectSeekListener;
    private BeautyFilterViewModel viewModel;
    private int filterType;
    private int currentTab = TAB_FILTER;
    private int cameraMode;
    private boolean videoMode;
    private View root;
    private SeekBar seekBar;
    private ToggleButton blurToggle;

    public static BeautyFilterEffectNewFragment newInstance(int filterType) {
        BeautyFilterEffectNewFragment fragment = new BeautyFilterEffectNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, filterType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFilterEffectListener(FilterEffectCallback callback) {
        this.callback = callback;
    }

    /**
     * Stored so onCreateView can attach it to a bar built later; if the bar already exists it is
     * attached at once, so either call order works.
     */
    public void setEffectSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        effectSeekListener = listener;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void refreshEffects() {
        adapter.notifyDataSetChanged();
    }

    /** Over a 3:4 preview the panel has no backing; otherwise a dark one. */
    public void onRatioChanged(boolean isRatioThree) {
        if (root != null) {
            // Alpha 0x99 makes this black about 60% opaque; before the view exists the call does
            // nothing and is not remembered.
            root.setBackgroundColor(isRatioThree ? Color.TRANSPARENT : 0x99000000);
        }
    }

    public void setCurrentTab(int tab) {
        selectTab(tab, false);
    }

    public void selectTab(int tab, boolean fromUser) {
        currentTab = tab;
        // Only a user's pick of the beauty tab opens the beauty panel; setCurrentTab passes
        // fromUser false, so a programmatic switch only records the tab.
        if (tab == TAB_BEAUTY && fromUser && callback != null) {
            callback.onOpenBeautyPanel();
        }
    }

    public void selectPreviousFilter() {
        selectBy(-1);
    }

    public void selectNextFilter() {
        selectBy(1);
    }

    private void selectBy(int step) {
        List<Filter> filters = adapter.getFilters();
        if (filters.isEmpty()) {
            return;
        }
        // Wraps around the row: a -1 selection counts as 0, and adding the size keeps the sum
        // non-negative before the modulo. With 5 filters, selection 0 and step -1 give (0-1+5)%5 =
        // 4; selection 4 and step +1 give 0.
        int position = (Math.max(adapter.getSelectedPosition(), 0) + step + filters.size()) % filters.size();
        if (viewModel != null) {
            // The view model moves first, so while the fragment is started its observers highlight
            // and scroll to the row before the callback applies the filter.
            viewModel.selectFilterPosition(position, 0, true);
        }
        if (callback != null) {
            callback.onFilterClick(filters.get(position), false, false, false, true);
        }
    }

    public void setPanelEnabled(boolean enabled) {
        adapter.enabled = enabled;
    }

    /** The camera turns the panel off for a capture; it is back on when the camera shows again. */
    @Override
    public void onResume() {
        super.onResume();
        setPanelEnabled(true);
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        if (blurToggle != null) {
            // Blur can't change while recording video; onCreateView applies the same rule to a
            // toggle built later.
            blurToggle.setEnabled(!videoMode);
        }
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    private void onFilterClick(Filter filter, int position) {
        // Read before the view model is told, since its selected-filter observer moves the
        // adapter's selection to this position and, while the fragment is started, would make
        // every tap look like a repeat.
        boolean repeat = position == adapter.getSelectedPosition();
        if (viewModel != null) {
            viewModel.selectFilterPosition(position, 0, false);
        }
        if (callback != null) {
            callback.onFilterClick(filter, true, repeat, false, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero type set through setFilterType before onCreate wins over the newInstance
        // argument.
        if (getArguments() != null && filterType == 0) {
            filterType = getArguments().getInt(ARG_TYPE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Shared with the camera; these observers are tied to the fragment's lifecycle and end
            // when it is destroyed.
            viewModel = ViewModelProviders.of(activity).get(BeautyFilterViewModel.class);
            viewModel.getFilters().observe(this, adapter::setFilters);
            viewModel.getSelectedFilter().observe(this, filter -> adapter.setSelectedPosition(adapter.indexOf(filter)));
            viewModel.getPanelHidden().observe(this, hidden -> {
                if (root != null) {
                    // A null value counts as shown.
                    root.setVisibility(hidden != null && hidden ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        seekBar = new SeekBar(inflater.getContext());
        seekBar.setOnSeekBarChangeListener(effectSeekListener);
        panel.addView(seekBar);
        LinearLayout switches = new LinearLayout(inflater.getContext());
        blurToggle = new ToggleButton(inflater.getContext());
        blurToggle.setTextOn("Blur on");
        blurToggle.setTextOff("Blur off");
        // Saved states are set before the listeners are attached, so building the view reports no
        // toggle to the callback.
        blurToggle.setChecked(viewModel != null && viewModel.blur);
        blurToggle.setEnabled(!videoMode);
        blurToggle.setOnCheckedChangeListener(this::onSwitchChanged);
        ToggleButton darkToggle = new ToggleButton(inflater.getContext());
        darkToggle.setTextOn("Dark corners on");
        darkToggle.setTextOff("Dark corners off");
        darkToggle.setChecked(viewModel != null && viewModel.dark);
        darkToggle.setOnCheckedChangeListener(this::onSwitchChanged);
        darkToggle.setTag(Boolean.TRUE);
        switches.addView(blurToggle);
        switches.addView(darkToggle);
        panel.addView(switches);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        panel.addView(list);
        if (viewModel != null) {
            // Owned by the fragment, not the view, so it would outlive the view; onDestroyView
            // removes it so a re-created view does not add a second observer scrolling a detached
            // list.
            viewModel.getSelectedPosition().observe(this, list::scrollToPosition);
        }
        root = panel;
        return panel;
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.getSelectedPosition().removeObservers(this);
        }
        super.onDestroyView();
    }

    /** The dark corner switch is tagged; the other is blur. */
    private void onSwitchChanged(CompoundButton button, boolean checked) {
        if (callback == null) {
            return;
        }
        if (Boolean.TRUE.equals(button.getTag())) {
            callback.onDarkCornerToggled(checked);
        } else {
            callback.onBlurToggled(checked);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (callback != null) {
            // Hiding or showing through the fragment manager is relayed to the callback.
            if (hidden) {
                callback.onPanelHidden();
            } else {
                callback.onPanelShown();
            }
        }
    }
}
