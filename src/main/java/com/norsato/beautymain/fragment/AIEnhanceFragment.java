/*
 * Hosts the AI enhance screen, where a slider sets how strongly the processor's enhanced bitmap is
 * blended over the original. Applying the effect is allowed by VIP status, fewer than two recorded
 * uses, a stored unlock flag or a trial; otherwise a purchase prompt is offered. Once
 * onViewCreated has set hasView and onPreviewReady has set hasPreviewReady, runEffect starts a
 * single background effect task, and only if the model file is present; without it the mode is
 * cancelled. Apply, cancel and effect work run on TaskExecutor through task objects that receive
 * this fragment. The processor is created lazily in createController and read by every later step.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.nativecontroller.EnhanceProcessor;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.widget.dialog.PurchaseDialog;
import com.action.Action;
import com.action.ActionPremium2;
import com.meitu.core.types.NativeBitmap;
import com.meitu.core.util.MixingUtil;
import com.meitu.library.util.Debug.Debug;

import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import foundation.common.helper.assets.ModelFileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * AI 增强页面
 */
public class AIEnhanceFragment extends BaseNativeMultiFaceFragment {

    /**
     * Preference key that FilterPreferences checks for both permanent and temporary unlock, in
     * tryEnhance, onApplyMode and onViewCreated.
     */
    public static final String UNLOCK_ENHANCE_KEY = "com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance";
    // 美颜值SeekBar
    private SeekBar beautyLevelSeekBar;
    // 美颜Controller
    EnhanceProcessor enhanceProcessor;
    // 效果预览
    RealtimeFilterImageView processImageView;

    // 描述
    String enhanceLabel = "";

    private TextView freeTimeText;

    /**
     * hasView and hasPreviewReady must both be true before runEffect starts its task, and
     * effectApplied keeps that start to one per fragment instance.
     */
    private boolean hasView;
    private boolean hasPreviewReady;
    private boolean effectApplied;


    protected float enhanceStrength;

    private PurchaseDialog purchaseDialog;
    
    /**
     * Built once with this fragment and attached to the slider in onCreateView.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new EnhanceSeekBarListener(this);


    @Override
    protected int getInitialProgress() {
        return BeautyDataStore.getEnhanceDefaultLevel();
    }

    @Override
    protected NativeController createController() {
        // Created on first call and reused afterwards, so every null check on enhanceProcessor
        // elsewhere passes only after this has run.
        if (enhanceProcessor == null) {
            enhanceProcessor = new EnhanceProcessor();
        }
        return enhanceProcessor;
    }

    /**
     * 应用增强效果
     */
    private void applyEnhance() {
        // Needs both a host activity and a processor; showProgress is shown before the task so the
        // wait is visible until the task ends it.
        if (hostActivity != null && null != enhanceProcessor && !isActivityGone()) {
            showProgress();

            TaskExecutor.execute(new EnhanceApplyTask(this, "AiApply"));

        }
    }

