/*
 * Hosts the skin-smoothing panel over a shared GL surface, where the user picks between an
 * automatic intensity mode and a hand-brush mode (mild, severe or eraser) backed by a
 * SmoothScrawlController. View setup restores the stored progress. When FaceEditManager is still
 * processing, it registers a result listener. If onAutoModeSelected set pendingInit in the
 * meantime, that listener finishes the deferred auto switch once processing succeeds. Each
 * onResume2 reinitialises GL and queues a SmoothInitRunnable on TaskExecutor. Applying or saving
 * writes the controller's params into its model before delegating to the base class.
 * smoothDataSource is null-checked at every use.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.IconFrontRadioButton;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import feature.core.data.controller.SmoothScrawlController;
import app.common.prefs.DeviceCheck;

import java.util.HashMap;

public class SmoothFragment extends BaseOpenGLAutoHandFragment
        implements RadioGroup.OnCheckedChangeListener{


    private RadioGroup rgSmooth;
    private IconFrontRadioButton rbtnEraser;
    /**
     * Set in onCreateView from the device level; when false, the processing-wait and
     * unloaded-model checks in onViewCreated and onAutoModeSelected are skipped entirely.
     */
    boolean showGuide;

    /**
     * Raised when auto mode is requested during face processing; the result listener consumes it
     * once, and onDestroy clears it so a late result does nothing.
     */
    private boolean pendingInit;
    SmoothScrawlController smoothDataSource;

    /**
     * The GL surface is attached to the instance before it is returned, so callers only ever see
     * the base type with its surface already set.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new SmoothFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected String getEditType() {
        return "Smooth";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed before inflation so onViewCreated and onAutoModeSelected read a settled value;
        // any device level other than -1 enables the guided checks.
        showGuide = DeviceCheck.getDeviceLevel() != -1;
        return inflater.inflate(R.layout.fragment_smooth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rgSmooth = (RadioGroup) view.findViewById(R.id.rg_smooth);
        // Checking the mild brush before the listener is registered means this default selection
        // does not fire onCheckedChanged.
        rgSmooth.check(R.id.rbtn_smooth_mild);
        rgSmooth.setOnCheckedChangeListener(this);

        rbtnEraser = view.findViewById(R.id.rbtn_eraser);
        // The eraser starts disabled; updateUndoButton enables it only while the controller
        // reports auto as enabled.
        rbtnEraser.setEnabled(false);



        // Without a usable source bitmap there is nothing to edit, so the panel saves and leaves
        // at once, skipping the seek bar and listener setup below.
        if (FaceEditManager.getInstance().getSourceBitmap() == null || FaceEditManager.getInstance().getSourceBitmap()
                .isRecycled()) {
            saveGlEffect();
            return;
        }

        seekBar.setProgress(BeautyDataStore.getSmoothProgress());
        modeSwitchBar.setVisibility(View.INVISIBLE);

        if (showGuide) {
            // Face data not ready yet, so the panel starts in hand mode with the auto button
            // unchecked.
            if (!FaceEditManager.getInstance().isFaceReady()) {
                resetHandMode();
                checkModeButton(false);
                if (FaceEditManager.getInstance().isProcessing()) {
                    // Once processing finishes, complete an auto-mode switch that was requested meanwhile
                    FaceEditManager.getInstance().setResultListener(success -> {
                        if (pendingInit && success) {
                            pendingInit = false;
                            // The result may arrive after the host has gone, so UI work is posted
                            // to the main thread only while the activity exists and is not
                            // finishing.
                            if (hostActivity != null && !hostActivity.isFinishing()) {
                                hostActivity.runOnUiThread(() -> {
                                    stopAutoOperation();
                                    checkModeButton(true);
                                    applySmoothState();
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onAutoModeSelected() {
        if (showGuide) {
            // Auto is refused while processing runs: the button is unchecked, GL is reinitialised
            // and pendingInit records the request for the listener set in onViewCreated.
            if (FaceEditManager.getInstance().isProcessing()) {
                stopAutoOperation();
                checkModeButton(false);
                initGlEffect();
                pendingInit = true;
                return;
            }

            // A controller whose model has not loaded cannot run auto mode; a null controller
            // falls through to applySmoothState, which then returns early.
            if (smoothDataSource != null && !smoothDataSource.isLoaded()) {
                checkModeButton(false);
                showNotAutoModelToast();
                return;
            }
        }

        applySmoothState();
    }

    @Override
    protected void onHandModeSelected() {
        // Nothing happens until the controller exists and is ready; the video guide appears only
        // the first time the stored preference key reports a first show.
        if (smoothDataSource == null || !smoothDataSource.isReady()) {
            return;
        }

        if (DeviceCheck.isFirstShow(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO")) {
            showVideoGuide();
        }
        modeSwitchBar.setVisibility(View.VISIBLE);
        switchToHandMode();
    }

    private void applySmoothState() {
        // Runs before the readiness check, so the hand state is refreshed even when the controller
        // is missing.
        refreshHandState();

        if (smoothDataSource == null || !smoothDataSource.isReady()) {
            return;
        }

        // Intensity drops to 0 when auto is already enabled or no face was found; otherwise hand
        // progress carries over, e.g. auto off, face found, handProgress 40 gives
        // setAutoIntensity(40).
        if (smoothDataSource.isAutoEnabled() || !smoothDataSource.hasDetectedFace()) {
            handProgress = 0;
        }
        setAutoIntensity(handProgress);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AbsBaseScrawlGroup.ScrawlMode mode;
        // Any id outside this group's three buttons goes to the base class and no brush mode is
        // set.
        switch (checkedId) {
            case R.id.rbtn_smooth_mild:
                mode = AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD;
                break;
            case R.id.rbtn_smooth_server:
                mode = AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE;
                break;
            case R.id.rbtn_eraser:
                mode = AbsBaseScrawlGroup.ScrawlMode.ERASER;
                break;
            default:
                super.onCheckedChanged(group, checkedId);
                return;
        }
        setScrawlMode(mode);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Only user drags update the value tip, so the programmatic setProgress in onViewCreated
        // stays silent.
        if (fromUser) {
            showProgress(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showProgress(seekBar.getProgress(), false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and the singleton manager's listener keeps a late processing result
        // from reaching this destroyed fragment.
        pendingInit = false;
        FaceEditManager.getInstance().setResultListener(null);
    }


    @Override
    protected void updateUndoButton() {
        super.updateUndoButton();

        if(smoothDataSource == null){
            return;
        }
        // With auto off the eraser is disabled, and while hand-operating the selection is forced
        // back to mild so the disabled eraser cannot stay checked.
        if (smoothDataSource.isAutoEnabled()) {
            rbtnEraser.setEnabled(true);
        } else {
            rbtnEraser.setEnabled(false);
            if (isHandOperating()) {
                rgSmooth.check(R.id.rbtn_smooth_mild);
            }
        }
    }

    public void resetAutoHandState() {
        // Returns when detached; otherwise GL is reinitialised synchronously before the controller
        // setup is queued on a background task.
        if (hostActivity == null) {
            return;
        }
        initGlEffect();
        TaskExecutor.execute(new SmoothInitRunnable(SmoothFragment.this, "Smooth InitGL"));
    }

    @Override
    public void onResume2() {
        super.onResume2();
        resetAutoHandState();
    }

    @Override
    protected void applyGlEffect() {
        if (null != smoothDataSource) {
            // Params reach the model only when it is active and the skin experiment flag is off.
            if (smoothDataSource.getModel().isActive() && !AbTestHelper.isSkinEnabled()) {
                smoothDataSource.getModel().applyParams(smoothDataSource.getParams());
            }

            if (smoothDataSource.getModel().isActive()) {
            }

            HashMap<String, String> beautyParams = new HashMap<>(4);
            // Report fields are gathered with the current hand progress before the base class
            // applies the effect.
            smoothDataSource.fillReport(beautyParams, handProgress, "磨皮");
        }
        super.applyGlEffect();
    }

    @Override
    protected void saveGlEffect() {
        if (null != smoothDataSource) {
            // This also runs on the early exit from onViewCreated, where the null check on the
            // controller matters.
            if (smoothDataSource.getModel().isActive() && !AbTestHelper.isSkinEnabled()) {
                smoothDataSource.getModel().applyParams(smoothDataSource.getParams());
            }
        }

        reportAction("点打叉");
        super.saveGlEffect();
    }

    @Override
    protected void hideBubble() {
        // tipView is nulled first so later calls skip this teardown; the guide step is set even
        // when no bubble was visible.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            resetBubble();
        }
        setGuideStep(2);
    }

    private void reportAction(String mode) {
        // Returns when the controller is missing or its model is inactive.
        if (smoothDataSource == null || !smoothDataSource.getModel().isActive()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>(4);
        params.put("方式", mode);
        params.put("位置", "皮肤");
    }

    private void showProgress(int progress, boolean delay) {

        // isAdded guards getString, which needs an attached context.
        if (isAdded()) {
            String type = getString(R.string.beauty_main_smooth);
            String value = String.valueOf(progress);
            // Positive values get a plus sign, e.g. 35 shows as "+ 35" while 0 shows as "0".
            if (progress > 0) {
                value = "+ " + value;
            }
            if (delay) {
                animateValueTip(type, value);
            } else {
                showValueTip(type, value);
            }
        }
    }

    @Override
    public void fillEffectParameters(ImageStackModel saveParamsModel) {
        super.fillEffectParameters(saveParamsModel);
        // The operation mode is recorded only when a controller exists; the base class fills
        // everything else.
        if (smoothDataSource != null) {
            saveParamsModel.setOperaMode(smoothDataSource.getOperaMode());
        }
    }
}
