package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.LoadingDialog;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of every editor module screen. The editor ({@link OnBeautyFunctionListener}) shows it over
 * the picture; the module works on the picture of {@link FaceEditManager}, and leaves either by
 * applying (its result is on the edit stack, the editor shows it) or by cancelling.
 * <p>Layout ids read here, when the module's layout has them: tv_beauty_title, ibtn_beauty_ok,
 * ibtn_beauty_cancel, ibtn_beauty_contrast, ibtn_beauty_help, tv_beauty_value_tip,
 * rl_beauty_video_tip.</p>
 */
public abstract class BaseBeautyModuleFragment extends Fragment implements View.OnClickListener {

    /** The editor activity; mActivity and activity are the same host under the names some modules use. */
    protected FragmentActivity hostActivity;
    protected FragmentActivity mActivity;
    protected FragmentActivity activity;
    protected OnBeautyFunctionListener functionListener;
    /** A module shown inside another module tells it when it leaves. */
    protected ModuleHost hostFragment;
    protected NativeController nativeController;

    protected TextView titleView;
    /** The hold-to-compare button; resetButton is the same button as some modules name it. */
    protected ImageButton contrastButton;
    protected View resetButton;
    protected View applyButton;
    protected View helpButton;
    protected TextView valueTipView;
    /** The tutorial-video tip: its layout, its view while shown, and its animation. */
    protected View tipLayout;
    protected View tipView;
    protected Animator tipAnimator;
    /** The hand mode's brush bar, and the slider's row. */
    protected View modeSwitchBar;
    protected View sliderLayout;
    /** The module's bottom menu (its height is kept clear of the face chooser). */
    protected View bottomMenuView;
    /** Steps of a module's own flow that it records: an aim under way, an aim confirmed, a reset to come, the views ready. */
    protected boolean aimActive;
    protected boolean aimConfirmed;
    protected boolean resetPending;
    protected boolean uiReady;
    /** A hand edit was made since the auto level was last applied. */
    protected boolean manualEdited;

    private LoadingDialog loadingDialog;
    private boolean effectChanged;

    public interface ModuleHost {
        void onModuleExit();
    }

    public static boolean isFastClick(long interval) {
        return ClickUtils.isFastClick(interval);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = mActivity = activity = getActivity();
        if (context instanceof OnBeautyFunctionListener) {
            functionListener = (OnBeautyFunctionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeController = getNativeController();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_beauty_title);
        contrastButton = view.findViewById(R.id.ibtn_beauty_contrast);
        resetButton = contrastButton;
        valueTipView = view.findViewById(R.id.tv_beauty_value_tip);
        tipLayout = view.findViewById(R.id.rl_beauty_video_tip);
        applyButton = view.findViewById(R.id.ibtn_beauty_ok);
        modeSwitchBar = view.findViewById(R.id.ll_beauty_mode_switch);
        sliderLayout = view.findViewById(R.id.ll_beauty_slider);
        if (bottomMenuView == null) {
            bottomMenuView = view.findViewById(R.id.beauty_bottom_menu);
        }
        helpButton = view.findViewById(R.id.ibtn_beauty_help);
        for (View button : new View[]{applyButton, helpButton, view.findViewById(R.id.ibtn_beauty_cancel)}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        if (tipLayout != null) {
            tipLayout.setOnClickListener(this);
        }
        if (contrastButton != null) {
            contrastButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onCompareDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onCompareUp();
                }
                return true;
            });
        }
        view.post(() -> {
            onEnterAnimationEnd();
            onBitmapReady();
            refreshView();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_beauty_ok) {
            onApply();
        } else if (id == R.id.ibtn_beauty_cancel) {
            onCancel();
        } else if (id == R.id.ibtn_beauty_help || id == R.id.rl_beauty_video_tip) {
            hideOverlay();
        }
    }

    // ---- the native controller; a module names its factory in one of these ways ----

    protected NativeController createController() {
        return null;
    }

    protected NativeController getController() {
        return createController();
    }

    protected NativeController createEngine() {
        return getController();
    }

    protected NativeController createModel() {
        return createEngine();
    }

