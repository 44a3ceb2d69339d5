/*
 * Builds a vertical panel in code with a checkbox, two 0-100 seek bars and a reset button, and
 * forwards each control's change to value holders on the activity's CameraViewModel. The bars
 * start from the view model's current filter and smooth values and write back only on user drags.
 * Releasing a bar fires the params event. The host reads the bar values through
 * getMovingAverageParams, pushes them again with refreshPreview or onCameraReady, and closes the
 * panel with handleBack. Before onCreateView runs, the query and refresh methods return zeros or
 * do nothing.
 */
package com.elrovio.camera.movingaverage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.CameraViewModel;

/**
 * The moving-average panel, opened from the beauty button (its screen rect comes in the
 * arguments): a switch, the filter and smoothing averages (0-100) and a reset. Its changes go to
 * the camera through the activity's CameraViewModel.
 */
public class NewMovingAverageFragment extends Fragment {

    public static final String FRAGMENT_TAG = "NewMovingAverageFragment";
    private static final String ARG_RECT = "anchor_rect";

    private CameraViewModel viewModel;
    private SeekBar filterBar;
    private SeekBar smoothBar;

    public static NewMovingAverageFragment newInstance(int[] rect) {
        NewMovingAverageFragment fragment = new NewMovingAverageFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_RECT, rect);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = ActivityCamera.obtainCameraViewModel(getActivity());
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        // Only a four-entry array is used, and only its first entry, as left padding, places the
        // panel, so a missing or wrong-length array leaves the panel unpadded.
        int[] rect = getArguments() == null ? null : getArguments().getIntArray(ARG_RECT);
        if (rect != null && rect.length == 4) {
            panel.setPadding(rect[0], 0, 0, 0);
        }
        CheckBox toggle = new CheckBox(getContext());
        // Each check change is sent as the toggle event; the box always starts unchecked, whatever
        // the current mode is.
        toggle.setOnCheckedChangeListener((button, checked) -> viewModel.getMovingAverageToggleEvent().setValue(checked));
        filterBar = newBar(viewModel.getAverageFilterValue().getValue());
        smoothBar = newBar(viewModel.getAverageSmoothValue().getValue());
        Button reset = new Button(getContext());
        reset.setOnClickListener(v -> {
            // Setting the bars from code does not write their values back, since onProgressChanged
            // ignores changes not made by the user, so only the reset event tells the view model.
            filterBar.setProgress(0);
            smoothBar.setProgress(0);
            viewModel.getMovingAverageResetEvent().setValue(true);
        });
        panel.addView(toggle);
        panel.addView(filterBar);
        panel.addView(smoothBar);
        panel.addView(reset);
        return panel;
    }

    private SeekBar newBar(Integer value) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        // A null value from the view model starts the bar at 0; the max is set first, so the
        // progress is limited to 0-100.
        bar.setProgress(value == null ? 0 : value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags write through. The bar is matched by identity against filterBar, and
                // any other bar writes the smooth value.
                if (fromUser) {
                    (seekBar == filterBar ? viewModel.getAverageFilterValue() : viewModel.getAverageSmoothValue()).setValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values stream to the view model during a drag, while the params event fires only
                // once, at release.
                viewModel.getMovingAverageParamsEvent().setValue(true);
            }
        });
        return bar;
    }

    /** {filter average, smoothing average}. */
    public int[] getMovingAverageParams() {
        // For example, filter at 40 and smooth at 70 gives {40, 70}; before the view exists it
        // gives {0, 0}.
        return new int[]{filterBar == null ? 0 : filterBar.getProgress(), smoothBar == null ? 0 : smoothBar.getProgress()};
    }

    /** Sends the values again, so the preview shows them. */
    public void refreshPreview() {
        // Only filterBar is checked, because onCreateView creates both bars together, so smoothBar
        // is set whenever filterBar is.
        if (viewModel != null && filterBar != null) {
            viewModel.getAverageFilterValue().setValue(filterBar.getProgress());
            viewModel.getAverageSmoothValue().setValue(smoothBar.getProgress());
        }
    }

    public void onCameraReady() {
        refreshPreview();
    }

    /** Back closes the panel and switches the mode off. */
    public void handleBack() {
        if (viewModel != null) {
            // The toggle goes false explicitly, so the camera leaves the mode even though removing
            // the fragment does not change the checkbox.
            viewModel.getMovingAverageToggleEvent().setValue(false);
        }
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
