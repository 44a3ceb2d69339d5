/*
 * Drives the cheekbone contouring screen on top of the native multi-face base fragment.
 * onCreateView wires the halation slider and the image view, and checks for face data; if none is
 * found it shows a toast and disables processing. onViewCreated sets the title and, in deep-link
 * face mode, swaps in a second bottom bar with an auto seek bar. The first processing pass runs
 * once from doOnResume, after both the view is created and the fragment has resumed. Later drags,
 * apply and cancel each queue their own task on TaskExecutor, and the loading state is switched
 * through a runnable posted to the UI thread.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;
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
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.CountouringController;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.LayoutUtil;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import app.common.prefs.DeviceCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * 颧骨调整
 */
public class CountouringFragment extends BaseNativeMultiFaceFragment {

    /**
     * Shows the image being edited; its gesture scale drives the title visibility and is reset
     * before a face is selected.
     */
    GestureImageView processView;
    CountouringController controller;
    private SeekBar halationSeekBar;
    private ToastAnimationView noFaceToast;
    /**
     * viewCreated, resumed and processed together gate runDefaultProcess. It needs the first two
     * set and runs only while processed is still false.
     */
    private boolean viewCreated;
    private boolean resumed;
    private boolean processed;
    private View bottomBarNew;
    private View bottomBar;
    private View operatorContainer;

