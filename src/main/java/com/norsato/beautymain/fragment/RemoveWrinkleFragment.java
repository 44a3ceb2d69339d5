/*
 * Lets the user paint a mask over wrinkles on a photo and hands each drawn mask, undo, cancel and
 * apply to background tasks that use one WrinkleController, with a loading indicator shown first.
 * Applying is gated: VIP users, devices where the wrinkle feature is unlocked, or a recorded
 * purchase go straight to the apply task; otherwise it starts an in-app purchase flow, shows a
 * tip, or opens a premium dialog. Purchase state is kept through DeviceCheck and can be restored
 * from billing history, which also marks matching filters, AR materials and effect groups as paid.
 * Helper classes reach private members through static accessors, and login results arrive as
 * EventBus events, so the fragment registers before launching login and unregisters when the event
 * arrives or the view is destroyed.
 */
package com.norsato.beautymain.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.FilterPreviewStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.nativecontroller.WrinkleController;
import com.norsato.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.norsato.billing.server.GoodsVerifier;
import com.norsato.billing.BillingManager;
import com.norsato.billing.model.PurchasedGoods;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.DialogUtils;
import com.norsato.util.NetworkUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.AlertHelper;
import com.norsato.util.DialogUtils2;
import com.norsato.util.MainHandler;
import com.norsato.widget.ChooseThumbView;
import com.norsato.widget.LoadingView;
import com.norsato.widget.PressTextView;
import com.norsato.widget.VideoPlayView;
import com.action.Action;
import com.elrovio.camera.montage.MontageGoodsManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.util.net.NetworkUtil;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.meitu.template.bean.FilterGroup;
import com.meitu.template.widget.TipToast;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.LogActivity;

import app.common.prefs.DeviceCheck;
import app.common.prefs.VipUtils;
import app.common.prefs.FilterPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去皱
 */
public class RemoveWrinkleFragment extends BaseBeautyModuleFragment implements DrawMaskImageView.OnDrawMaskListener, DrawMaskImageView.PaintAppearanceDrawer {
    static final String TAG = "RemoveWrinkleFragment";
    /**
     * Product id of the wrinkle unlock, used by queryPurchases and restoreCheck; verifyPurchase
     * and restorePurchasedItems spell the same value as a literal, so a change must be made in all
     * of these places.
     */
    public static final String SKU_FIRM_ID = "sku_firm";
    DrawMaskImageView drawMaskView;
    WrinkleController nativeController;
    private Button goHomeButton;
    private Button purchaseButton;
    private ImageButton undoButton;
    private String wrinkleTitle = "";
    /**
     * Loaded from DeviceCheck.isShowGoHome in onViewCreated; while it is true the go-home button
     * is shown and onBack does nothing.
     */
    private boolean showWrinkleVideo = false;
    /**
     * Becomes true on the first onDrawStart; nothing in this class sets it back to false.
     */
    protected boolean initialized = false;
    private ImageView helpGifView;
    private ProgressBar progressBar;
    View helpView;
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_OTHER = 4097;