    protected NativeController createNativeController() {
        return createModel();
    }

    protected NativeController getNativeController() {
        return createNativeController();
    }

    // ---- what the module is ----

    /** 0: a plain module; the auto/hand modules answer 1. */
    protected int getModuleType() {
        return 0;
    }

    protected String getEditType() {
        return getClass().getSimpleName();
    }

    protected int getOperationType() {
        return getModuleType();
    }

    protected String getModuleEditType() {
        return getEditType();
    }

    protected String getStatisticTag() {
        return getEditType();
    }

    /** The key the module's temporary unlock and trial are kept under. */
    protected String getModuleKey() {
        return getClass().getName();
    }

    protected String getFeatureKey() {
        return getModuleKey();
    }

    protected String getPurchaseKey() {
        return getModuleKey();
    }

    protected String getTrialKey() {
        return getModuleKey();
    }

    private boolean isHostGone() {
        return hostActivity == null || hostActivity.isFinishing() || !isAdded();
    }

    // ---- shown / hidden ----

    /** Called by the editor before the module is shown. */
    public void prepareShow() {
        effectChanged = false;
        if (functionListener != null) {
            functionListener.onHideFaceGuide();
        }
    }

    /** The module is on screen and laid out. */
    public void onEnterAnimationEnd() {
        onVisible();
    }

    public void onVisible() {
        onShow();
    }

    protected void onShow() {
        onShown();
    }

    public void onShown() {
        onEnter();
    }

    public void onEnter() {
        onPageShow();
    }

    public void onPageShow() {
        onEnterScreen();
    }

    public void onEnterScreen() {
        onFirstShow();
    }

    public void onFirstShow() {
        onActive();
    }

    protected void onActive() {
        onStartModule();
    }

    protected void onStartModule() {
        onModuleReady();
    }

    protected void onModuleReady() {
        onFeatureEnter();
    }

    protected void onFeatureEnter() {
        onStartEditing();
    }

    protected void onStartEditing() {
        onEffectStart();
    }

    protected void onEffectStart() {
        showGuide();
    }

    /** The module's own first-use guide (a help tip); a module that has one shows it. */
    protected void showGuide() {
    }

    /** The module's picture (and its faces) can be worked on. */
    protected void onBitmapReady() {
        onImageChanged();
    }

    /** The module's picture is there (or changed). */
    protected void onImageChanged() {
        onFaceDetectFinished();
    }

    protected void onFaceDetectFinished() {
        onReadyToProcess();
    }

    protected void onReadyToProcess() {
        onPrepareOperation();
    }

    protected void onPrepareOperation() {
        onPrepareParams();
    }

    /** The module gets ready to work on the picture. */
    protected void prepareModule() {
        onPrepareOperation();
    }

    protected void onPrepareParams() {
        onGlInit();
    }

    public void onGlInit() {
        onGlInitialized();
    }

    public void onGlInitialized() {
        initWhenReady();
    }

    public void initWhenReady() {
        loadEffects();
    }

    /** The module loads its data itself, off the UI thread: its effects get ready once the data is there. */
    protected boolean lazyLoad;

    /** Called off the UI thread when the module's own data is loaded. */
    protected void onDataLoaded() {
        if (lazyLoad) {
            runOnUi(this::initWhenReady);
        }
    }

    protected void loadEffects() {
    }

    /** After work on the picture: compare (and undo) follow whether the module changed it. */
    protected void refreshUi() {
        setCompareEnabled(nativeController != null && nativeController.hasEffect());
        refreshUndoState();
    }

    /** The module shows its picture in its own view (a module with one shows it there). */
    protected void refreshView() {
    }

    public void refreshModule() {
        refreshUi();
    }

    public void refresh() {
        refreshModule();
    }

    protected void refreshUndoState() {
        setUndoVisible(nativeController != null && nativeController.hasEffect());
    }

    /** The module leaves the screen: its view goes. */
    protected void onHide() {
        onLeave();
    }

    protected void onLeave() {
        onFeatureExit();
    }

    protected void onFeatureExit() {
        onStopEditing();
    }

    protected void onStopEditing() {
        onEndEditing();
    }

