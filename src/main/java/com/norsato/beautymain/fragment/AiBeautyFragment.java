/*
 * Runs the AI beauty page: an AiBeautyEngine supplies an edited bitmap, a PreviewLoader processes
 * it for display, and a strength slider sets how strongly it is blended over the source. Applying
 * is gated by VIP status, remaining free uses, a purchase, a reward unlock or a one-off feature
 * unlock. Without one of these, the user gets a purchase dialog or an ad-based try. A click
 * barrier blocks touches until the loader reports a result, and interactionEnabled mirrors that
 * barrier for the compare gesture.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.nativecontroller.AiBeautyEngine;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.util.DialogUtils;
import com.norsato.util.MainHandler;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.dialog.PurchaseDialog;
import com.meitu.core.types.NativeBitmap;
import com.meitu.core.util.MixingUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import framework.core.beauty.PreviewLoader;
import app.common.prefs.TrialQuota;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.HashMap;
import java.util.Map;

public class AiBeautyFragment extends BaseBeautyModuleFragment {
    /**
     * Used as the purchase dialog's SKU and as the key for the purchase and reward checks in
     * FilterPreferences.
     */
    public static final String UNLOCK_KEY = "com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait";

    RealtimeFilterImageView previewImage;
    SeekBar strengthSeekBar;
    AiBeautyEngine aiController;
    private PreviewLoader previewLoader;
    private PurchaseDialog purchaseDialog;
    private View clickBarrier;
    /**
     * Always the inverse of the barrier's clickable state, so it is true only while touches are
     * let through.
     */
    private boolean interactionEnabled;

    private boolean isActivityGone() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * When any unlock condition holds, one free use is counted, even for VIP, and the one-off
     * feature unlock is cleared, so that unlock covers a single apply. At strength 0 the base
     * apply runs. Any other strength shows loading and runs AiApplyTask, unless the activity or
     * engine is gone. With no unlock: if no ad is available, the purchase dialog opens; a
     * supported device with a try left calls applyEffect; both remaining paths show a toast.
     */
    private void checkUnlockState() {
        if (
                (VipUtils.isVip()) ||
                        TrialQuota.getUsedCount() < TrialQuota.FREE_COUNT ||
                        FilterPreferences.isPurchased(UNLOCK_KEY) ||
                        FilterPreferences.isRewardUnlocked(UNLOCK_KEY) ||
                        PurchaseManager.getInstance().isUnlocked(
                                getFeatureKey())) {
            TrialQuota.increaseUsedCount();
            PurchaseManager.getInstance().setUnlocked(getFeatureKey(), false);
            if (strengthSeekBar.getProgress() == 0) {
                super.onApplyRequested();
            } else {
                if (mActivity == null || aiController == null || isActivityGone()) {
                    return;
                }
                showLoading();
                TaskExecutor.execute(new AiApplyTask(this, "AiApply"));
            }
        } else {
            if (!VipUtils.isAdAvailable(mActivity)) {
                showPurchaseDialog();
            } else {
                if (DeviceCheck.isSupported()) {
                    if (PurchaseManager.getInstance().canTry()) {
                        applyEffect();
                    } else {
                        ToastUtils.show(mActivity, "AI美颜");
                    }
                } else {
                    ToastUtils.show(mActivity, "AI美颜");
                }
            }
        }
    }

    /**
     * Copies the source bitmap and alpha-mixes the engine output into it at strength/100, so a
     * slider at 60 gives 0.6. If copying or mixing throws, the engine bitmap is returned
     * unblended.
     */
    final NativeBitmap createResultBitmap() {
        NativeBitmap result;

        try {
            result = NativeBitmap.createBitmap(previewLoader.getSourceBitmap());
            MixingUtil.alphaMix(result, aiController.getNativeBitmap(), 1.0f * strengthSeekBar.getProgress() / 100);
        } catch (Exception e) {
            e.printStackTrace();
            result = aiController.getNativeBitmap();
        }

        return result;
    }

    /**
     * Reuses the cached dialog first, then one found by tag in the activity's fragment manager,
     * and builds a new one only when neither exists. A successful purchase re-runs
     * checkUnlockState, so the apply carries on.
     */
    private void showPurchaseDialog() {
        if (purchaseDialog == null) {
            if (getActivity() != null) {
                purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("AI-BEAUTY-PURCHASE");
            }
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.PurchaseDialogBuilder()
                        .setSku(UNLOCK_KEY)
                        .setTitleRes(R.string.beauty_main_ai_beauty_purchase_title)
                        .setCompareEnabled(true)
                        .setBeforeImage(R.drawable.ai_beauty_model_white_before)
                        .setAfterImage(R.drawable.ai_beauty_model_white_after)
                        .setOnPurchaseListener(success -> {
                            if (success) {
                                checkUnlockState();
                            }
                        }).build();
            }
        }
        // Skipped when the dialog is already added or visible, so repeated taps do not add the
        // same dialog fragment twice.
        if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
            purchaseDialog.show(getActivity().getSupportFragmentManager(), "AI-BEAUTY-PURCHASE");
        }
    }

    /**
     * A clickable barrier soaks up touches meant for the content beneath it, so interactionEnabled
     * is set to the opposite value.
     */
    private void setBarrierClickable(boolean clickable) {
        if (clickable) {
            clickBarrier.setClickable(true);
            interactionEnabled = false;
        } else {
            clickBarrier.setClickable(false);
            interactionEnabled = true;
        }
    }

    /**
     * Labels the state alongside the slider value: 0 is purchased, 1 is not purchased but a try is
     * available, and any other value is not purchased with no try.
     */
    private void reportPurchaseState(@BeautyDataStore.PurchaseState int purchaseState) {
        Map<String, String> extras = new HashMap<>(4);
        extras.put("AI美颜滑竿值", String.valueOf(strengthSeekBar.getProgress()));
        extras.put("是否购买",
                (purchaseState == 0) ? "已购买" :
                        ((purchaseState == 1) ? "未购买可试用" : "未购买不可试用"));

    }

    @Override
    protected NativeController createEngine() {
        // Created on the first call; later calls return the same instance that aiController holds.
        if (aiController == null) {
            aiController = new AiBeautyEngine();
        }
        return aiController;
    }

    @Override
    public void onPreviewStart() {
        // Ignores the press-to-preview gesture while the barrier is up.
        if (!interactionEnabled) return;
        super.onPreviewStart();
    }

    @Override
    protected void onApplyRequested() {
        // Picks the reporting state with the same checks as checkUnlockState, minus the reward and
        // one-off feature unlocks. It then runs the real gate in checkUnlockState.
        if (VipUtils.isVip() ||
                FilterPreferences.isPurchased(UNLOCK_KEY)) {
            reportPurchaseState(0);
        } else {
            if (TrialQuota.getUsedCount() < TrialQuota.FREE_COUNT) {
                reportPurchaseState(1);
            } else if (VipUtils.isAdAvailable(mActivity)) {
                if (DeviceCheck.isSupported()) {
                    if (PurchaseManager.getInstance().canTry()) {
                        reportPurchaseState(1);
                    } else {
                        reportPurchaseState(2);
                    }
                } else {
                    reportPurchaseState(2);
                }
            } else {
                reportPurchaseState(2);
            }
        }
        checkUnlockState();
    }

    @Override
    protected void onUnlockRequired() {
        super.onUnlockRequired();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_beauty, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interactionEnabled) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View bottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        clickBarrier = view.findViewById(R.id.clickBarrier);
        ViewUtils.adaptBottomMenu(mActivity, bottomMenu);
        String title = getString(R.string.beauty_main_ai_beauty);
        final TextView titleView = view.findViewById(R.id.tv_beauty_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.beauty_main_ai_beauty);
        }
        final View progressBar = view.findViewById(R.id.pb_ai_beauty_loading);
        previewLoader = new PreviewLoader(this, (ViewGroup) view, false);
        previewImage = view.findViewById(R.id.source_image_view);
        TextView freeTimeView = view.findViewById(R.id.free_time);
        // Clamped so the counter never goes negative; if the used count is two over the free
        // count, freeTime is -2 and 0 is shown.
        int freeTime = TrialQuota.FREE_COUNT - TrialQuota.getUsedCount();
        if (freeTime < 0) {
            freeTime = 0;
        }
        freeTimeView.setText(getString(R.string.beauty_free_uses_left) + freeTime);
        // VIP and purchase users have no quota, so the counter is hidden for them.
        if (VipUtils.isVip() || FilterPreferences.isPurchased(UNLOCK_KEY)) {
            freeTimeView.setVisibility(View.GONE);
        }

        strengthSeekBar = view.findViewById(R.id.sb_ai_beauty_strength);
        strengthSeekBar.setOnSeekBarChangeListener(new StrengthChangeListener(this, titleView));
        // Restores the saved strength; the change listener also receives titleView.
        strengthSeekBar.setProgress(TrialQuota.getStrength());
        // When the engine already holds a result, it is shown at once. startProcess is posted to
        // the main handler, so it runs after this view setup returns.
        if (aiController != null && aiController.getNativeBitmap() != null) {
            Bitmap showImage = aiController.getNativeBitmap().getImage();
            if (com.meitu.library.h.b.a_2.e(showImage)) {
                previewImage.setImageBitmap(showImage);
            }
            Bitmap edited = aiController.getNativeBitmap().getImage();
            if (com.meitu.library.h.b.a_2.e(edited)) {
                final String effect = FaceEditManager.getInstance().getEffectName();
                MainHandler.get().post(() -> previewLoader.startProcess(effect, edited, aiController.getFaceData(), null, null, true));
            }
        }
        // Passes the same engine image to setBlurDarkBitmap.
        if (aiController != null && aiController.getNativeBitmap() != null) {
            Bitmap showImage = aiController.getNativeBitmap().getImage();
            if (com.meitu.library.h.b.a_2.e(showImage)) {
                previewImage.setBlurDarkBitmap(showImage);
            }
        }
        // Touches stay blocked until a successful result's reveal animation ends. Codes 2 and 3
        // ask for unlock; any failure code hides the spinner and releases the barrier.
        setBarrierClickable(true);
        // The observer is tied to this fragment's lifecycle, and null results are ignored.
        previewLoader.getResultData().observe(this, res -> {
            if(res == null){
                return;
            }
            // On code 0, the barrier is released only when the reveal animation ends. The overlay
            // alpha starts at the saved strength, so 70 gives 0.7.
            if(res.getCode() == 0){
                if(DialogUtils.isDebug()){
                    ToastUtil.showShort(mActivity, "基准图："+(TrialQuota.isDarkSkinModel()?"黑种人":"黄种人"));
                }
                previewImage.setAnimationEndAction(() -> {
                    //允许点击
                    setBarrierClickable(false);
                });
                progressBar.setVisibility(View.GONE);
                previewImage.setFilterBitmap(res.getBitmap());
                previewImage.setFilterAlpha(1.0f * TrialQuota.getStrength() / 100);
            }else{
                progressBar.setVisibility(View.GONE);
                setBarrierClickable(false);
                if (res.getCode() == 3 || res.getCode() == 2) {
                    onUnlockRequired();
                }
            }
        });
    }

    @Override
    protected void onOriginalPreviewStart() {
        super.onOriginalPreviewStart();
        // Shows the unedited image while the compare gesture lasts; onOriginalPreviewEnd switches
        // it back.
        previewImage.setShowOriginalBitmap(true);
    }

    @Override
    protected void onUnsupported() {
        super.onUnsupported();
        ToastUtils.show(mActivity, "AI美颜");
    }

    @Override
    protected void onUnavailable() {
        super.onUnavailable();
        ToastUtils.show(mActivity, "AI美颜");
    }

    @Override
    protected void onRetryUnlock() {
        super.onRetryUnlock();
        // A retry request runs the whole unlock gate again.
        checkUnlockState();
    }

    @Override
    protected void onOriginalPreviewEnd() {
        super.onOriginalPreviewEnd();
        previewImage.setShowOriginalBitmap(false);
    }
}