    /**
     *购买成功之后的对话框
     */
    Dialog restoreDialog;
    boolean rewardVideoClicked;
    private ChooseThumbView thumbView;
    /**
     * Read from DeviceCheck in onViewCreated and set by onPurchaseSucceeded; while true,
     * applyWrinkle skips the purchase checks and the reward-video frame is hidden.
     */
    boolean hasPurchased;
    /**
     * Read by onFinishEvent after login to choose between restoring purchase history and the
     * verify or purchase path.
     */
    boolean pendingPurchaseFlow;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True when there is no host activity or it is finishing; each background task is started only
     * when this is false.
     */
    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    @Override
    public void onDrawStart() {
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Creates the controller lazily, so every later call returns the same WrinkleController that
     * the tasks and the null checks elsewhere rely on.
     */
    @Override
    protected NativeController createController() {
        if (null == nativeController) {
            nativeController = new WrinkleController();
        }
        return nativeController;
    }

    @Override
    public void onDrawCancel() {
    }

    /**
     * While the go-home mode is active, back presses are swallowed and the base back handling does
     * not run.
     */
    @Override
    public void onBack() {
        if (showWrinkleVideo) {
            return;
        }
        super.onBack();
    }

    /**
     * Reports code 0 for VIP or unlocked devices, 1 when in-app purchase is enabled and supported
     * and PurchaseManager is available, and 2 otherwise; applyWrinkle then repeats the checks
     * itself to decide what really happens.
     */
    @Override
    protected void onApply() {
        if (VipUtils.isVip() || DeviceCheck.isWrinkleUnlocked(hostActivity)) {
            reportPurchaseStatus(0);
        } else if (VipUtils.isInAppPurchaseEnabled(hostActivity) && DeviceCheck.isInAppSupported()) {
            if (PurchaseManager.getInstance().isAvailable()) {
                reportPurchaseStatus(1);
            } else {
                reportPurchaseStatus(2);
            }
        } else {
            reportPurchaseStatus(2);
        }
        applyWrinkle();
    }

    /**
     * 祛皱
     */
    final void applyWrinkle() {
        // The unlocked path shows loading and runs WrinkleApplyTask off the UI thread, and it
        // returns even when the activity is gone, so a locked-feature flow is never started for an
        // unlocked user.
        if (VipUtils.isVip() || DeviceCheck.isWrinkleUnlocked(hostActivity) || hasPurchased) {
            if (hostActivity != null && nativeController != null && !isActivityGone()) {
                Action.myLogs("1111111111111");
                showLoading();
                TaskExecutor.execute(new WrinkleApplyTask(this, "Wrinkle Apply"));
            }
            return;
        }
        // Locked path: with in-app purchase enabled the purchase flow starts only if in-app is
        // supported and PurchaseManager is available, and a tip is shown in both failure cases;
        // without it the premium dialog opens.
        if (VipUtils.isInAppPurchaseEnabled(hostActivity)) {
            Action.myLogs("2222222222222");
            if (DeviceCheck.isInAppSupported()) {
                if (PurchaseManager.getInstance().isAvailable()) {
                    showPurchaseFlow();
                } else {
                    ToastUtils.showTip(hostActivity, "\u795b\u76b1");
                }
            } else {
                ToastUtils.showTip(hostActivity, "\u795b\u76b1");
            }
        } else {
            Action.myLogs("3333333333");
            showPremiumDialog();
        }
    }

    @Override
    protected void onCancel() {
        // Without a usable activity nothing happens; the base cancel runs only through
        // cancelWithoutTask, which the cancel task can call.
        if (null != hostActivity && nativeController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new WrinkleCancelTask(this, "Wrinkle Cancel"));
        }
    }

    @Override
    protected void onUnlockControls() {
        setControlsEnabled(true);
    }

    @Override
    protected void onLockControls() {
        setControlsEnabled(false);
        // Locking the controls also hides the help, so help does not stay on screen during
        // processing.
        hideHelp();
    }

    @Override
    protected void onLeave() {
        // Only an on-screen tip is torn down: the field is cleared before the animator is
        // cancelled, then the tip layout and overlay are hidden; state 6 is reported in every
        // case.
        View view = tipView;
        if (view != null && view.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            hideOverlay();
        }
        reportState(6);
    }

    @Override
    protected void onPurchaseFailed() {
        super.onPurchaseFailed();
        ToastUtils.showTip(hostActivity, "\u795b\u76b1");
    }

    @Override
    protected void onInAppNotSupported() {
        super.onInAppNotSupported();
        ToastUtils.showTip(hostActivity, "\u795b\u76b1");
    }

    @Override
    protected void onPurchaseSucceeded() {
        super.onPurchaseSucceeded();
        // The flag is set before calling applyWrinkle so its first check passes even if
        // DeviceCheck has not yet recorded the purchase.
        hasPurchased = true;
        applyWrinkle();
    }

    @Override
    protected void onProcessingStart() {
        setControlsEnabled(false);
    }

    /**
     * Posts to the UI thread through runOnUiThread, so background tasks can call it through
     * setControlsEnabledFrom; it does nothing when there is no host activity.
     */
    private void setControlsEnabled(boolean enabled) {
        if (hostActivity == null) {
            return;
        }

        hostActivity.runOnUiThread(new WrinkleControlsRunnable(this, enabled));
    }

    private void reportPurchaseStatus(@BeautyDataStore.PurchaseState int state) {
        // the status map is built but not sent anywhere
        new HashMap<String, String>(4).put("\u662f\u5426\u8d2d\u4e70", state == 0 ? "\u5df2\u8d2d\u4e70"
                : state == 1 ? "\u672a\u8d2d\u4e70\u53ef\u8bd5\u7528" : "\u672a\u8d2d\u4e70\u4e0d\u53ef\u8bd5\u7528");
    }

