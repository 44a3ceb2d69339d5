/*
 * Runs the same one-slider beauty edit, but renders it through a GLBeautyController on a surface
 * view supplied by newInstance. The controller is only built when the enter animation ends. At
 * that point the slider level is applied once as the default, and until then compare and level
 * calls are no-ops. applyProgress sends each level to the controller and turns comparison on or
 * off. Apply stores the level in preferences and defers to the base class unless the host is
 * finishing.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import norsato.common.gl.render.GLBeautyController;
import app.common.prefs.AppPrefs;

import java.util.ArrayList;

/**
 * description ：美颜算法的fragment
 */
public class SimpleBeautyGLFragment extends BaseOpenGLFragment  {

    private SeekBar seekBar;

    /**
     * Stays null until onEnterAnimationEnd, and every method that uses it checks for that first.
     */
    private GLBeautyController glController;

    private boolean viewReady;
    /**
     * Ensures the default level is pushed to the controller only once per fragment.
     */
    private boolean defaultApplied;

    String oneKeyText = "";

    @Override
    protected String getEditType() {
        return "Auto";
    }

    @Override
    protected void onApplyClick() {
        int progress = seekBar.getProgress();
        // The level is saved before the activity check, so it is stored even when the base apply
        // is skipped.
        AppPrefs.saveBeautyLevel(getContext(),progress);
        onPrepared();
        if (isActivityGone()) {
            return;
        }
        super.onApplyClick();
    }

    @Override
    protected void onCancelClick() {
        if (isActivityGone()) {
            return;
        }
        super.onCancelClick();
    }

    private void onPrepared() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_beauty_gl,
                container, false);
        seekBar = v.findViewById(R.id.sb_beauty_simple_level);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        int oldProgress = BeautyDataStore.getDefaultBeautyLevel();
        // Prefers the saved level and falls back to the data store default.
        int progress= AppPrefs.getBeautyLevel(getContext(),oldProgress);
        seekBar.setProgress(progress);
        View seekBoxContainer = v.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adaptOperatorContainer(hostActivity, seekBoxContainer);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oneKeyText = getString(R.string.beauty_one_key);
        titleView.setText(oneKeyText);
        setHelpButtonVisible(false);
        viewReady = true;
    }

    @Override
    protected void onCompareDown() {
        if (glController != null) {
            glController.startCompare();
        }
    }

    @Override
    protected void onCompareUp() {
        if (glController != null) {
            glController.endCompare();
        }
    }

    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    public static SimpleBeautyGLFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        SimpleBeautyGLFragment fragment = new SimpleBeautyGLFragment();
        // The surface view must be set here because initGLController later hands glSurfaceView to
        // the controller.
        fragment.setSurfaceView(mtglSurfaceView);
        return fragment;
    }

    private void applyDefaultProcess(int progress) {
        // Unlike the bitmap fragment, only view readiness is required, because the call comes
        // after the enter animation.
        if (!(viewReady && !defaultApplied)) {
            //防止多次处理
            return;
        }
        showValueTip(oneKeyText,progress,true);
        // Passes false for ctrlSave on this default pass.
        applyProgress(progress,false);
        defaultApplied = true;
    }

    void applyProgress(int progress, boolean ctrlSave) {
        if (glController != null) {
            glController.setLevel(progress, ctrlSave);
            // Comparison is enabled only for a nonzero level. For example, level 0 disables the
            // compare button and level 45 enables it.
            if ( progress != 0) {
                setCompareEnabled(true);
            } else {
                setCompareEnabled(false);
            }
        }
    }

    private void initGLController() {
        // The controller is built with the activity, the surface view and upShowView, and is then
        // registered with the base class through attachController.
        glController = new GLBeautyController(getActivity(), glSurfaceView, upShowView);
        attachController(glController);
        // Reads the current slider level, or the stored preference when the view does not exist.
        int progress = seekBar != null ? seekBar.getProgress() : AppPrefs.getBeautyLevel(getContext(), BeautyDataStore.getDefaultBeautyLevel());
        applyDefaultProcess(progress);
    }

    @Override
    public void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        // Building the controller at animation end means no GL work starts while the enter
        // animation runs.
        initGLController();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SimpleBeautyGLSeekBarListener(this);

    public static boolean isDisabled() {
        return false;
    }

    public static boolean isSupported() {
        // Returns the negation of isDisabled.
        return !isDisabled();
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> params = new ArrayList<>();
        // Reports the slider level as a fraction, so 70 becomes 0.7f. The view must already exist,
        // because seekBar is read without a null check.
        params.add(seekBar.getProgress()/100.f);
        return params;
    }

}
