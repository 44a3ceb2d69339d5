/*
 * Shows one seek bar from 0 to 100; each move the user makes writes the value for the presenter's
 * current making type and then refreshes the makeup, but only inside ActivityCamera.
 */
package com.elrovio.camera.makeup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.mvp.contract.CameraPresenter;

/**
 * The camera's makeup tab: the strength (0-100) of the makeup type chosen on the beauty panel
 * (the presenter's making type) goes to the effects as that type's value.
 */
public class MakeupFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SeekBar seekBar = new SeekBar(getContext());
        // The bar starts at 0 and is not set from the presenter's current value.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The presenter is looked up on each change, so a detached fragment or another
                // host activity simply ignores moves.
                CameraPresenter presenter = getActivity() instanceof ActivityCamera ? ((ActivityCamera) getActivity()).getCameraPresenter() : null;
                // fromUser keeps programmatic setProgress calls from writing back into the
                // effects.
                if (fromUser && presenter != null) {
                    presenter.setEffectValue(presenter.getFilterParams().getMkingType(), progress);
                    // Runs after setEffectValue so that the refresh uses the new value.
                    presenter.updateMakeup();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }
}