    /**
     * The enabled state is always applied, but the button is visible only when it is enabled and
     * READ_EXTERNAL_STORAGE is granted; without the permission it stays hidden.
     */
    protected void setUndoEnabled(boolean enabled) {
        if (hostActivity == null)
            return;
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
            if (NetworkUtils.checkPermission(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (enabled) {
                    undoButton.setVisibility(View.VISIBLE);
                } else {
                    undoButton.setVisibility(View.GONE);
                }
            } else {
                undoButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the prompt text first; when the user has purchased or is offline, the whole
     * fl_look_video frame is hidden at the end.
     */
    private void initRewardVideo(View view) {
        if (hostActivity == null) {
            return;
        }
        PressTextView tv_look_video = (PressTextView) view.findViewById(R.id.tv_look_video);
        FrameLayout fl_look_video = (FrameLayout) view.findViewById(R.id.fl_look_video);
        LoadingView pb_video_loading = (LoadingView) view.findViewById(R.id.pb_video_loading);

        tv_look_video.setVisibility(View.VISIBLE);
        if (!hasPurchased && NetworkUtil.isConnected((Context) hostActivity)) {
            hostActivity.getString(R.string.remove_wrinkle_reward_video_id);
            // no reward video is ever loaded, so these branches never run
            if (0 != 0) {
                hostActivity.getString(R.string.remove_wrinkle_reward_video_id);
                if (0 != 0) {
                    fl_look_video.setClickable(true);
                    tv_look_video.setVisibility(View.VISIBLE);
                    pb_video_loading.setVisibility(View.GONE);
                } else {
                    if (NetworkUtil.isConnected((Context) hostActivity)) {
                        fl_look_video.setClickable(false);
                        tv_look_video.setVisibility(View.INVISIBLE);
                        pb_video_loading.setVisibility(View.VISIBLE);
                    }
                    tv_look_video.setEnabled(false);
                }
                fl_look_video.setOnClickListener(v -> {
                    if (0 != 0 && 0 == 0) {
                        if (NetworkUtil.isConnected((Context) hostActivity)) {
                            rewardVideoClicked = true;
                            fl_look_video.setClickable(false);
                            tv_look_video.setVisibility(View.INVISIBLE);
                            pb_video_loading.setVisibility(View.VISIBLE);
                        } else {
                            DialogUtils2.showAlert((Context) hostActivity,
                                    hostActivity.getString(R.string.failed_to_load), getString(R.string.ok),
                                    (AlertHelper.OnButtonClickListener) null);
                        }
                    }
                });
                return;
            }
        }
        fl_look_video.setVisibility(View.GONE);
        Log.d("kxm log", "initRewardVideoAd ---1:");
    }

    /**
     * An empty or null price gives the generic label; a price such as "1.99" is formatted into the
     * unlock string. The click listener is attached in both cases and the progress bar is hidden,
     * but with no host activity a priced label keeps its old text.
     */
    private void updatePurchaseButton(String weekPrice) {
        if (TextUtils.isEmpty(weekPrice)) {
            if (purchaseButton != null) {
                purchaseButton.setText(R.string.remove_wrinkle_purchase);
                purchaseButton.setOnClickListener(purchaseClickListener);
            }
        } else {
            if (purchaseButton != null) {
                if (hostActivity != null) {
                    purchaseButton.setText(String.format(hostActivity.getString(R.string.remove_wrinkle_unlock_purchase), weekPrice));
                }
                purchaseButton.setOnClickListener(purchaseClickListener);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener purchaseClickListener = new WrinklePurchaseClickListener(this);

    /**
     * Shows loading, then checks the wrinkle product with GoodsVerifier; WrinkleVerifyCallback
     * handles the result.
     */
    final void verifyPurchase() {
        showLoading();
        GoodsVerifier.verifyGoods("sku_firm", new WrinkleVerifyCallback(this));
    }

    private void fetchGoods() {
        showLoading();
        // The goods list is handled by WrinkleGoodsCallback, which can update the button text
        // through access$8400.
        GoodsVerifier.fetchGoods(new WrinkleGoodsCallback(this));
    }

    /**
     * Registers with EventBus before launching login from source 3, so the FinishEvent reaches
     * onFinishEvent. It must not be called again before onFinishEvent or onDestroyView
     * unregisters, because EventBus rejects registering the same subscriber twice.
     */
    final void finishWithResult() {
        EventBus.getDefault().register(this);
        LogActivity.launch(hostActivity, 3, (activity, success) -> activity.finish());
    }

    final void showRestoreFailedDialog() {
        // The dialog is shown only while the fragment is added and visible, so a late callback
        // after leaving the page shows nothing.
        if (isAdded() && isVisible()) {
            DialogUtils.showDialog(hostActivity, null, ResourceUtils.getString(R.string.purchase_restore_failed), getString(R.string.solve_now),
                    (dialog, which) -> ToastUtils.showTip((Context) hostActivity, "\u795b\u76b1"), null, true);
        }
    }

    private DialogInterface.OnShowListener showListener = new WrinkleDialogShowListener(this);

    final void buildChannelBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", DialogUtils.getChannel((Context) hostActivity));
    }

    /**
     * The tip layout is always shown; the help video plays only when the SP_KEY_SHOW_WRINKLE_VIDEO
     * preference is true.
     */
    final void showHelpView() {
        tipLayout.setVisibility(View.VISIBLE);
        if (DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_WRINKLE_VIDEO")) {
            showHelpVideo();
        }
    }

    final void onPurchaseUnlocked() {
        // The purchase is stored first; the help view is shown only if a restore dialog exists to
        // dismiss.
        DeviceCheck.setWrinklePurchased(hostActivity, true);
        Dialog dialog = restoreDialog;
        if (dialog != null) {
            dialog.dismiss();
            showHelpView();
        }
    }

    final void queryInAppPurchases() {
        // Offline, a network-error toast is shown and billing is not contacted; online, the
        // history query starts only after the billing connection is up and is handled by
        // WrinkleRestoreListener.
        if (!NetworkUtil.isConnected(BaseApplication.getApplication())) {
            TipToast.show(R.string.web_net_error);
            return;
        }
        BillingManager.getInstance().startConnection(() -> BillingManager.getInstance().getBillingClient()
                .queryPurchaseHistoryAsync("inapp", new WrinkleRestoreListener(this)));
    }

    /**
     * 查询购买道具
     */
    final void queryPurchases() {
        // The listener must be set before queryPurchase so it receives that query's result.
        BillingManager.getInstance().setPurchaseListener(new WrinklePurchaseListener(this));
        BillingManager.getInstance().queryPurchase(RemoveWrinkleFragment.SKU_FIRM_ID);
    }

    final void restoreCheck() {
        // Starts the billing purchase flow for the wrinkle product on the current activity.
        BillingManager.getInstance().launchPurchase(getActivity(), RemoveWrinkleFragment.SKU_FIRM_ID, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_wrinkle,
                container, false);
        thumbView = (ChooseThumbView) view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbListener());
        // Position 1 matches the 0.25 brush size that onEnterAnimationEnd applies, because
        // onPositionChanged maps an index to index / 4.
        thumbView.setmPosition(1);
        drawMaskView = (DrawMaskImageView) view.findViewById(R.id.iv_beauty_remove_wrinkle_view);
        drawMaskView.setOnDrawMaskListener(this);
        drawMaskView.setCustomPaintAppearanceDrawer(this);
        undoButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(new WrinkleUndoClickListener(this));
        // The undo button starts disabled and hidden until a mask has been applied.
        setUndoEnabled(false);
        goHomeButton = (Button) view.findViewById(R.id.btn_beauty_go_home);
        return view;
    }

    /**
     * 撤销去皱
     */
    protected void undoWrinkle() {
        // Runs WrinkleUndoTask behind the loading indicator; it does nothing without a controller
        // or a usable activity.
        if (nativeController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new WrinkleUndoTask(this, "Wrinkle Undo"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wrinkleTitle = getString(R.string.beauty_main_remove_wrinkle);
        titleView.setText(wrinkleTitle);
        // The go-home flag is read and then cleared in DeviceCheck, so the button appears only on
        // the first entry that finds it set.
        showWrinkleVideo = DeviceCheck.isShowGoHome(hostActivity);
        if (showWrinkleVideo) {
            goHomeButton.setVisibility(View.VISIBLE);
            DeviceCheck.setShowGoHome(hostActivity, false);
            goHomeButton.setOnClickListener(new WrinkleGoHomeClickListener(this));
        } else {
            goHomeButton.setVisibility(View.GONE);
        }

        if (NetworkUtils.checkPermission(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            undoButton.setVisibility(View.GONE);
        }

        if (!VipUtils.isSubscribed()) {
            getString(R.string.remove_wrinkle_reward_video_id);
        }
        // Loaded last, so the purchase state from storage is in place before any apply.
        hasPurchased = DeviceCheck.isWrinklePurchased(hostActivity);
    }

    protected void refreshView() {
        if (null != hostActivity && nativeController != null) {
            // The refresh runs on the UI thread through WrinkleRefreshRunnable; it is skipped
            // until both the host activity and the controller exist.
            hostActivity.runOnUiThread(new WrinkleRefreshRunnable(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (helpGifView != null) {
            // Clearing the image with resource 0 removes the help image from the view when the
            // view is torn down.
            helpGifView.setImageResource(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared BillingManager when this fragment is destroyed.
        BillingManager.getInstance().release();
    }

    @Override
    public synchronized void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        showHelpView();
        // Progress 0.25 gives a radius of (0.25 × 20 + 12) / 2 = 8.5 dp, matching the thumb's
        // starting position 1.
        applyBrushSize(0.25f, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Progress 0 to 1 maps linearly to a radius of 6 to 16 dp before converting to pixels; for
     * example, 0.5 gives (10 + 12) / 2 = 11 dp.
     */
    private void applyBrushSize(float progress, boolean showPaintAnim) {
        //画笔大小，从12-32，对应完美祛痘的6-16的半径
        float size = DensityUtil.dpToPx((progress * 20.0f + 12.0f) / 2.0f); //半径大小
        drawMaskView.setPaintSize(size, showPaintAnim);//绘图view半径大小
    }

    /**
     * Dragging and snapping both resize the brush with the change animation; onStop turns that
     * animation off.
     */
    private class ThumbListener implements ChooseThumbView.ThumbChangeListener {
        @Override
        public void onProgressChanged(float temp) {
            applyBrushSize(temp, true);
        }

        @Override
        public void onStop() {
            drawMaskView.setShowPaintChangeAnim(false);
        }

        @Override
        public void onPositionChanged(int index) {
            // Maps a thumb index to progress in quarters, for example index 3 gives 0.75 and a
            // radius of 13.5 dp.
            applyBrushSize(index / 4f, true);
        }
    }

    @Override
    public boolean drawPaintAppearance(@NonNull Canvas canvas, @NonNull Paint paint, int color, float radius, float strokeWidth, float x, float y) {
        //绘制颜色
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽度
        paint.setStrokeWidth(strokeWidth);
        //绘制圆
        canvas.drawCircle(x, y, radius, paint);
        return true;
    }

    @Override
    public void onMaskDrawn(@Nullable Bitmap bitmap) {
        if (nativeController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new WrinkleConfirmTask(this, "Wrinkle Confirm", bitmap));
        }
    }

    public void showHelpGif(VideoPlayView playView) {
        // Hides the help's start picture 800 ms later, posted on the play view so it runs on that
        // view's thread.
        playView.postDelayed(() -> helpView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.INVISIBLE), 800L);
    }

    public void showGifHelp(VideoPlayView playView, String gifUrl) {
        // Posts to the main thread so callers on other threads can start the help video safely
        // through WrinkleHelpVideoRunnable.
        MainHandler.get().post(new WrinkleHelpVideoRunnable(this, playView, gifUrl));
    }

    public void showPremiumDialog() {
        Action.showDialogPremium(hostActivity);
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

    /**
     * Marks every listed filter preview, AR goods id, AR paid record and effect group found in the
     * purchased goods as paid. Only the wrinkle product decides which toast appears; the other
     * items are restored silently. Requires a non-null host activity.
     */
    private void restorePurchasedItems(PurchasedGoods purchasedSkus) {
        List<String> filterPreviewIds = FilterPreviewStore.getInstance().getPreviewIds();
        if (filterPreviewIds != null && filterPreviewIds.size() > 0) {
            for (String filterPreviewId : filterPreviewIds) {
                if (purchasedSkus.contains(filterPreviewId)) {
                    FilterPreferences.setGoodsPaid(filterPreviewId, true);
                }
            }
        }

        List<String> arMaterialIds = MontageGoodsManager.getInstance().getGoodsIds();
        if (arMaterialIds != null && arMaterialIds.size() > 0) {
            for (String arMaterialId : arMaterialIds) {
                if (purchasedSkus.contains(arMaterialId)) {
                    FilterPreferences.setGoodsPaid(arMaterialId, true);
                }
            }
        }

        // 以GoodsID方式存在于ArMaterialPaidInfo
        MaterialManager materialManager = MaterialManager.getInstance(hostActivity.getApplication());
        // Matching records are collected first and written back in one updatePaidInfos call, which
        // is skipped when nothing matched.
        List<ArMaterialPaidInfo> paidInfos = materialManager.getPaidInfos();
        List<ArMaterialPaidInfo> updateList = new ArrayList<>();
        if (paidInfos != null) {
            for (ArMaterialPaidInfo info : paidInfos) {
                if (info != null && purchasedSkus.contains(info.getGoodsId())) {
                    info.setIsPaid(2);//设置为已购状态
                    updateList.add(info);
                }
            }
        }
        // 更新购买数据
        if (!updateList.isEmpty()) {
            materialManager.updatePaidInfos(updateList);
        }

        EffectMaterialManager effectManager = EffectMaterialManager.getInstance(hostActivity.getApplication());
        List<FilterGroup> filterGroups = effectManager.getFilterGroups();
        if (filterGroups != null) {
            for (FilterGroup group : filterGroups) {
                // Groups without paid info cannot be matched, so they are skipped.
                if (null == group.getPaidInfo()) {
                    continue;
                }
                if (purchasedSkus.containsPaidInfo(group.getPaidInfo())) {
                    group.setIsPaid(2);//设置为已购状态
                    effectManager.updateGroup(group);
                }
            }
        }

        // Tracks only the wrinkle product, which selects the restored toast and dismisses the
        // restore dialog.
        boolean isPurchasedFlow = false;
        if (purchasedSkus.contains("sku_firm")) {
            DeviceCheck.setWrinklePurchased(BaseApplication.getApplication(), true);
            isPurchasedFlow = true;
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait")) {
            FilterPreferences.setGoodsPaid("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait", true);
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse")) {
            FilterPreferences.setGoodsPaid("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse", true);
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance")) {
            FilterPreferences.setGoodsPaid("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance", true);
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover")) {
            FilterPreferences.setGoodsPaid("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover", true);
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight")) {
            FilterPreferences.setGoodsPaid("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight", true);
        }

        if (purchasedSkus.contains("com.drarerix.beauty.camera.plus.makeup.photo.editor.moviemodelpackage7")) {
            FilterPreferences.setMoviePackagePaid(BaseApplication.getApplication(), true);
        }

        if (isPurchasedFlow) {
            ToastUtil.showLong(hostActivity, R.string.purchases_restored);
            if (restoreDialog != null) {
                restoreDialog.dismiss();
            }
        } else {
            ToastUtil.showLong(hostActivity, R.string.restore_purchases_null_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(LogActivity.FinishEvent finishEvent) {
        // Events from other login sources are ignored and leave the subscription in place; a
        // matching event unregisters first so it is handled once.
        if (finishEvent.getFrom() != 3) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // Without a pending purchase flow, purchase history is restored; otherwise a required
        // refresh verifies the purchase, and if none is needed the purchase flow is launched.
        if (!pendingPurchaseFlow) {
            queryInAppPurchases();
            return;
        }
        if (finishEvent.isRefreshRequired()) {
            verifyPurchase();
        } else {
            restoreCheck();
        }
    }

    // accessors used by the helper classes of this package
    static void cancelWithoutTask(RemoveWrinkleFragment fragment) {
        fragment.callSuperOnCancel();
    }

    static void applyWithoutTask(RemoveWrinkleFragment fragment) {
        fragment.callSuperOnApply();
    }

    static void setControlsEnabledFrom(RemoveWrinkleFragment fragment, boolean enabled) {
        fragment.setControlsEnabled(enabled);
    }

    static void access$8400(RemoveWrinkleFragment fragment, String weekPrice) {
        fragment.updatePurchaseButton(weekPrice);
    }

    static void access$8500(RemoveWrinkleFragment fragment, PurchasedGoods purchasedSkus) {
        fragment.restorePurchasedItems(purchasedSkus);
    }

    /**
     * Needed because a static accessor cannot call super on the fragment.
     */
    private void callSuperOnCancel() {
        super.onCancel();
    }

    private void callSuperOnApply() {
        super.onApply();
    }
}
