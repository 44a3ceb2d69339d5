/*
 * Adjusts eye brightening on the multi-face base fragment, with auto and hand modes. A size picker
 * sets the effect strength through applyStrength, which maps a 0 to 1 value linearly to 6 to 12.
 * GL init queues InitGlTask through resetAutoHandState and presets strength 0.25, which matches
 * picker position 1. The slider starts from the value saved in BeautyDataStore, and the base class
 * handles slider changes before the value overlay here is shown.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.core.beauty.controller.EyesBrightenRenderer;
import app.common.prefs.DeviceCheck;

import java.util.HashMap;

public class EyesBrightenFragment extends BaseOpenGLMultiFaceFragment {
    private static final int UNUSED_ID = 1;
    EyesBrightenRenderer renderer;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new EyesBrightenFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    /**
     * Nothing happens until the renderer is ready. With a face, a fixed face or unavailable auto
     * mode resets handProgress to 0 before it is used as the auto intensity. Without a face, the
     * mode button is unchecked and a toast explains why.
     */
    @Override
    protected void onAutoModeSelected() {
        if (renderer != null && renderer.isReady()) {
            if (renderer.hasFace()) {
                if (renderer.isFaceFixed() || !renderer.isAutoAvailable()) {
                    handProgress = 0;
                }
                setAutoIntensity(handProgress);
                updateAutoHint();
            } else {
                checkModeButton(false);
                showNotAutoModelToast();
            }
        }
    }

    @Override
    protected void onHandModeSelected() {
        if (renderer != null && renderer.isReady()) {
            // The tutorial is shown only while the stored flag is set; the help button, hidden in
            // onViewCreated, becomes visible in hand mode.
            if (DeviceCheck.isFlagSet(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO")) {
                showTutorial();
            }
            helpButton.setVisibility(View.VISIBLE);
            switchToHandMode();
        }
    }

    /**
     * Prepares GL state and then queues InitGlTask on TaskExecutor.
     */
    public void resetAutoHandState() {
        prepareGl();
        TaskExecutor.execute(new InitGlTask(this, "EyesBright initGL"));
    }

    @Override
    public void onGlInit() {
        super.onGlInit();
        resetAutoHandState();
        // 0.25 maps to (12 * 0.25 + 12) / 2 = 7.5; false sets the value without applying the
        // effect, and nothing is set while the renderer is still null.
        applyStrength(0.25f, false);
    }

    @Override
    protected void applyGlEffect() {
        // After the base commit, the renderer fills a report map with handProgress and a label.
        super.applyGlEffect();
        HashMap<String, String> arrayMap = new HashMap<>(4);
        if (renderer != null) {
            renderer.report(arrayMap, handProgress, "亮眼");
        }
    }

    @Override
    protected void hideFaceTip() {
        // The tip is torn down only while shown: the reference is cleared, the animation
        // cancelled, the layout hidden and onTipHidden notified. setTipState(12) runs in every
        // case.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onTipHidden();
        }
        setTipState(12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_brighten, container, false);
        ChooseThumbView chooseThumbView = view.findViewById(R.id.ctv_beauty_aiming_size);
        chooseThumbView.setOnCheckedPositionListener(new ThumbListener());
        // Starts at position 1, i.e. 1 / 4 = 0.25, the same strength onGlInit presets.
        chooseThumbView.setmPosition(1);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            // The base class handles the progress first; the value overlay appears only for user
            // drags.
            showProgress(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showProgress(seekBar.getProgress(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekBar.setProgress(BeautyDataStore.getSavedProgress());
        helpButton.setVisibility(View.INVISIBLE);
    }

    private void showProgress(int strength, boolean isLabel) {
        String text = getString(R.string.beauty_main_eye_brighten);
        // Only positive values get a "+ " prefix; isLabel chooses the animated display.
        String value = (strength > 0 ? "+ " : "") + strength;
        if (!isLabel) {
            showValueText(text, value);
        } else {
            showValueTextAnimated(text, value);
        }
    }

    private void applyStrength(float progress, boolean isApplyEffect) {
        // Linear map: 0 gives 6, 0.25 gives 7.5, 1 gives 12.
        float strength = (12f * progress + 12f) / 2f;
        if (renderer != null) {
            renderer.setStrength(strength, isApplyEffect);
        }
    }

    @Override
    public void fillEffectParameters(ImageStackModel imageStackModel) {
        super.fillEffectParameters(imageStackModel);
        // Adds handProgress, and the renderer's mode when a renderer exists, on top of the base
        // parameters.
        imageStackModel.setProgress(handProgress);
        if (renderer != null) {
            imageStackModel.setOperaMode(renderer.getOperaMode());
        }
    }

    @Override
    protected String getEditType() {
        return "Brighten";
    }

    /**
     * Continuous drags and snapped positions both apply strength at once; onStop tells the
     * renderer that adjusting has ended.
     */
    private class ThumbListener implements ChooseThumbView.ThumbChangeListener {

        @Override
        public void onPercentChanged(float percent) {
            applyStrength(percent, true);
        }

        @Override
        public void onStop() {
            if (renderer != null) {
                renderer.finishAdjust();
            }
        }

        @Override
        public void onPositionChecked(int position) {
            // Positions are divided by 4, e.g. position 4 gives 1.0, i.e. strength 12.
            applyStrength(position / 4f, true);
        }
    }
}