    protected void onEndEditing() {
        releaseResources();
    }

    protected void releaseResources() {
        onRelease();
    }

    public void onRelease() {
    }

    /** The native modules' apply step (their onModuleStop): the module leaves with its result. */
    protected void stopModule() {
        closeModule(true);
    }

    protected void pauseController() {
        onEffectStop();
    }

    protected void onEffectStop() {
        onPauseEditing();
    }

    protected void onPauseEditing() {
    }

    /** The native modules' cancel step (their onModuleResume): the module leaves without a result. */
    protected void resumeModule() {
        closeModule(false);
    }

    /** The GL modules resume their controller here; the module's own resume work is onResume2. */
    protected void resumeController() {
    }

    // onEffectResumed and onResumeCheck are not on this path: DispersionFragment's and
    // EliminationPenFragment's overrides run their unlock check, which spent a free use (and applied)
    // as soon as the screen opened.
    public void onResume2() {
        onResumeState();
    }

    protected void onEffectResumed() {
        onResumeCheck();
    }

    // onResumeEnhance is not on this path: AIEnhanceFragment's override runs its apply (tryEnhance),
    // which spent a free use and closed the screen as soon as it opened.
    protected void onResumeCheck() {
        onResumeState();
    }

    protected void onResumeEnhance() {
        onResumeState();
    }

    public void onResumeState() {
        doOnResume();
    }

    protected void doOnResume() {
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (tipAnimator != null) {
            tipAnimator.cancel();
            tipAnimator = null;
        }
        tipView = null;
        onHide();
        super.onDestroyView();
    }

    // ---- hold to compare: the picture as it came into the module ----

    protected void onCompareDown() {
        onPreviewStart();
    }

    /** Hold-to-compare starts (a module that is not ready yet may refuse it). */
    public void onPreviewStart() {
        onContrastPressed();
    }

    protected void onContrastPressed() {
        onShowOriginal();
    }

    protected void onShowOriginal() {
        onOriginalPreviewStart();
    }

    protected void onOriginalPreviewStart() {
        onRevealShown();
    }

    /** Shows the picture as it came into the module. */
    protected void restoreOriginal() {
        onRestoreImage();
    }

    protected void onRestoreImage() {
    }

    protected void onRevealShown() {
        hidePanel();
    }

    /** The module's effect is hidden (the picture shows as it came in) or shown again. */
    protected void hidePanel() {
    }

    protected void showPanel() {
    }

    protected void onCompareUp() {
        onContrastReleased();
    }

    protected void onContrastReleased() {
        onHideOriginal();
    }

    protected void onHideOriginal() {
        onOriginalPreviewEnd();
    }

    protected void onOriginalPreviewEnd() {
        onRevealHidden();
    }

    protected void onRevealHidden() {
        showPanel();
    }

    /** The module's picture went back to how it came in. */
    protected void onReset() {
        setEffectChanged(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseController();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeController();
        onResume2();
    }

    // ---- apply / cancel / back ----

    protected void onApply() {
        onApplyClick();
    }

    protected void onApplyClick() {
        onApplyMode();
    }

    protected void onApplyMode() {
        onApplyRequested();
    }

    // onFeatureApply is not on this path: RemoldFragment's override applies once more after its
    // super call, which gave two steps for one apply.
    protected void onApplyRequested() {
        updatePurchaseStatus();
    }

    protected void onFeatureApply() {
        updatePurchaseStatus();
    }

    /** A paid module checks its purchase here before it applies. */
    protected void updatePurchaseStatus() {
        applyEffect();
    }

    protected void applyEffect() {
        applyGlEffect();
    }

    /** Applies the module's work; without a result of its own the module just leaves. */
    protected void applyGlEffect() {
        stopModule();
    }

    protected void proceedApply() {
        applyGlEffect();
    }

    /** Leaves without applying (the GL modules' "X"). */
    protected void saveGlEffect() {
        resumeModule();
    }

    protected void onCancel() {
        onCancelClick();
    }

    protected void onCancelClick() {
        onCancelMode();
    }

    protected void onCancelMode() {
        onBack();
    }

    public void onBack() {
        onDismissMode();
    }

    protected void onDismissMode() {
        onDismissOperation();
        cancelEffect();
    }

    /** A module's own operation in progress (a tip, a face choice) is dismissed before it leaves. */
    protected void onDismissOperation() {
    }

    protected void cancelEffect() {
        saveGlEffect();
    }

    protected void cancelGlEffect() {
        cancelEffect();
    }

    /** BACK from the editor. */
    public void handleBack() {
        onBackPressed();
    }

    public void onBackPressed() {
        onBackKeyPressed();
    }

    public void onBackKeyPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        onCancel();
    }