    /**
     * Decides whether enhancing may go ahead: VIP, fewer than two recorded uses, a permanent or
     * temporary unlock, or a one-shot module unlock each allow it; otherwise a trial or the
     * purchase prompt is offered.
     */
    private void tryEnhance() {

        Action.myLogs("AIEnhance_1");
        Action.myLogs(String.valueOf(DeviceCheck.getEnhanceUseCount()));

        if (VipUtils.isVip() || DeviceCheck.getEnhanceUseCount() < 2
                || FilterPreferences.isUnlocked(UNLOCK_ENHANCE_KEY)
                || FilterPreferences.isTempUnlocked(UNLOCK_ENHANCE_KEY)
                || PurchaseManager.getInstance().isUnlocked(getModuleKey())) {
            // 正常流程
            Action.myLogs("AIEnhance_1_use");
            // The one-shot module unlock is cleared and the use count raised before applying, so a
            // count of 1 becomes 2 and the next call no longer passes the free-use test.
            PurchaseManager.getInstance().setUnlocked(getModuleKey(), false);
            DeviceCheck.increaseEnhanceUseCount();
            applyEnhance();
        } else if (VipUtils.isTrialAvailable(hostActivity)) {
            Action.myLogs("AIEnhance_1_3");
            if (DeviceCheck.isTrialEnabled()) {
                if (PurchaseManager.getInstance().hasTrialChance()) {
                    startTrial();
                } else {
                    ToastUtils.show(hostActivity, "\u589e\u5f3a");
                }
            } else {
                ToastUtils.show(hostActivity, "\u589e\u5f3a");
            }
        } else if (getActivity() != null) {
            Action.myLogs("AIEnhance_1_dialog_purchase");
            // Reuses a dialog already registered under the "AIEnhance" tag before building a new
            // one; its result listener applies the enhance only when the user chooses to continue.
            purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("AIEnhance");
            if (null == purchaseDialog) {
                purchaseDialog = new PurchaseDialog.PurchaseDialogBuilder()
                        .setFrom("AIEnhance_1_dialog_purchase")
                        .setTheme(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_ai_enhance_purchase_theme)
                        .setImage(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.ai_enhance_model)
                        .setDescription(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.enhance_description))
                        .setOnResultListener((isContinue) -> {
                            if (isContinue) {
                                applyEnhance();
                            }
                        })
                        .build();
            }
            // ActionPremium2 shows the purchase prompt only while this dialog is neither added nor
            // visible, so repeated taps do not stack prompts.
            if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
                ActionPremium2.showDialogEnhance(getActivity());
            }
        }
    }

    /**
     * Builds a two-entry map that holds the current slider progress as a string under the
     * statistics key.
     */
    private void reportLevel(@BeautyDataStore.PurchaseState int state) {
        Map<String, String> map = new HashMap<>(2);
        map.put(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.meitu_statistics_beauaienhance_key), String.valueOf(beautyLevelSeekBar.getProgress()));
    }

    /**
     * 创建操作界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载基本界面
        View parentView = inflater.inflate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_enhance, container, false);

        // 初始化SeekBar滑动框
        beautyLevelSeekBar = (SeekBar) parentView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty_aienhance_level);
        beautyLevelSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // pendingFaceSelect is true only when the processor already exists; the slider then starts
        // at the stored default level, otherwise at 0.
        pendingFaceSelect = enhanceProcessor != null;
        beautyLevelSeekBar.setProgress(pendingFaceSelect ? BeautyDataStore.getEnhanceDefaultLevel() : 0);

        processImageView = (RealtimeFilterImageView) parentView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.riv_beauty_process_show);
        // The same current image is given to the display, blur and filter layers so the preview
        // starts from one consistent picture.
        if (null != enhanceProcessor && null != enhanceProcessor.getCurrentBitmap()) {
            processImageView.setImageBitmap(enhanceProcessor.getCurrentBitmap().getImage());
            processImageView.setBlurDarkBitmap(enhanceProcessor.getCurrentBitmap().getImage());
            processImageView.setFilterBitmap(enhanceProcessor.getCurrentBitmap().getImage());
        }

        freeTimeText = (TextView) parentView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.tv_free_time);

        View operateContainerView = (View) parentView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ll_beauty_operator_container);
        ViewUtils.fitOperatorContainer(hostActivity, operateContainerView);

        // Records that the enhance screen has been opened.
        DeviceCheck.setEnhanceVisited(hostActivity, true);


        return parentView;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);
        enhanceLabel = getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_ai_enhance);

        // 设置标签文案
        titleView.setText(enhanceLabel);
        setPreviewVisible(true);
        hasView = true;


        // Free uses left is 2 minus recorded uses, clamped at zero: 3 recorded uses give -1, shown
        // as 0. The label is hidden for VIP or a permanent unlock, but not for a temporary one.
        int freeCount = 2 - DeviceCheck.getEnhanceUseCount();
        freeTimeText.setVisibility(View.VISIBLE);
        if (freeCount < 0) {
            freeCount = 0;
        }
        freeTimeText.setText(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_free_uses_left) + freeCount);
        if (VipUtils.isVip() || FilterPreferences.isUnlocked(UNLOCK_ENHANCE_KEY)) {
            freeTimeText.setVisibility(View.GONE);
        }

        // Model copying runs on a background task so the UI thread is not held while files are
        // prepared.
        TaskExecutor.execute(new CopyModelTask(this, "CopyAIHDR"));
    }


    private boolean isActivityGone() {
        return false;
    }

    @Override
    protected int getMaxFaces() {
        return 2;
    }

    /**
     * 获取按强度混合后的结果图像 *
     */
    final NativeBitmap getResultBitmap() {
        // Mixes the effect over a copy of the original with alpha = progress / 100, so progress 60
        // gives 0.6; on any exception a plain copy of the original is returned instead.
        try {
            NativeBitmap result = enhanceProcessor.copyOriginalBitmap();
            float alpha = (float) beautyLevelSeekBar.getProgress() * 1.0f / 100.0f;
            MixingUtil.alphaMix(result, enhanceProcessor.getEffectBitmap(), alpha);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enhanceProcessor.copyOriginalBitmap();
    }

    /**
     * value is passed through to the effect task; onPreviewReady calls this with 100.
     */
    private void runEffect(final int value) {
        try {
            boolean fileReady = ModelFileUtils.isFileReady(hostActivity, "GeneralEnhanceModelFile_10bit.bin");
            // Without the model file the mode is cancelled at once, so no effect task is started.
            if (!fileReady) {
                onCancelMode();
                return;
            }
            if (hasView && hasPreviewReady && !effectApplied) {
                if (null != enhanceProcessor) {
                    // Records the operation at the stored default level before the background
                    // effect task starts.
                    applyOperate(enhanceLabel, BeautyDataStore.getEnhanceDefaultLevel(), true);
                }
                if (null != enhanceProcessor && !isActivityGone()) {

                    TaskExecutor.execute(new EnhanceEffectTask(this, "AiDoEffect", value));
                }
                // Set even when the processor is null, so later calls never try to start the
                // effect again.
                effectApplied = true;
            }
        } catch (Exception e) {
            // Any exception here is passed to Debug.c and not rethrown.
            Debug.c(e);
        }
    }

    /**
     * 确定美颜操作 *
     */
    @Override
    protected void onApplyMode() {
        // Reports a state before gating: 0 for permanent unlock or VIP, 1 for a remaining free use
        // or trial chance, 2 otherwise; tryEnhance then makes the real decision.
        Action.myLogs("AIEnhance_2");
        if (FilterPreferences.isUnlocked(UNLOCK_ENHANCE_KEY) || VipUtils.isVip()) {
            Action.myLogs("AIEnhance_2_1");
            reportLevel(0);
        } else if (DeviceCheck.getEnhanceUseCount() < 2) {
            Action.myLogs("AIEnhance_2_2");
            reportLevel(1);
        } else if (VipUtils.isTrialAvailable(hostActivity) && DeviceCheck.isTrialEnabled()) {
            if (PurchaseManager.getInstance().hasTrialChance()) {
                Action.myLogs("AIEnhance_2_3");
                reportLevel(1);
            } else {
                reportLevel(2);
            }
        } else {
            reportLevel(2);
        }
        tryEnhance();
    }

    /**
     * 取消美颜操作 *
     */
    @Override
    protected void onCancelMode() {

        // Cancelling needs the same host activity and processor as applying, and shows progress
        // before the background cancel task.
        if (null != hostActivity && null != enhanceProcessor && !isActivityGone()) {
            showProgress();

            TaskExecutor.execute(new EnhanceCancelTask(this, "AiCancel"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to ActionPremium2 after the base handling.
        ActionPremium2.onActivityResultEnhance(requestCode, resultCode, data);
    }


    @Override
    protected void onDismissMode() {
    }

    @Override
    protected void onFeatureBlocked() {
        super.onFeatureBlocked();
        ToastUtils.show(hostActivity, "\u589e\u5f3a");
    }

    @Override
    protected void onFeatureError() {
        super.onFeatureError();
        ToastUtils.show(hostActivity, "\u589e\u5f3a");
    }

    @Override
    protected void onResumeEnhance() {
        super.onResumeEnhance();
        // Runs the tryEnhance gate again when the enhance flow resumes.
        tryEnhance();
    }

    @Override
    protected void onProgressChanged(int value) {
    }

    @Override
    protected void applyProgress(int value) {
        // Only moves the slider; the null check covers calls made before onCreateView has run.
        if (null != beautyLevelSeekBar) {
            beautyLevelSeekBar.setProgress(value);
        }
    }

    @Override
    protected void onShowOriginal() {
        applyDisplayState(true, false);
    }

    @Override
    protected void onPreviewReady() {
        // Marks the preview ready, runs the effect, then sets the filter alpha from the slider:
        // progress 70 gives 0.7.
        hasPreviewReady = true;
        runEffect(100);
        processImageView.setFilterAlpha(beautyLevelSeekBar.getProgress() / 100f);
    }

    @Override
    protected void onHideOriginal() {


        applyDisplayState(false, false);
    }

    /**
     * Returns early when the activity is missing or finishing; otherwise posts to the UI thread,
     * toggles the original view only when both bitmaps exist, and always shows the face result
     * when a processor exists.
     */
    private void applyDisplayState(boolean showOriginal, boolean updateBitmap) {
        if (null == hostActivity || hostActivity.isFinishing()) {
            return;
        }
        hostActivity.runOnUiThread(() -> {
            if (null != enhanceProcessor) {
                if (null != enhanceProcessor.getOriginalBitmap() && null != enhanceProcessor.getCurrentBitmap()) {
                    if (updateBitmap) {
                        processImageView.setFilterBitmap(enhanceProcessor.getCurrentBitmap().getImage());
                        processImageView.refreshFilter((Runnable) () -> {
                        });
                    }
                    processImageView.setShowOriginalBitmap(showOriginal);
                }
                showResult(enhanceProcessor.getFaceResult());
            }
        });


    }
}
