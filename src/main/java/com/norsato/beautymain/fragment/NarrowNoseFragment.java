/*
 * Drives the nose-narrowing edit screen. It inflates the slider layout and gives the image view
 * its projection matrix and the native bitmap. Slider changes go to the native
 * NarrowNoseController as background tasks run by TaskExecutor. The first default pass runs only
 * after both onViewCreated and onActive have set their flags, and only once per instance, through
 * processDefault. Apply and cancel stop the finger hint, show the processing state and push the
 * projection matrix before they queue their tasks. When a face is detected and the new-UI AB test
 * holds, onViewCreated swaps the old bottom bar for the auto seek bar layout.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.NarrowNoseController;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.LayoutUtil;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import app.common.prefs.DeviceCheck;

import java.util.HashMap;
import java.util.Map;

public class NarrowNoseFragment extends BaseNativeMultiFaceFragment {

    /**
     * Both flags must be true before processDefault runs. viewCreated is set in onViewCreated and
     * resumed in onActive, so the default pass waits for whichever of the two comes last.
     */
    private boolean viewCreated, resumed;
    /**
     * Cleared in onCreateView when the controller reports no face. Once it is false, slider
     * changes and onActive no longer queue native processing.
     */
    private boolean processEnabled = true;

    SeekBar seekBar;
    BeautyAutoSeekBar autoSeekBar;
    ToastAnimationView noFaceToast;
    private View
            operatorContainer,
            bottomMenu,
            newBottomBar,
            bottomBar;

    LottieAnimationView fingerAnimation;

    GestureImageView imageView;
    String funcName = "";
    protected float lastScale;
    /**
     * Created lazily by getNativeController. onCreateView reads its hot area view directly, so the
     * controller has to exist before the view is inflated.
     */
    NarrowNoseController nativeController;
    FaceHotAreaView faceHotArea;
    boolean hotAreaFlag = false;
    /**
     * Set once onCreateView has given the image view a projection matrix, which happens only when
     * a face was detected.
     */
    boolean matrixReady = false;
    /**
     * Keeps processDefault from queuing the default task more than once per fragment instance.
     */
    private boolean defaultProcessed;

    /**
     * True when there is no host activity or it is finishing. Processing, apply and cancel use it
     * to skip queuing native work.
     */
    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    /**
     * The new UI needs both a detected face and the new-UI AB test.
     */
    private boolean isNewUi() {
        return FaceEditManager.getInstance().isFaceDetected()
                && AbTestHelper.isNewUiTest() /*AB test*/;
    }

    /*Hands the image view's projection matrix to the native side only outside the project-matrix AB test*/
    private void applyProjectMatrix() {
        // Also skipped when the helper is not in hot area mode. applyEffect and cancelEffect call
        // this right before queuing their tasks, so the native side gets the image view's current
        // matrix.
        if (nativeController.getHotAreaHelper().isHotAreaMode() && !AbTestHelper.isProjectMatrixTest()) {
            nativeController.getHotAreaHelper().setProjectMatrix(imageView.getProjectMatrix());
        }
    }

    private void updateFingerPosition() {
        // The preview view supplies the point after its own matrix transform. With no point, the
        // hint keeps its last position.
        PointF pointF = FaceEditManager.getInstance().getPreviewView().getBillingPointF();
        if (pointF == null) {
            return;
        }
        //这里指定矩阵变换后需要偏移的位置
        int offset = DensityUtil.dpToPx(20.0F);
        float centerX = pointF.x;
        float centerY = pointF.y;
        RelativeLayout.LayoutParams lyp = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        // Subtracting 20 dp from both margins puts the animation's top-left corner up and to the
        // left of the point. For example, with 20 dp = 60 px, a point at (300, 500) gives margins
        // (240, 440).
        lyp.leftMargin = (int) (centerX - offset);
        lyp.topMargin = (int) (centerY - offset);
        fingerAnimation.setLayoutParams(lyp);
    }

    /**
     * Skipped under the intuitive UI test. Otherwise the hint is placed at the preview point and
     * follows every later matrix change, until onDestroyView removes the listener.
     */
    final void showFingerHint() {
        if (AbTestHelper.isInTest(hostActivity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        FaceEditManager.getInstance().getPreviewView().setOnMatrixChangeListener(() -> updateFingerPosition());
        // The composition loads asynchronously from assets. Playback starts only in the listener,
        // with a repeat count of zero, so the animation plays once.
        LottieTask<LottieComposition> composition = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
        composition.addListener((LottieListener<LottieComposition>) result -> {
            fingerAnimation.setComposition(result);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    /**
     * Hides the operator container and old bottom bar and shows the new bar and auto seek bar. The
     * seek bar is seeded from the stored nose area progress, shown with a plus sign; for example,
     * 30 shows +30.
     */
    private void setupNewUi() {
        titleView.setText(R.string.nose_area);
        autoSeekBar.setFuncName(funcName);
        autoSeekBar.setFuncDrawable(R.drawable.beauty_narrow_nose_btn_new_icon_normal);
        operatorContainer.setVisibility(View.GONE);
        newBottomBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyDataStore.getNoseAreaProgress());
        autoSeekBar.setFuncProgress("+" + BeautyDataStore.getNoseAreaProgress());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        setVideoButtonVisible(false);
        LayoutUtil.adjustMargin(contrastButton, DensityUtil.dpToPx(15.0F));
    }

    /**
     * Runs the first pass with the current slider value. The multi-face button shows only when
     * several faces exist, and under the new UI test only when hot area mode is off.
     */
    private void processDefault(int value) {
        if (viewCreated && resumed && !defaultProcessed) {
            if (multiFaceButton != null && nativeController != null) {
                boolean multi = nativeController.hasMultipleFaces()
                        && (!AbTestHelper.isNewUiTest() || !nativeController.getHotAreaHelper().isHotAreaMode());
                multiFaceButton.setVisibility(multi ? View.VISIBLE : View.GONE);
            }
            // The value tip shows only when no face selection is needed and the face-detected flag
            // is false.
            if (nativeController != null && !nativeController.needsFaceSelection() && !FaceEditManager.getInstance().isFaceDetected()) {
                showValueTip(funcName, value, true);
            }
            TaskExecutor.execute(new NarrowNoseDefaultProcessTask(this, "NarrowNoseDefaultProcessTask", value));
            // Set right after queuing rather than when the task finishes, so a later onActive does
            // not queue a second default task.
            defaultProcessed = true;
        }
    }

    /**
     * Called for each slider change. It does nothing while processing is disabled, the controller
     * is missing or the activity is gone. Otherwise it shows the processing state and queues one
     * task for that progress value.
     */
    final void processNarrowNose(int progress) {
        if (processEnabled
                && nativeController != null
                && !isActivityGone()
        ) {
            showProcessing();
            TaskExecutor.execute(new NarrowNoseProcessTask(this, "NarrowNose Process", progress));
        }
    }

    @Override
    protected void hideFaceSelectViews() {
        super.hideFaceSelectViews();
        // When the video preference is set, the tutorial plays once face selection closes.
        // Otherwise the help button is revealed if it was hidden.
        boolean showVideo = DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO");
        if (showVideo) {
            showVideoTutorial();
        } else if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getInitialProgress() {
        return BeautyDataStore.getNarrowNoseProgress();
    }

    @Override
    protected int getFaceMode() {
        // Returns 1 for multi-face and 0 for single-face, as reported by FaceEditManager.
        return FaceEditManager.getInstance().isMultiFace() ? 1 : 0;
    }

    @Override
    protected NativeController getNativeController() {
        // Built on first request and reused afterwards, so every caller shares one controller.
        if (nativeController == null) {
            nativeController = new NarrowNoseController();
        }
        return nativeController;
    }

    @Override
    protected void applyEffect() {
        // Without a live activity or controller, nothing is queued and the processing state is not
        // shown. cancelEffect checks the same conditions.
        if (hostActivity == null || nativeController == null || isActivityGone()) {
            return;
        }
        if (fingerAnimation != null) {
            fingerAnimation.cancelAnimation();
        }
        showProcessing();
        applyProjectMatrix();
        TaskExecutor.execute(new NarrowNoseApplyTask(this, "NarrowNose Apply"));
    }

    @Override
    protected void cancelEffect() {
        if (hostActivity == null || nativeController == null || isActivityGone()) {
            return;
        }
        if (fingerAnimation != null) {
            fingerAnimation.cancelAnimation();
        }
        showProcessing();
        applyProjectMatrix();
        TaskExecutor.execute(new NarrowNoseCancelTask(this, "NarrowNose Cancel"));
    }

    @Override
    protected void onProgressChanged(int progress) {
        showValueTip(funcName, progress, true);
        processNarrowNose(progress);
    }

    @Override
    protected void hideOverlay() {
        // The tip overlay is torn down only if it is on screen. The module exit with code 11 runs
        // in either case.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onOverlayHidden();
        }
        exitModule(11);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_narrow_nose,
                container, false);
        noFaceToast = view.findViewById(R.id.tav_no_face_countouring);
        seekBar = view.findViewById(R.id.sb_beauty_halation_level);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // A controller without a face disables processing for this view and shows the no-face
        // toast for 2000 ms. The slider keeps its layout default.
        if (nativeController != null && !nativeController.hasFace()) {
            processEnabled = false;
            noFaceToast.show(2000);
        } else {
            // Face selection is pending when the controller asks for it outside hot area mode. The
            // slider then starts at 0 instead of the stored narrow-nose value.
            pendingFaceSelect = nativeController != null && nativeController.needsFaceSelection()
                    && !nativeController.getHotAreaHelper().isHotAreaMode();
            seekBar.setProgress(!pendingFaceSelect ? BeautyDataStore.getNarrowNoseProgress() : 0);
        }

        fingerAnimation = view.findViewById(R.id.lav_finger);
        imageView = view.findViewById(R.id.iv_beauty_process_show);
        if (FaceEditManager.getInstance().isFaceDetected()) {
            // Under the project-matrix AB test the adjusted matrix is set here, and
            // applyProjectMatrix then leaves the native matrix untouched.
            final float[] projectMatrix = AbTestHelper.isProjectMatrixTest() ?
                    FaceEditManager.getInstance().getAdjustedProjectMatrix() :
                    FaceEditManager.getInstance().getProjectMatrix();
            imageView.setProjectMatrix(projectMatrix);
            matrixReady = true;
        }
        if (nativeController != null && nativeController.getNativeBitmap() != null) {
            imageView.setImageBitmap(nativeController.getNativeBitmap().getImage());
        }
        View operatorView = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.fitOperatorContainer(hostActivity, operatorView);
        bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        faceHotArea = nativeController.getHotAreaHelper().getHotAreaView();
        imageView.setOnScaleChangedListener(new NarrowNoseScaleChangedListener(this));
        imageView.setOnSingleClickListener(new NarrowNoseSingleClickListener(this));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the matrix listener set in showFingerHint, so preview changes stop moving the
        // hint once this view is gone.
        if (FaceEditManager.getInstance().getPreviewView() != null) {
            FaceEditManager.getInstance().getPreviewView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        funcName = getString(R.string.beauty_main_narrow_nose);
        titleView.setText(funcName);
        setVideoButtonVisible(true);
        /*已经完成view的创建*/
        viewCreated = true;

        // The tutorial auto-plays only in the old UI, and only when the stored preference asks for
        // it.
        boolean showAnimation = !isNewUi() && DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO");
        if (showAnimation) {
            showVideoTutorial();
        }
        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        newBottomBar = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoBarListener);

        if (isNewUi()) {
            /*此处初始化一的版本的界面*/
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            ViewUtils.fitAutoSeekBar(hostActivity, autoSeekBar);
            setupNewUi();
        }
    }

    /**
     * Built at field initialization, so the listener is ready when onCreateView attaches it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new NarrowNoseSeekBarListener(this);

    private MirrorSeekBar.MirrorSeekBarListener autoBarListener = new NarrowNoseAutoBarListener(this);


    @Override
    protected void applyProgress(int progress) {
        // Moves only the classic slider; the auto seek bar is not updated here.
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    protected void showPanel() {
        setToolsVisible(true, false);
    }

    @Override
    protected void onActive() {
        resumed = true;
        // Marks the fragment resumed and, while processing is allowed, attempts the one-time
        // default pass with the slider's current value.
        if (processEnabled) {
            processDefault(seekBar.getProgress());
        }
    }

    @Override
    protected void hidePanel() {
        setToolsVisible(false, false);
    }

    final void reportStyle(String method) {
        if (nativeController != null && nativeController.getHotAreaHelper().isHotAreaMode()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("方式", method);
            params.put("位置", "鼻子");
        }
    }

    private void setToolsVisible(boolean visible, boolean showHint) {
        if (hostActivity == null) {
            return;
        }
        // runOnUiThread runs the runnable at once when called on the main thread and posts it
        // there from any other thread.
        hostActivity.runOnUiThread(new NarrowNoseToolsVisibleRunnable(this, visible, showHint));
    }

    @Override
    protected void postFaceSelectTask(NativeFaceSelectTask task) {
        // Posted so that it runs after the image view's layout. The scale is reset first when it
        // differs from 1 by more than 0.01, so the selection size refers to the unzoomed image.
        imageView.post(() -> {
            if (Math.abs(imageView.getCurrentScaleX() - 1) > 0.01f) {
                imageView.resetScale();
            }
            task.markPending();

            // A zero width falls back to the screen width. A zero height falls back to the screen
            // height minus the bottom menu; for example, 1920 minus a 300 px menu gives 1620.
            int w = imageView.getWidth();
            int h = imageView.getHeight();
            task.setSelection(
                    w > 0 ? w : DensityUtil.getScreenWidth(),
                    h > 0 ? h : (DensityUtil.getScreenHeight() - bottomMenu.getHeight())
            );
            if (task != null && task.isPending()) {
                task.run();
            }
        });
    }
}