    /**
     * Leaves the module. After an apply the editor shows the edit stack's new picture; after a
     * cancel it only restores its view.
     */
    protected void closeModule(boolean applied) {
        dismissLoading();
        if (hostFragment != null) {
            hostFragment.onModuleExit();
        }
        if (functionListener == null) {
            return;
        }
        if (applied) {
            functionListener.onUndoAll();
        } else {
            functionListener.onEditReset();
        }
    }

    protected void exit() {
        closeModule(effectChanged);
    }

    protected void closeFragment() {
        closeModule(false);
    }

    // ---- trial of a paid module: a watched reward video grants one use ----

    /**
     * Offers the trial. The reward video (RewardHelper, of the app's ad code) has no fill in this
     * build, so the trial ends without a grant.
     */
    protected void startTrial() {
        onTrialEnded();
    }

    protected void offerTrial() {
        startTrial();
    }

    /** The trial ended without granting a use. */
    protected void onTrialEnded() {
    }

    protected void onPurchaseCancelled() {
    }

    protected void onRetryPurchase() {
    }

    /** Whether applying changes the picture; a module with nothing changed may leave as cancelled. */
    protected void setEffectChanged(boolean changed) {
        effectChanged = changed;
        setCompareEnabled(changed);
    }

    // ---- loading ----

    protected void showLoading() {
        showLoadingDialog();
    }