    /**
     * Cleared when no face data is found; while false, neither the default pass nor slider changes
     * start processing.
     */
    private boolean enabled = true;
    /**
     * Horizontal gesture scale last reported by processView.
     */
    protected float scale;
    private View bottomMenu;
    BeautyAutoSeekBar autoSeekBar;
    String title = "";
    FaceHotAreaView hotAreaView;
    boolean hasFace = false;
    LottieAnimationView fingerView;
    /**
     * Set when the screen opens from a deep link and the view receives the edit manager's
     * projection matrix.
     */
    boolean deepLinkMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_countouring_operate_bar_layout,
                container, false);
        halationSeekBar = view.findViewById(R.id.sb_beauty_halation_level);
        halationSeekBar.setOnSeekBarChangeListener(seekListener);
        noFaceToast = view.findViewById(R.id.tav_no_face_countouring);
        // A controller that is still null is treated like one with face data, so the slider is set
        // up normally.
        if ((controller == null || controller.hasFaceData())) {
            int halationValue = 0;
            // When a face still has to be chosen, and the screen was not opened by deep link, the
            // slider starts at 0 instead of the stored progress.
            pendingFaceSelect = (controller != null && controller.needsFaceSelect() && !controller.getEditManager().isFromDeepLink());
            if (!pendingFaceSelect) {
                halationValue = BeautyDataStore.getCountouringProgress();
            }
            halationSeekBar.setProgress(halationValue);
        } else {
            noFaceToast.show(2000);
            enabled = false;
        }
        fingerView = view.findViewById(R.id.lav_finger);
        processView = view.findViewById(R.id.iv_beauty_process_show);
        //如果是深链脸型页面进来 初始化模型矩阵
        if(FaceEditManager.getInstance().isFromDeepLink()){
            //根据脸型矫正ab选择投影矩阵
            float[] matrix = AbTestHelper.isFaceCorrectionTestEnabled()?controller.getEditManager().getCorrectedProjectMatrix():controller.getEditManager().getProjectMatrix();
            // In deep-link mode the view is given the corrected or the plain projection matrix,
            // depending on the face-correction test.
            processView.setProjectMatrix(matrix);
            deepLinkMode = true;
        }
        // Shows the controller's current image when one is held.
        if (controller != null && controller.getImageHolder() != null) {
            Bitmap bitmap = controller.getImageHolder().getImage();
            processView.setImageBitmap(bitmap);
        }

        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustOperatorContainer(hostActivity,operatorContainer);
        bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        hotAreaView = controller.getEditManager().getHotAreaView();
        //设置图像变换监听器
        processView.setOnScaleChangedListener(new GestureImageView.OnGestureScaleChangeListener() {
            @Override
            public void onGestureScaleChanged(float scaleX, float scaleY, float dx, float dy, float startDx, float startDy) {
                // A scale within 0.01 of 1 counts as unzoomed: 1.005 keeps the title visible,
                // while 1.02 hides it.
                scale = scaleX;
                if (Math.abs(scaleX - 1.0f) > 0.01f || Math.abs(scaleY - 1.0f) > 0.01f) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
        processView.setOnSingleClickListener(new CountouringSingleClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the matrix listener set by showFingerGuide, so the shared hot-area view no
        // longer calls back into this destroyed view.
        if(FaceEditManager.getInstance().getHotAreaView() != null){
            FaceEditManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getResources().getString(R.string.cheek_type);
        titleView.setText(title);
        setTitleMode(true);
        viewCreated = true;
        // The tutorial video is shown only outside deep-link face mode and while the stored
        // preference asks for it.
        if (!isDeepLinkFaceMode() && DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO")) {
            showVideo();
        }
        bottomBarNew = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoListener);
        
        // titleView is replaced with the title in the second bottom bar before showCheekboneMode
        // writes to it.
        if(isDeepLinkFaceMode()){
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            ViewUtils.adjustAutoSeekBar(hostActivity,autoSeekBar);
            showCheekboneMode();
        }
    }

    /**
     * 是否深链加脸型功能
     */
    private boolean isDeepLinkFaceMode(){
        // Deep-link face mode needs both a deep-link entry and the face-shape test.
        return FaceEditManager.getInstance().isFromDeepLink() && AbTestHelper.isFaceShapeTestEnabled();
    }

    @Override
    protected int getOperationType() {
        if (FaceEditManager.getInstance().isDeepLinkOperation()) {
            return 1;
        }

        return 0;
    }

    @Override
    protected void hideFaceSelectViews() {
        super.hideFaceSelectViews();
        // After face selection closes, the video is shown if the preference asks for it; otherwise
        // the help button is made visible.
        if (DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO")) {
            showVideo();
        } else if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置初始进度
     *
     * @return 进度
     */
    @Override
    protected int getInitialProgress() {
        return BeautyDataStore.getCountouringProgress();
    }

    @Override
    protected NativeController createController() {
        // Creates the controller lazily and reuses it afterwards, so every call returns the same
        // instance.
        if (controller == null) {
            controller = new CountouringController();
        }
        return controller;
    }

    @Override
    protected void applyGlEffect() {
        // Stops the finger guide and the video, and writes back the projection matrix, before the
        // apply task runs.
        if (hostActivity != null && controller != null && !isActivityGone()) {
            if (fingerView != null) {
                fingerView.cancelAnimation();
            }
            stopVideo();
            syncProjectMatrix();
            TaskExecutor.execute(new CountouringApplyTask(this, "Countouring Apply"));
        }

        //只有在解析了脸数据的情况下，才进行上报处理
        int progress;
        // Uses the same condition as isDeepLinkFaceMode. In that mode the auto seek bar holds the
        // value; otherwise the halation slider does.
        boolean deepLinkFace = AbTestHelper.isFaceShapeTestEnabled() && FaceEditManager.getInstance().isFromDeepLink();
        boolean hasFace = (controller != null && controller.isFaceDataParsed()) || deepLinkFace;
        if (hasFace) {
            progress = deepLinkFace ? autoSeekBar.getProgress() : halationSeekBar.getProgress();
            HashMap<String, String> params = new HashMap<>(4);

            params.put("滑竿值", progress + "");
            if (DeviceCheck.isSourceReportEnabled()) {
                String source = "常规";
                if(FaceEditManager.getInstance().isFromDeepLink()){
                    source = "deeplink";
                }
                params.put("来源", source);
            }

        }
    }

    @Override
    protected void saveGlEffect() {
        if (controller != null && !isActivityGone() && hostActivity != null) {
            if (fingerView != null) {
                fingerView.cancelAnimation();
            }
            syncProjectMatrix();
            // Cancel follows the same path as apply: animation stopped and matrix synced before
            // the task is queued.
            TaskExecutor.execute(new CountouringCancelTask(this, "Countouring Cancel"));
        }
    }

    /**
     * 同步光效调节的映射矩阵
     */
    private void syncProjectMatrix() {
        // Only with a deep-link entry and face correction off is the view's current projection
        // matrix copied back to the edit manager.
        if (controller.getEditManager().isFromDeepLink() && !AbTestHelper.isFaceCorrectionTestEnabled()) {
            controller.getEditManager().setProjectMatrix(processView.getProjectMatrix());
        }
    }

    /**
     * 深链过来 视图也创建好
     */
    private void showCheekboneMode(){
        // Switches to the deep-link layout. The old operator bar and multi-face button are hidden,
        // and the auto bar starts at the stored contouring progress with a "+ " label.
        titleView.setText(R.string.cheekbones_area);
        operatorContainer.setVisibility(View.GONE);
        bottomBarNew.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyDataStore.getCountouringProgress());
        autoSeekBar.setFuncProgress("+ "+ BeautyDataStore.getCountouringProgress());
        if(multiFaceButton != null){
            multiFaceButton.setVisibility(View.GONE);
        }
        setTitleMode(false);
        // Raises the bottom menu by 15 dp for the second bar.
        LayoutUtil.setBottomMargin(bottomMenuView,DensityUtil.dp2px(15f));
    }

    /**
     * 更新手指引导位置
     */
    private void updateFingerPosition() {
        // The point comes from the hot-area view; with no point the guide stays where it was.
        PointF pointF = FaceEditManager.getInstance().getHotAreaView().getBillingPointF();
        if(pointF == null){
            return;
        }

        // Shifts the finger up and left by 20 dp. Point (300, 500) on a screen where 20 dp is 60
        // px gives margins of 240 and 440.
        int offset = DensityUtil.dp2px(20f);
        int x = (int) (pointF.x - offset);
        int y = (int) (pointF.y - offset);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        fingerView.setLayoutParams(layoutParams);
    }

    /**
     * 展示手指引导
     */
    final void showFingerGuide() {
        // Users in the intuitive UI test group get no finger guide.
        if(AbTestHelper.isInTestGroup(hostActivity,ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())){
            return;
        }
        updateFingerPosition();
        fingerView.setVisibility(View.VISIBLE);
        // Moves the finger again whenever the hot-area view's matrix changes, for example on zoom
        // or pan.
        FaceEditManager.getInstance().getHotAreaView().setOnMatrixChangeListener(() -> {
            updateFingerPosition();
        });
        LottieTask<LottieComposition> compositionTask = null;
        // Loads the animation from assets asynchronously; it starts playing only once the
        // composition arrives.
        compositionTask = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(),"lottie/dntn_biling/data.json");
        fingerView.addAnimatorListener(new FingerGuideAnimatorListener(this));
        compositionTask.addListener(composition -> {
            fingerView.setComposition(composition);
            fingerView.playAnimation();
            fingerView.setRepeatCount(0);
        });
    }

    @Override
    protected void postFaceSelectTask(BaseNativeMultiFaceFragment.NativeFaceSelectTask task) {
        // Posting to the view's queue runs the selection after layout, when processView has
        // measured sizes.
        processView.post(() -> {
            if (Math.abs(processView.getCurrentScaleX() - 1.0f) > 0.01f) {
                processView.resetScale();
            }
            // The task is marked pending before it gets its size, and runs only if it is still
            // pending at that point.
            task.markPending();
            int width = processView.getWidth();
            int height = processView.getHeight();
            // Falls back to the screen size when the view is not yet measured. The height fallback
            // subtracts the bottom menu.
            if (width <= 0) {
                width = DensityUtil.getScreenWidth();
            }
            if (height <= 0) {
                height = DensityUtil.getScreenHeight() - bottomMenu.getHeight();
            }
            task.setSelection(width, height);
            if (task != null && task.isPending()) {
                task.run();
            }
        });
    }

    /**
     * 设置进度
     */
    @Override
    protected void applyProgress(int progress) {
        // Sets the halation slider from code; the listener ignores this because fromUser is false.
        if (halationSeekBar != null) {
            halationSeekBar.setProgress(progress);
        }
    }

    /**
     * 位置2 滑竿滑动， 改变进度
     *
     * @param progress 当前滑块进度
     */
    @Override
    protected void onProgressChanged(int progress) {
        // Shows the title with the progress, then starts processing for that progress.
        showProgress(title, progress, true);
        runProcess(progress);
    }

    final void runProcess(final int progress) {
        // Processing is skipped when disabled, when there is no controller, or when the activity
        // is finishing.
        if (!enabled || controller == null || isActivityGone()) {
            return;
        }
        stopVideo();
        TaskExecutor.execute(new CountouringProcessTask(this, "CountouringProcess", progress));
    }

    private void runDefaultProcess(final int progress) {
        // Runs only once per fragment instance, and only after both onViewCreated and doOnResume
        // have happened.
        if (!viewCreated || !resumed || processed) {
            return;
        }
        if (multiFaceButton != null && controller != null) {
            boolean hasMultiFace = controller.hasMultipleFaces();
            // In deep-link face mode the multi-face button stays hidden even when several faces
            // exist.
            if (hasMultiFace && controller.getEditManager().isFromDeepLink() && AbTestHelper.isFaceShapeTestEnabled()) {
                hasMultiFace = false;
            }

            multiFaceButton.setVisibility(hasMultiFace ? View.VISIBLE : View.GONE);
        }
        // The progress label is shown only when no face selection is needed and the screen was not
        // opened by deep link.
        if (controller != null && !controller.needsFaceSelect() && !FaceEditManager.getInstance().isFromDeepLink()) {
            showProgress(title, progress, true);
        }
        TaskExecutor.execute(new CountouringDefaultProcessTask(this, "CountouringDefaultProcessTask", progress));
        processed = true;
    }

    @Override
    protected void showLoading() {
        setLoading(true, false);
    }

    @Override
    protected void hideLoading() {
        setLoading(false, false);
    }

    @Override
    protected void doOnResume() {
        // Resuming first sets resumed, then starts the default pass from the slider's current
        // value if processing is enabled.
        resumed = true;
        if (enabled) {
            runDefaultProcess(halationSeekBar.getProgress());
        }
    }

    private void setLoading(boolean loading, boolean canCancel) {
        if (hostActivity == null) {
            return;
        }
        // Loading changes are posted to the UI thread, so this may be called from background
        // tasks; cancelling is never offered here.
        hostActivity.runOnUiThread(new CountouringLoadingRunnable(this, loading, canCancel));
    }

    @Override
    protected void onHide() {
        // A visible tip is dismissed by dropping its reference, cancelling its animator, hiding
        // its layout and resetting the guide.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            resetGuide();
        }
        // Hides the operate bar whenever the fragment is hidden.
        setBarVisibility(View.GONE);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user run processing; values set from code do not.
            if (!fromUser) {
                return;
            }
            CountouringFragment.this.onProgressChanged(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            finishAdjust();
        }
    };

    final void reportMode(final String mode) {
        // Reporting applies only to screens opened by deep link.
        if (controller == null || !controller.getEditManager().isFromDeepLink()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("方式", mode);
        map.put("位置", "颧骨");
    }

    /**
     * Counts a missing host activity or a finishing one as gone.
     */
    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    /**
     * Listens to the auto seek bar used in deep-link face mode.
     */
    private MirrorSeekBar.MirrorSeekBarListener autoListener = new CountouringAutoSeekBarListener(this);
}
