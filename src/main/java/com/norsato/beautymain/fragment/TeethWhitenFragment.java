/*
 * Hosts the teeth-whitening panel over the shared GL surface, with an auto intensity mode and a
 * hand-brush mode (whiten or eraser) backed by a TeethScrawlController. When isWhitenAvailable
 * holds, view setup swaps the classic bottom bar for a newer layout driven by a BeautyAutoSeekBar.
 * That seek bar reports changes to a TeethProgressListener. A Lottie finger hint is positioned
 * over a point from the matrix view and follows it through a matrix-change listener, which
 * onDestroyView removes. Each onResume2 reinitialises GL and queues a TeethInitRunnable. Applying
 * or saving pushes controller params into the model and cancels the finger animation before
 * delegating to the base class.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.LayoutUtil;
import com.norsato.util.TaskExecutor;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import feature.core.data.controller.TeethScrawlController;
import app.common.prefs.DeviceCheck;

import java.util.HashMap;

public class TeethWhitenFragment extends BaseOpenGLMultiFaceFragment implements RadioGroup.OnCheckedChangeListener {

    boolean showGuide = false;

    /**
     * Positioned by updateFingerPosition and cancelled in applyGlEffect and saveGlEffect, which
     * null-check it.
     */
    LottieAnimationView fingerAnimation;
    TeethScrawlController teethDataSource;

    private RadioGroup rgWhiten;
    private RadioButton rbtnEraser;


    /**
     * Built in the field initializer so the listener already exists when onViewCreated hands it to
     * autoSeekBar.
     */
    private MirrorSeekBar.MirrorSeekBarListener progressListener = new TeethProgressListener(this);

    /**
     * Assigned only after the source bitmap check passes, so it stays null when the panel exits
     * early.
     */
    BeautyAutoSeekBar autoSeekBar;

    private View bottomBarNew;

    private View bottomBar;



    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new TeethWhitenFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected String getEditType() {
        return "Whiten";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whiten, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rgWhiten = (RadioGroup) view.findViewById(R.id.rg_whiten);
        // Checking the whiten brush before registering the listener keeps this default selection
        // from firing onCheckedChanged.
        rgWhiten.check(R.id.rbtn_whiten);
        rgWhiten.setOnCheckedChangeListener(this);

        rbtnEraser = (RadioButton) view.findViewById(R.id.rbtn_eraser);
        // The eraser stays disabled until updateUndoButton sees auto enabled on the controller.
        rbtnEraser.setEnabled(false);
        fingerAnimation = view.findViewById(R.id.lav_finger);

        // No usable source bitmap: the panel saves and leaves, so autoSeekBar and both bottom bars
        // remain unassigned.
        if (FaceEditManager.getInstance().getSourceBitmap() == null || FaceEditManager.getInstance()
                .getSourceBitmap().isRecycled()) {
            saveGlEffect();
            return;
        }

        seekBar.setProgress(BeautyDataStore.getWhitenProgress());
        modeSwitchBar.setVisibility(View.INVISIBLE);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(progressListener);

        bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);

        // The newer layout is used only when the manager is ready and the teeth experiment flag is
        // on; otherwise the classic bars stay as inflated.
        if (isWhitenAvailable()) {
            titleView = view.findViewById(R.id.tv_beauty_title_new);

            ViewUtils.attachSeekBar(hostActivity, autoSeekBar);

            showWhitenPanel();
        }
    }

    /**
     * Both conditions are read live on each call, so the result can change as the manager becomes
     * ready.
     */
    final boolean isWhitenAvailable() {
        return FaceEditManager.getInstance().isReady() && AbTestHelper.isTeethEnabled();
    }

    /**
     * Places the hint so its top-left sits 20dp up and left of the point; for a point at (300,
     * 500) and 3 px per dp, the margins become 240 and 440.
     */
    private void updateFingerPosition() {
        PointF location = FaceEditManager.getInstance().getMatrixView().getBillingPointF();
        // With no point the hint keeps its previous position.
        if (location == null) {
            return;
        }

        final int halfSpec = DensityUtil.dpToPx(20.0F);
        int left = (int) (location.x - halfSpec);
        int top = (int) (location.y - halfSpec);

        // The cast requires the view's layout params to be RelativeLayout.LayoutParams; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        fingerAnimation.setLayoutParams(layoutParams);
    }

    final void showFingerTip() {

        // Users in the intuitive-UI experiment never see the finger hint.
        if(AbTestHelper.isInTest(hostActivity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }

        updateFingerPosition();

        fingerAnimation.setVisibility(View.VISIBLE);
        // Re-running the placement on every matrix change keeps the hint over the point;
        // onDestroyView unregisters this listener.
        FaceEditManager.getInstance().getMatrixView().setOnMatrixChangeListener(() -> updateFingerPosition());

        // The composition loads asynchronously, so playback starts only inside the listener, and a
        // repeat count of 0 plays it once.
        LottieTask localModelCompositionTask = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");

        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
        localModelCompositionTask.addListener((LottieListener<LottieComposition>) result -> {
            fingerAnimation.setComposition(result);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    final void showWhitenPanel() {
        // Hides both operate bars and the classic bottom bar, then shows the new bar and auto seek
        // bar seeded from stored progress, e.g. stored 60 reads "+60" with no space, unlike
        // showProgress.
        titleView.setText(R.string.mouth_area);
        updateUndoButton();
        autoSeekBar.setFuncProgress("+" + BeautyDataStore.getWhitenProgress());
        autoSeekBar.setProgress(BeautyDataStore.getWhitenProgress());
        autoOperateBar.setVisibility(View.GONE);
        handOperateBar.setVisibility(View.GONE);
        bottomBarNew.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);

        // Pulls the slider up to a 15dp top margin to fit the new layout.
        int top = DensityUtil.dpToPx(15.0F);
        LayoutUtil.setMarginTop(sliderLayout, top);
    }

    @Override
    protected void updateUndoButton() {
        super.updateUndoButton();

        if(teethDataSource == null){
            return;
        }

        // With auto off the eraser is disabled, and while hand-operating the selection returns to
        // the whiten brush so the disabled eraser cannot stay checked.
        if (teethDataSource.isAutoEnabled()) {
            rbtnEraser.setEnabled(true);
        } else {
            rbtnEraser.setEnabled(false);
            if (isHandOperating()) {
                rgWhiten.check(R.id.rbtn_whiten);
            }
        }
    }

    @Override
    protected void onAutoModeSelected() {
        // Unlike the smoothing panel, nothing is deferred: an unready controller ignores the
        // request and one without an effect unchecks auto and shows a toast.
        if (teethDataSource == null || !teethDataSource.isReady()) {
            return;
        }

        if (!teethDataSource.hasEffect()) {
            checkModeButton(false);
            showNotAutoModelToast();
            return;
        }

        // Intensity drops to 0 when auto is already on or no face was found, e.g. auto off, face
        // found, handProgress 25 gives setAutoIntensity(25); the hand state refresh runs after,
        // not before.
        if (teethDataSource.isAutoEnabled() || !teethDataSource.hasDetectedFace()) {
            handProgress = 0;
        }
        setAutoIntensity(handProgress);
        refreshHandState();
    }

    @Override
    protected void onHandModeSelected() {
        // Ignored until the controller is ready; the video guide shows only on the first entry
        // recorded under its preference key.
        if (teethDataSource == null || !teethDataSource.isReady()) {
            return;
        }

        if (DeviceCheck.isFirstShow(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
            showVideoGuide();
        }

        modeSwitchBar.setVisibility(View.VISIBLE);
        switchToHandMode();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AbsBaseScrawlGroup.ScrawlMode mode;
        // The whiten button maps to the severe brush, and there is no mild option; other ids go to
        // the base class with no brush set.
        switch (checkedId) {
            case R.id.rbtn_whiten:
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

        // Only user drags update the value tip, so programmatic setProgress calls stay silent.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared whether or not showFingerTip ran, so the matrix view is
        // null-checked first.
        if (FaceEditManager.getInstance().getMatrixView() != null) {
            FaceEditManager.getInstance().getMatrixView().setOnMatrixChangeListener(null);
        }
    }

    public void resetAutoHandState() {
        // Returns when detached; GL is reinitialised synchronously before controller setup is
        // queued in the background.
        if (hostActivity == null) {
            return;
        }
        initGlEffect();
        TaskExecutor.execute(new TeethInitRunnable(TeethWhitenFragment.this, "TeethWhite GL"));
    }

    @Override
    public void onResume2() {
        super.onResume2();
        resetAutoHandState();
    }

    @Override
    protected void applyGlEffect() {
        if (null != teethDataSource) {
            // Params reach the model only when it is active and the skin experiment flag is off.
            if (teethDataSource.getModel().isActive() && !AbTestHelper.isSkinEnabled()) {
                teethDataSource.getModel().applyParams(teethDataSource.getParams());
            }
        }

        // The hint animation stops before the effect is applied so it does not keep playing past
        // the panel.
        if (null != fingerAnimation) {
            fingerAnimation.cancelAnimation();
        }

        super.applyGlEffect();

        // Report fields are gathered with the current hand progress after the base class has
        // applied the effect.
        if (null != teethDataSource) {
            HashMap<String, String> beautyParams = new HashMap<>(4);
            teethDataSource.fillReport(beautyParams, handProgress, "美牙");
            if (null != teethDataSource.getModel()) {
                if (teethDataSource.getModel().isActive()) {
                }
            }
        }
    }

    @Override
    protected void saveGlEffect() {
        if (null != teethDataSource) {
            // Same param push as applyGlEffect, then the hint animation is cancelled before the
            // base save.
            if (teethDataSource.getModel().isActive() && !AbTestHelper.isSkinEnabled()) {
                teethDataSource.getModel().applyParams(teethDataSource.getParams());
            }
        }

        reportAction("点打叉");

        if (null != fingerAnimation) {
            fingerAnimation.cancelAnimation();
        }

        super.saveGlEffect();
    }

    @Override
    protected void hideBubble() {
        // tipView is nulled first so later calls skip this teardown; guide step 14 is set even
        // when no bubble was visible.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            resetBubble();
        }
        setGuideStep(14);
    }

    private void reportAction(String action) {
        // Builds report fields only when a controller exists and its model is active.
        if (null != teethDataSource) {
            if (teethDataSource.getModel().isActive()) {
                HashMap<String, String> beautyParams = new HashMap<>(4);
                beautyParams.put("方式", action);
                beautyParams.put("位置", "牙齿");
            }
        }
    }

    private void showProgress(int progress, boolean delay) {

        String type = getString(R.string.smooth_effect_teeth_white);
        String value = String.valueOf(progress);
        // Positive values get a plus sign, e.g. 20 shows as "+ 20" while 0 shows as "0".
        if (progress > 0) {
            value = "+ " + value;
        }
        if (delay) {
            animateValueTip(type, value);
        } else {
            showValueTip(type, value);
        }
    }

    @Override
    public void fillEffectParameters(ImageStackModel saveParamsModel) {
        super.fillEffectParameters(saveParamsModel);

        // Unlike the smoothing panel, hand progress is stored in the saved parameters even when no
        // controller exists; the operation mode needs one.
        saveParamsModel.setProgress(handProgress);
        if (teethDataSource != null) {
            saveParamsModel.setOperaMode(teethDataSource.getOperaMode());
        }
    }
}