    /** The loading dialog itself (a module that shows its loading differently calls it from there). */
    protected void showLoadingDialog() {
        if (isHostGone()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(hostActivity).setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        loadingDialog.show();
    }

    protected void showProcessing() {
        showLoading();
    }

    protected void showProgress() {
        showLoading();
    }

    protected void showProgressDialog() {
        showLoading();
    }

    protected void beginProcessing() {
        showLoading();
    }

    /** The auto work in progress is given up: its loading goes. */
    protected void stopAutoOperation() {
        dismissLoading();
    }

    /** On a picture with several faces, the user is told the face can be changed. */
    protected void askChangePersonImage() {
        if (!isHostGone() && FaceEditManager.getInstance().isMultiFace()) {
            Toast.makeText(hostActivity, R.string.select_a_face_to_modify, Toast.LENGTH_SHORT).show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideSavingDialog() {
        dismissLoading();
    }

    protected void hideLoading() {
        dismissLoading();
    }

    /** The module's picture is on screen: its preparation is over. */
    protected void onImageShown() {
        dismissLoading();
    }

    protected void refreshPreview() {
        onImageShown();
    }

    protected void refreshImageState() {
        onImageShown();
    }

    protected void onImageReloaded() {
        onImageShown();
    }

    protected void finishRefresh() {
        onImageShown();
    }

    /** Work on the picture starts: the module waits for it. */
    protected void createFragmentFlowCheck() {
        updateStatus(true);
    }

    protected void finishFragmentFlow() {
        updateStatus(false);
    }

    protected void updateStatus(boolean busy) {
        if (busy) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    // ---- the value tip shown while a slider moves ----

    protected void showValueTip(String name, String value) {
        if (valueTipView == null) {
            return;
        }
        valueTipView.setText(value == null ? name : name + " " + value);
        valueTipView.setVisibility(View.VISIBLE);
        valueTipView.animate().cancel();
        valueTipView.setAlpha(1f);
    }

    protected void showValueText(String name, String value) {
        showValueTip(name, value);
    }

    protected void showText(String name, String value) {
        showValueTip(name, value);
    }

    protected void showTip(String name, String value) {
        showValueTip(name, value);
    }

    protected void showValueHint(String name, String value) {
        showValueTip(name, value);
    }

    protected void showValue(String name, String value) {
        showValueTip(name, value);
    }

    protected void animateValueTip(String name, String value) {
        showValueTip(name, value);
    }

    protected void showValueTextAnimated(String name, String value) {
        showValueTip(name, value);
    }

    /** With fade set the tip fades out after showing the value, as at the end of a slide. */
    protected void showValueTip(String name, int progress, boolean fade) {
        showValueTip(name, String.valueOf(progress));
        if (fade) {
            hideValueTip();
        }
    }

    protected void showProgress(String name, int progress, boolean fade) {
        showValueTip(name, progress, fade);
    }

    protected void showProgressText(String name, int progress, boolean fade) {
        showValueTip(name, progress, fade);
    }

    protected void showValueProgress(String name, int progress, boolean fade) {
        showValueTip(name, progress, fade);
    }

    /** The auto slider's level is shown as the module's value. */
    protected void applyEffect(String name, int progress, boolean fade) {
        showValueTip(name, progress, fade);
    }

    protected void applyOperate(String name, int progress, boolean fade) {
        showValueTip(name, progress, fade);
    }

    protected void hideValueTip() {
        if (valueTipView != null && valueTipView.getVisibility() == View.VISIBLE) {
            valueTipView.animate().alpha(0f).setDuration(500L)
                    .withEndAction(() -> valueTipView.setVisibility(View.GONE)).start();
        }
    }

    protected void finishSeekTracking() {
        hideValueTip();
    }

    protected void onSeekStop() {
        finishSeekTracking();
    }

    protected void finishOperate() {
        finishSeekTracking();
    }

    protected void finishAdjust() {
        finishSeekTracking();
    }

    protected void onAdjustFinished() {
        finishSeekTracking();
    }

    protected void onIntensityCommitted() {
        finishSeekTracking();
    }

    protected void refreshEffect() {
        finishSeekTracking();
    }

    protected void refreshValueText() {
        finishSeekTracking();
    }

    // ---- buttons ----

    /** The hold-to-compare button. */
    protected void setCompareEnabled(boolean enabled) {
        if (contrastButton != null) {
            contrastButton.setEnabled(enabled);
            contrastButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected void setCompareVisible(boolean visible) {
        setCompareEnabled(visible);
    }

    protected void showContrastBtn(boolean visible) {
        setCompareEnabled(visible);
    }

    protected void setPreviewEnabled(boolean enabled) {
        setCompareEnabled(enabled);
    }

    protected void setApplyEnabled(boolean enabled) {
        if (applyButton != null) {
            applyButton.setEnabled(enabled);
        }
    }

    /** The undo button of a module that has one. */
    protected void setUndoVisible(boolean visible) {
        View undo = getView() == null ? null : getView().findViewById(R.id.ibtn_beauty_undo);
        if (undo != null) {
            undo.setEnabled(visible);
            undo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateUndoState(boolean visible) {
        setUndoVisible(visible);
    }

    protected void setHelpButtonVisible(boolean visible) {
        if (helpButton != null) {
            helpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The title's switch (between the module's parts). */
    protected void setTitleSwitchVisible(boolean visible) {
        View titleSwitch = getView() == null ? null : getView().findViewById(R.id.ll_beauty_title_switch);
        if (titleSwitch != null) {
            titleSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Auto mode is on: the hand mode's tutorial button goes. */
    protected void updateAutoHint() {
        setHelpButtonVisible(false);
    }

    /** The module's preview can be made (what it needs is at hand). */
    protected void onPreviewReady() {
    }

    /** The module's preview and its compare button show. */
    protected void setPreviewVisible(boolean visible) {
        setCompareVisible(visible);
    }

    /** The module's result is shown: compare works when it has one. */
    protected void showResult(boolean hasResult) {
        setCompareEnabled(hasResult);
    }

    /** The module's operate bar (its sliders and buttons above the bottom menu). */
    protected void setBarVisibility(int visibility) {
        View bar = getView() == null ? null : getView().findViewById(R.id.ll_beauty_operator_container);
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    /** The loading line under the title, shown while the module's tip plays. */
    protected void setLineLoadLayoutVisible(boolean visible, boolean animate) {
        View line = getView() == null ? null : getView().findViewById(R.id.ll_beauty_line_load);
        if (line != null) {
            line.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setVideoButtonVisible(boolean visible) {
        setHelpButtonVisible(visible);
    }

    protected void setPanelVisible(boolean visible) {
        setVideoButtonVisible(visible);
    }

    /** The module's title shows (true) or gives way to the slider's own label (false). */
    protected void setTitleMode(boolean titleShown) {
        if (titleView != null) {
            titleView.setVisibility(titleShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // ---- help: the tutorial-video tip, and the help page of a help type ----

    /** Shows the tutorial-video tip over the module, blinking until it is tapped or hidden. */
    protected void showVideoGuide() {
        if (tipLayout == null || isHostGone()) {
            return;
        }
        tipLayout.setVisibility(View.VISIBLE);
        tipView = tipLayout;
        if (tipAnimator != null) {
            tipAnimator.cancel();
        }
        ObjectAnimator blink = ObjectAnimator.ofFloat(tipLayout, "alpha", 1f, 0.4f, 1f);
        blink.setDuration(1200L);
        blink.setRepeatCount(ValueAnimator.INFINITE);
        tipAnimator = blink;
        blink.start();
        onTipShown();
    }

    protected void onTipShown() {
    }

    protected void showVideoTutorial() {
        showVideoGuide();
    }

    protected void showVideo() {
        showVideoGuide();
    }

    protected void showHelpVideo() {
        showVideoGuide();
    }

    protected void showAcneVideo() {
        showVideoGuide();
    }

    protected void showGuideVideo() {
        showVideoGuide();
    }

    protected void showTutorial() {
        showVideoGuide();
    }

    protected void playVideoTip() {
        showVideoGuide();
    }

    /** The help button or the tip was tapped: the tip goes and the module's help page opens. */
    protected void hideOverlay() {
        hideBubble();
    }

    protected void hideBubble() {
        hideCurrentPopup();
    }

    protected void hideCurrentPopup() {
        hideFaceTip();
    }

    protected void hideFaceTip() {
        hideHint();
    }

    protected void hideHint() {
        dismissTip();
    }

    protected void dismissTip() {
        onHelpClick();
    }

    protected void onHelpClick() {
        onTipsRequested();
    }

    protected void onTipsRequested() {
        stopVideo();
    }

    protected void stopVideo() {
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onTipHidden();
        }
    }

    /** After the tip was hidden. */
    protected void onTipHidden() {
    }

    protected void onOverlayHidden() {
        onTipHidden();
    }

    protected void resetBubble() {
        onTipHidden();
    }

    protected void hideOperate() {
        onTipHidden();
    }

    protected void onGuideDismissed() {
        onTipHidden();
    }

    protected void onPopupDismissed() {
        onTipHidden();
    }

    protected void onTipDismissed() {
        onTipHidden();
    }

    protected void resetHintState() {
        onTipHidden();
    }

    protected void resetGuide() {
        onTipHidden();
    }

    protected void hideHelp() {
        stopVideo();
    }

    /** Opens the help page of the given help type. */
    protected void showHelp(int helpType) {
        if (functionListener != null && !isHostGone()) {
            functionListener.onHelpSelected(helpType);
        }
    }

    protected void exitModule(int helpType) {
        showHelp(helpType);
    }

    protected void setGuideStep(int helpType) {
        showHelp(helpType);
    }

    protected void setTipState(int helpType) {
        showHelp(helpType);
    }

    protected void updateTipState(int helpType) {
        showHelp(helpType);
    }

    protected void reportState(int helpType) {
        showHelp(helpType);
    }

    protected void setOperateState(int helpType) {
        showHelp(helpType);
    }

    protected void setHintDelay(int helpType) {
        showHelp(helpType);
    }

    protected void onFunctionSelected(int helpType) {
        showHelp(helpType);
    }

    // ---- work in progress ----

    protected boolean isOperating() {
        return FaceEditManager.getInstance().isProcessing();
    }

    protected boolean isHandOperating() {
        return isOperating();
    }

    protected boolean isDetecting() {
        return !FaceEditManager.getInstance().isReady();
    }

    protected boolean isFaceDetected() {
        return FaceEditManager.getInstance().hasFace();
    }

    protected boolean isGlReady() {
        return FaceEditManager.getInstance().isReady() && !isHostGone();
    }

    protected void setParams(HashMap<Object, Object> params, String functionName) {
        params.put("function", functionName);
        params.put("edited", String.valueOf(effectChanged));
    }

    // ---- a paid module's purchase: the store answers; nothing here unlocks ----

    /** The module's effect could not be had: blocked (no unlock), failed, not on this device, not offered now. */
    protected void onFeatureBlocked() {
        onUnlockControls();
    }

    protected void onFeatureError() {
        onUnlockControls();
    }

    protected void onUnsupported() {
        onUnlockControls();
    }

    protected void onUnavailable() {
        onUnlockControls();
    }

    /** The unlock is tried again (after a purchase or a trial). */
    protected void onRetryUnlock() {
    }

    /** The number the module's store request goes under. */
    protected int getRequestType() {
        return 0;
    }

    /** The module's product is asked of the store; the controls stay locked until it answers. */
    protected void showPurchaseFlow() {
        onLockControls();
        onUnlockRequired();
    }

    /** Asks the store for the module's product (a module that sells one asks there); without it, it is not had. */
    protected void onUnlockRequired() {
        onInAppNotSupported();
    }

    protected void onPurchaseSucceeded() {
        onUnlockControls();
    }

    protected void onPurchaseFailed() {
        onUnlockControls();
    }

    /** The store can't sell here. */
    protected void onInAppNotSupported() {
        onUnlockControls();
    }

    protected void onLockControls() {
    }

    /** The paid module's unlock and subscribe buttons: the module opens its store page. */
    protected void onUnlockClick() {
    }

    protected void onSubscribeClick() {
    }

    /** The module's effect is taken back to none. */
    protected void resetEffect() {
    }

    protected void onUnlockControls() {
    }

    /** The module's work on the picture starts (its controls wait for the result). */
    protected void onProcessingStart() {
    }

    // ---- the native modules' steps (their tasks run these off the UI thread) ----

    /** Runs the action on the UI thread while the module is on screen. */
    protected void runOnUi(Runnable action) {
        FragmentActivity host = hostActivity;
        if (host != null && !host.isFinishing()) {
            host.runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }

    /** Apply: the module's steps go onto the edit stack as one step (when it made any), then it leaves. */
    void applyNativeResult(String editType) {
        final NativeController controller = nativeController;
        final boolean changed = controller != null && controller.hasEffect();
        if (changed) {
            ArrayList<Float> parameters = new ArrayList<>();
            int operaMode = 0;
            for (ImageStackModel step : controller.getImageStackModels()) {
                if (step.getParameters() != null) {
                    parameters.addAll(step.getParameters());
                }
                operaMode |= step.getOperaMode();
            }
            ImageStackModel model = new ImageStackModel(editType, parameters);
            model.setOperaMode(operaMode);
            controller.pushImageStack(false, model);
        }
        runOnUi(() -> closeModule(changed));
    }

    /** Cancel: the module's steps are dropped and it leaves; the edit stack stays as it was. */
    void cancelNativeResult() {
        if (nativeController != null) {
            nativeController.reset();
        }
        runOnUi(() -> closeModule(false));
    }

    /** Shows the module's result so far (or the picture as it came in) in its view. */
    void showNativeResult(ImageView view, boolean original) {
        runOnUi(() -> {
            dismissLoading();
            NativeController controller = nativeController;
            if (controller == null) {
                return;
            }
            NativeBitmap image = original ? controller.getSource() : controller.getPreview();
            if (view != null && image != null) {
                view.setImageBitmap(image.getImage());
            }
            if (!original) {
                setEffectChanged(controller.hasEffect());
            }
        });
    }
}
