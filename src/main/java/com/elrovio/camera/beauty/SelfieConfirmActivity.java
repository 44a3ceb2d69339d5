/*
 * Runs the confirm screen shown after a selfie is taken or picked: it displays the photo, layers
 * filter, color-plus and beauty bitmaps from the view model onto the gesture image view, and lets
 * the user save, edit or share. onCreate inflates the binding and gets the view model, then
 * initViews wires the click and watermark listeners, and bindViewModel subscribes to the view
 * model's events that drive the UI. A save, edit or share tap goes through onActionSelected, which
 * marks the screen busy and either runs the AR material check or starts the loading animation.
 * When the save-state event later reports completion, the stored pendingType is performed. The
 * fields pendingType, materialReady, pendingAr and backEnabled are the state shared between these
 * callbacks and must stay in step.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aa.Analytic;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.utils.SaveGuideManager;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.referral.ReferralDialog;
import com.norsato.statistics.Analytics;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LayoutUtil;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.SaveLoadingView;
import com.norsato.widget.dialog.ArDiyDialog;
import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.CameraConfirmCallback;
import com.elrovio.camera.ConfirmController;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.montage.MontageAdjustUtil;
import com.elrovio.camera.montage.MontageBindSharerActivity;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.CameraState;
import com.config.GetData;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySelfieconfirmBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.listener.PremiumListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.session.ActivityStarter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import app.common.prefs.WebEntryHelper;

/**
 * Confirm screen that also acts as click, gesture, premium and confirm-callback listener, so views
 * and helpers report back to this one instance.
 */
public class SelfieConfirmActivity extends BaseCameraConfirmActivity implements View.OnClickListener,
        GestureImageView.OnGestureListener, PremiumListener, CameraConfirmCallback {
    public static final String IMAGE_PATH_KEY = "IMAGE_PATH";
    /**
     * Sentinel written into pendingType once a save-driven action has been performed, so a stale
     * type is not reused.
     */
    private static final int NO_PENDING_TYPE = -1;

    /**
     * Action type waiting for the save to finish; set by onActionSelected and onActivityResult,
     * performed and cleared by the save-state observer, and retried after a successful request-35
     * result.
     */
    int pendingType;
    SelfieConfirmViewModel viewModel;
    ActivitySelfieconfirmBinding binding;

    private MakeupController makeupController;
    private FilterController filterController;
    private Dialog dialog;
    private WaterTipsController waterTipsController;
    private boolean dialogShown;
    private Dialog reportDialog;
    private ArDiyDialog arDiyDialog;
    private ConfirmController confirmController;
    private SelfiePhotoData photoData;
    /**
     * Mirrors the busy state (setBusy sets and clears it), which lets the material-loading
     * observer replay the AR check for an action already in progress.
     */
    private boolean pendingAr;
    private ActivityStarter activityStarter = new ActivityStarter();
    /**
     * Action type remembered while the AR DIY dialog is open; onActivityResult uses it for request
     * 8667, turning 2 into 0.
     */
    private int pendingEditType = 0;
    /**
     * Last value from the material-loading event; while false, actions go through proceedWithAr
     * instead of starting the loading animation directly.
     */
    private boolean materialReady = true;
    /**
     * onBackPressed does nothing while this is false; setBusy(true) and
     * setInteractionEnabled(true) clear it.
     */
    private boolean backEnabled = true;

    /**
     * Null-safe dismissal, used both when returning from request 8667 and in onDestroy.
     */
    private void dismissArDiyDialog() {
        if (arDiyDialog != null) {
            arDiyDialog.dismiss();
        }
    }

    /**
     * Subscribes to the view model's events with this activity as lifecycle owner. It must run
     * after binding, viewModel and waterTipsController exist, because the observers use all three.
     */
    private void bindViewModel() {
        viewModel.getMaterialLoadingEvent().observe(this, isComplete -> {
            if (isComplete != null) {
                materialReady = isComplete;
                // The AR check is replayed only when the event carries false while an action is
                // pending; a true value just updates materialReady.
                if (pendingAr && !isComplete) { //已pending，且完成
                    proceedWithAr(pendingType);
                }
            }
        });
        // A false event is handled in stages: a running animation is stopped first; if nothing is
        // animating and the save is not done the button resets; only once the save is done is the
        // pending action performed and the busy and pressed states cleared.
        viewModel.getSaveStateEvent().observe(this, saving -> {
            if (saving != null) {
                if (saving) {
                    binding.saveLoadingView.startLoading();
                } else {
                    if (binding.saveLoadingView.isLoading()) {
                        binding.saveLoadingView.stopLoading();
                    } else {
                        if (!viewModel.isSaveDone()) {
                            binding.saveLoadingView.reset();
                        } else {
                            viewModel.performAction(pendingType);
                            pendingType = NO_PENDING_TYPE;
                            setBusy(false);
                            setButtonsPressed(false);
                        }
                    }
                }
            }
        });
        // Any non-null error value, even false, shows the failure toast and closes the page.
        viewModel.getSaveErrorEvent().observe(this, isError -> {
            if (isError != null) {
                Toast.makeText(this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                finish();
            }
        });


        binding.setShowActions(true);

        // The payload is ignored; any emission hides the color-plus switch.
        viewModel.getHideColorPlusEvent().observe(this, ppp -> {
            binding.setShowColorPlus(false);
        });

        // Caches the photo data for the rest of the screen, then sizes and configures the views
        // from it.
        viewModel.getPhotoDataEvent().observe(this, photoData -> {
            if (photoData != null) {
                this.photoData = photoData;

                // A web entry that started from the album has nothing left to save, so the button
                // shows its done state straight away.
                if (WebEntryHelper.isFromWeb() && photoData.ismFromAlbum()) {
                    binding.saveLoadingView.showDoneState();
                }
                Filter filter = this.photoData.getFilter();
                if (filter != null && !this.photoData.isLastClickAr()) {
                    // A download is needed only for a filter whose group is not yet downloaded and
                    // only when the last click was not AR; loadFilterIfNeeded then shows or hides
                    // the paid-filter notice.
                    needFilterDownload = !FilterHelperFactory.getInstance().isGroupDownloaded(filter.getGroupNumber()) ? true : false;
                    loadFilterIfNeeded();
                }
                updateLayout(CameraState.getNavigationBarHeight(), photoData.ismIsFullScreen());

                binding.imageView.setWaterMarkBitmap(WaterMarkFactory.createWaterMark(photoData.getWaterEntity()));
                waterTipsController.setFullScreen(photoData.ismIsFullScreen());

                if (viewModel.supportsRotation()) {
                    // Orientation 0 stays 0, and any other value is mirrored: for example, 90
                    // becomes 270 degrees.
                    float rotation = photoData.getScreenOrientation() == 0 ? 0f : 360 - photoData.getScreenOrientation();
                    binding.imageView.initRotation(this, rotation);
                    // After a rotation the view reports a full-screen flag, which the view model
                    // maps before updateLayout restyles the bottom bar.
                    binding.imageView.setOnChangeListener(full -> updateLayout(CameraState.getNavigationBarHeight(), viewModel.isFullScreen(full)));
                }
                // Photos from a capture hide edit and share, leaving only save.
                if (photoData.ismCapture()) {
                    binding.editContainer.setVisibility(View.GONE);
                    binding.shareContainer.setVisibility(View.GONE);
                }
                // Album photos keep their layout; camera photos with ratio 2 or ratio 1 get a top
                // margin adjustment.
                if (!this.photoData.ismFromAlbum()) {
                    int mTakePictureRatio = this.photoData.mTakePictureRatio;
                    if (mTakePictureRatio == 2) {
                        LayoutUtil.setTopMargin(binding.imageView, CameraState.getSquareTopMargin());
                        LayoutUtil.setHeight(binding.imageView, com.meitu.library.h.c.b_2.k());
                    } else if (mTakePictureRatio == 1 && com.meitu.library.h.c.b_2.o()) {
                        LayoutUtil.setTopMargin(binding.imageView, CameraState.getTopBarHeight());
                    }
                }
                if (com.meitu.library.h.c.b_2.n()) {
                    binding.bottomBar.setPadding(0, 0, 0, com.meitu.library.h.c.b_2.b(40.0F));
                }
                // Filters flagged by FilterSelector are drawn with a software layer instead of
                // hardware acceleration.
                if (filter != null && FilterSelector.needsSoftwareLayer(filter.getFilterId().intValue())) {
                    binding.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // For AR group 6, the share-binding page may be opened; it is posted to the share
                // container so it starts after this observer returns.
                if (this.photoData.getArEntityGroupNumber() == 6) {

                    if (com.meitu.library.h.e.c_2.a((Context) this) && MontageAdjustUtil.shouldShowShare(this)) {
                        binding.shareContainer.post(() -> {
                            MontageBindSharerActivity.start(SelfieConfirmActivity.this, true);
                        });
                    }
                }
            }
        });

        // With AI beauty on, the filter bitmap is shown at once in mode 3 and the view model is
        // asked to process the AI beauty bitmap. Otherwise the color-plus transition runs after a
        // 100 ms delay.
        viewModel.getFilterBitmapEvent().observe(this, filterBitmap -> {
            if (filterBitmap != null) {
                if (confirmController != null && confirmController.isAiBeautyOn()) {
                    binding.imageView.setShowOriginalBitmap(false);
                    binding.imageView.setImageMode(3);
                    binding.imageView.setFilterBitmap(filterBitmap, false);
                    binding.imageView.setResultBitmap(filterBitmap, false);
                    viewModel.processBitmap(confirmController.getAiBeautyBitmap(), false, true, true);
                } else {
                    new Handler().postDelayed(() -> applyFilterBitmap(true, filterBitmap, 3), 100L);
                }
            }
        });

        // The original bitmap is always displayed; the watermark tips are resized to its pixel
        // size only when the controller, photo data and bitmap are all present.
        viewModel.getOriginalBitmapEvent().observe(this, bitmap->{
            binding.imageView.setImageBitmap(bitmap);
            binding.imageView.setShowOriginalBitmap(true);
            if (waterTipsController == null || photoData == null || bitmap == null) {
                return;
            }
            if (viewModel.supportsRotation()) {
                waterTipsController.updateSize(bitmap.getWidth(),bitmap.getHeight(),false);
            } else {
                waterTipsController.updateSize(bitmap.getWidth(),bitmap.getHeight(),false);
            }
        });
        // The beauty result is handed to confirmController before being shown in mode 1, so the
        // controller and the view hold the same bitmap.
        viewModel.getBeautyBitmapEvent().observe(this, filterBitmap -> {
            confirmController.setBeautyBitmap(filterBitmap);
            binding.imageView.setShowOriginalBitmap(false);
            binding.imageView.setFilterBitmap(filterBitmap, false);
            binding.imageView.setImageMode(1);
            binding.imageView.setResultBitmap(filterBitmap, false);
        });
        // Processing blocks the screen: true makes the touch mask absorb touches and disables
        // back, while null or false restores them.
        viewModel.getProcessingEvent().observe(this, isOn -> {
            if (isOn != null && isOn) {
                setInteractionEnabled(true);
                binding.setProcessing(true);
            } else {
                setInteractionEnabled(false);
                binding.setProcessing(false);
            }
        });
        viewModel.getFinishEvent().observe(this, t -> {
            if (t != null && t) {
                finish();
            }
        });

        // The result value is ignored; the save view follows the loading event's current value,
        // starting on true and resetting a running animation otherwise.
        viewModel.getSaveResultEvent().observe(this, result -> {
            if (Boolean.TRUE.equals(viewModel.getLoadingEvent().getValue())) {
                binding.saveLoadingView.startLoading();
            } else if (binding.saveLoadingView.isLoading()) {
                binding.saveLoadingView.reset();
            }
        });

        viewModel.getMessageEvent().observe(this, identity -> ConfirmEventHelper.handle(this, identity));

        viewModel.getSaveSuccessEvent().observe(this, success->{
            if (success != null && success) {
                // After a successful save the save guide may be shown before the page closes.
                checkSegmentationAndExit();
            }
        });
        // Non-VIP users with a purchase history get their purchases refreshed before the editor
        // opens with the image path and source 39; this page then closes.
        viewModel.getEditEvent().observe(this, path->{
            if (!VipUtils.isVip() && VipUtils.hasPurchaseHistory() && DeviceCheck.isAvailable()) {
                getApplication();
                PurchaseManager.getInstance().refreshPurchases();
            }
            Intent intent = new Intent(this, BeautyActivity.class);
            intent.putExtra("EXTRA_IMAGE_PATH", path);
            intent.putExtra("EXTRA_FROM", 39);
            startActivity(intent);
            finish();
        });


        viewModel.getShareEvent().observe(this, photoData -> {
            viewModel.showShare(this,photoData);
            binding.shareLayout.setVisibility(View.VISIBLE);
        });

        viewModel.getSaveHandlerEvent().observe(this, sharePermHandler -> handleSave(sharePermHandler));


        viewModel.getArMessageEvent().observe(this, arBean -> ConfirmEventHelper.handle(this, arBean));
        // Closes the page unless the referral dialog was shown instead, which leaves the page open
        // beneath it.
        viewModel.getShareEndEvent().observe(this,success->{
            if (!showReferralIfNeeded()) {
                finish();
            }
        });

        viewModel.getSaveButtonStateEvent().observe(this, show->{
            if (show != null) {
                if (show) {
                    binding.saveLoadingView.showSaveState();
                } else {
                    binding.saveLoadingView.showDoneState();
                }
            }
        });
        // A granted reward is forwarded to the view model and reported as handled; when no ad
        // exists, false is returned.
        viewModel.getRewardAdEvent().observe(this, type -> AdCallbackManager.getInstance().showRewardAd(SelfieConfirmActivity.this, type, new AdCallbackManager.IRewardListener() {
            @Override
            public boolean onReward(int type, Activity activity) {
                viewModel.onAdReward(type);
                return true;
            }

            @Override
            public boolean onAdNotExisted(int type, Activity activity) {
                return false;
            }

        }, false));
        // True starts the loading animation; false resets it only if it is running.
        viewModel.getLoadingEvent().observe(this, obj -> {
            if (obj) {
                binding.saveLoadingView.startLoading();
            } else {
                if (binding.saveLoadingView.isLoading()) {
                    binding.saveLoadingView.reset();
                }
            }
        });
        viewModel.getMemoryNotEnoughEvent().observe(this, e->{
            // The busy state is released first so the user can act again after the low-storage
            // dialog.
            setBusy(false);
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(),"");
            dialog.setLaterClickListener(v -> {
                ToastUtils.openStorageCleaner(this);
                //无用内存清理的次数
                Analytics.logEvent("save_storage_alert_clean", "来源", "自拍");
            });
            //无用内存提示框的出现次数
            Analytics.logEvent("save_storage_alert_imp", "来源", "自拍");
        });
        // Long-press handling is attached only when the view model allows it; otherwise any
        // listener is cleared.
        binding.imageView.setOnLongClickListener(viewModel.isLongClickDisabled() ? null : this);

    }


    /**
     * Creates the makeup and watermark-tips controllers and routes the three action containers,
     * the back button and the save view to onClick.
     */
    private void initViews() {
        makeupController = new MakeupController(binding.makeupLayout);
        binding.shareContainer.setOnClickListener(this);
        binding.saveContainer.setOnClickListener(this);
        binding.editContainer.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.saveLoadingView.setOnClickListener(this);
        waterTipsController = new WaterTipsController(this, binding.imageView, (ViewStub) findViewById(R.id.vs_water_tips));
        // A watermark change is pushed to the view model, redrawn on the image, and switches the
        // button back to save state so the new watermark can be saved.
        waterTipsController.setOnWaterMarkChangeListener(entity -> {
            viewModel.setWaterEntity(entity);
            binding.imageView.setWaterMarkBitmap(WaterMarkFactory.createWaterMark(entity));
            binding.saveLoadingView.showSaveState();
        });
        binding.imageView.setOnModeChangeListener(mode -> viewModel.setImageMode(mode));
        // The save view's share-end callback behaves like the share-end event: referral dialog if
        // eligible, otherwise finish.
        binding.saveLoadingView.setOnLoadingListener(new SaveLoadingView.SimpleLoadingListener() {
            @Override
            public void onShareEnd() {
                if (!showReferralIfNeeded()) {
                    finish();
                }
            }
        });
        initColorPlus();
    }

    /**
     * Runs on every resume; only web entries lose the edit and share buttons.
     */
    private void hideCaptureControls() {
        if (!WebEntryHelper.isFromWeb()) {
            return;
        }
        binding.editContainer.setVisibility(View.GONE);
        binding.shareContainer.setVisibility(View.GONE);
    }

    /**
     * colorplus初始化
     */
    private void initColorPlus() {
        // Shows the switch only when color plus is supported. Turning it on reuses a cached bitmap
        // where possible: mode 4 (current or last) replays the color-plus bitmap, mode 1 with a
        // stored filter bitmap reapplies it as mode 3, and otherwise the view model computes it.
        // Turning it off animates back to the original in mode 1.
        if (ColorPlusSupport.isEnabled()) {
            binding.setShowColorPlus(true);
            binding.colorPlusSwitch.setOn(FilterPreferences.isColorPlusOn());
            binding.colorPlusSwitch.setSwitchStateChangeListener(state -> {
                Analytics.logEvent("selfie_colorplus_clk", "背景增强开关", state ? "开" : "关");
                if (state) {
                    FilterPreferences.setColorPlusOn(true);
                    if (binding.imageView.getLastImageMode() == 4 || binding.imageView.getImageMode() == 4) {
                        applyFilterBitmap(true,confirmController.getColorPlusBitmap(), 4);
                    } else if (binding.imageView.getImageMode() == 1 && viewModel.getFilterBitmap() != null) {
                        applyFilterBitmap(true, viewModel.getFilterBitmap(), 3);
                    } else {
                        viewModel.applyColorPlus();
                    }
                } else {
                    FilterPreferences.setColorPlusOn(false);
                    applyFilterBitmap(false, binding.imageView.getFilterBitmap(), 1);
                }
            });

        }
    }

    /**
     * Set from the photo data's filter; read by loadFilterIfNeeded and by onActionSelected to send
     * non-VIP users to premium.
     */
    private boolean needFilterDownload = false;

    /**
     * Shows the paid-filter notice when a download is needed, the user is not VIP and the filter
     * is paid, without showing it twice. In every other case the notice is hidden. It runs on
     * photo data, on resume and after premium closes, so it reflects a purchase.
     */
    private void loadFilterIfNeeded() {
        if (needFilterDownload && !VipUtils.isVip() && FilterSelector.isPaidFilter(this, photoData.getFilterId()) && photoData != null) {
            if (!filterController.isShowing()) {
                filterController.show(photoData.getFilter(), com.meitu.room.database.b_2.b(this, FilterGroup.class, photoData.getFilterGroup()), true, true);
            }
        } else {
            filterController.hide();
        }

    }

    /**
     * The image view is paused while the save guide may show; the guide's listener resumes it and
     * finishes only when allowed. If the guide is not shown, the page finishes immediately.
     */
    private void checkSegmentationAndExit() {
        binding.imageView.pause();
        SaveGuideManager.getInstance().setOnFinishListener(allow->{
            binding.imageView.resume();
            if (allow) {
                finish();
            }
        });
        if (!SaveGuideManager.getInstance().show(this)) {
            finish();
        }
    }

    /**
     * The OTHER_PAGE_JUMP extra is added only for a non-empty package; the launcher handles AR and
     * web entry and starts the intent.
     */
    public static void start(Activity activity, boolean isAr, String pack, WebEntity webEntity) {
        Intent intent = new Intent(activity, SelfieConfirmActivity.class);
        if (!TextUtils.isEmpty(pack)) {
            intent.putExtra("OTHER_PAGE_JUMP", pack);
        }
        SelfieConfirmLauncher.launch(activity, isAr, webEntity, intent);
    }


    /**
     * Lets updateLayout set the image's bottom margin only on its first call, so rotations don't
     * move it again.
     */
    private boolean firstLayout = true;

    /**
     * Returns true only when the referral dialog was shown. The user must be in one of the three
     * referral tests and not have seen it. Test C also needs AR group 6 and at least two montages,
     * and the other tests need at least five saves; for example, test A with four saves returns
     * false. Showing it records the flag, so later calls return false.
     */
    private boolean showReferralIfNeeded() {
        if (!(AbTestHelper.isInTest(this, ABTestDataEnum.REFERRAL_TEST_A.getCode()) ||
                AbTestHelper.isInTest(this, ABTestDataEnum.REFERRAL_TEST_B.getCode()) ||
                AbTestHelper.isInTest(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) || FilterPreferences.isReferralShown()) {
            return false;
        }
        if (AbTestHelper.isInTest(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
            if (photoData.getArEntityGroupNumber() != 6 || FilterPreferences.getMontageCount() < 2) {
                return false;
            }
        } else if (FilterPreferences.getSaveCount() < 5) {
            return false;
        }
        ReferralDialog referralDialog = new ReferralDialog();
        referralDialog.show(getSupportFragmentManager(), "referral");
        FilterPreferences.setReferralShown(true);
        return true;
    }

    @Override
    public void onGestureStart(GestureImageView bigMeituImageView) {
        binding.imageView.setShowOriginalBitmap(false);
    }


    /**
     * The original is shown again after a gesture only while material is not ready and the tips
     * layout is hidden.
     */
    @Override
    public void onGestureEnd(GestureImageView bigMeituImageView) {
        if (!materialReady && binding.tipsLayout.getVisibility() != View.VISIBLE) {
            binding.imageView.setShowOriginalBitmap(true);
        }

    }

    /**
     * Null-safe, and dismisses only a showing dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True gives white text with stroked labels for the overlay layout, and false gives black text
     * on the white bar; all four colors follow the same flag.
     */
    private void updateButtonStyles(boolean hasIcon) {
        int primaryColor = hasIcon ? Color.WHITE : Color.BLACK;
        int secondaryColor = hasIcon ? Color.WHITE : Color.BLACK;
        int thirdColor = hasIcon ? Color.WHITE : Color.BLACK;
        int fourthColor = hasIcon ? Color.WHITE : Color.BLACK;

        binding.saveIcon.setTextColor(primaryColor);
        binding.saveLabel.setTextColor(fourthColor);
        binding.saveLabel.setStroke(hasIcon);

        binding.editIcon.setTextColor(secondaryColor);
        binding.editLabel.setTextColor(fourthColor);
        binding.editLabel.setStroke(hasIcon);

        binding.shareIcon.setTextColor(thirdColor);
        binding.shareLabel.setTextColor(fourthColor);
        binding.shareLabel.setStroke(hasIcon);
    }

    /**
     * Sets all three action containers together; cleared after the pending action is performed.
     */
    final void setButtonsPressed(boolean pressed) {
        binding.shareContainer.setPressed(pressed);
        binding.editContainer.setPressed(pressed);
        binding.saveContainer.setPressed(pressed);
    }

    /**
     * Built once and reused; it can be cancelled with back but not by an outside touch.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setTheme(R.style.waitingDialog).setCancelable(true).setCanceledOnTouchOutside(false).create();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * Here true means blocking: the touch mask becomes clickable to absorb touches and back is
     * disabled; false undoes both.
     */
    private void setInteractionEnabled(boolean enabled) {
        backEnabled = !enabled;
        binding.touchMask.setClickable(enabled);
    }

    /**
     * Hides the share layout the share event made visible.
     */
    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        binding.shareLayout.setVisibility(View.GONE);
    }

    public MakeupController getMakeupController() {
        return makeupController;
    }

    /**
     * Records the click, builds the report dialog on first use, then shows it.
     */
    @Override
    public void clickReportCenter(View view) {
        activityStarter.recordClick(view);
        if (reportDialog == null) {
            reportDialog = DialogUtils2.createReportDialog(this, this);
        }

        if (reportDialog != null) {
            reportDialog.show();
        }
    }

    /**
     * Volume keys act as a save (action 0) on key down and are consumed, unless the AI beauty view
     * or a panel is showing; key-up and other keys pass through.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (confirmController.isAiBeautyShowing() || confirmController.isPanelShowing()) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    onActionSelected(0);
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * After the base finish, notifies the view model, releases the save view, applies the exit
     * transition and resets the web entry state to 0.
     */
    @Override
    public void finish() {
        super.finish();
        if (viewModel != null) {
            viewModel.onFinish();
        }
        if (binding.saveLoadingView != null) {
            binding.saveLoadingView.release();
        }
        forceMarkCalled();
        ActivityTransition.applyExitAnimation(this);
        ActivityTransition.clearTransition(this);
        WebEntryHelper.setEntryState(this, 0);
    }

    /**
     * Request 8667 closes the DIY dialog and saves with the remembered type, with 2 replaced by 0
     * for both save and pendingType. A successful request 35 retries the pending action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8667) {
            dismissArDiyDialog();
            setBusy(true);
            if (pendingEditType == 2) {
                pendingType = 0;
                viewModel.save(0);
            } else {
                pendingType = pendingEditType;
                viewModel.save(pendingEditType);
            }

        } else if (requestCode == 35 && resultCode == RESULT_OK) {
            onActionSelected(pendingType);
        }
    }

    /**
     * Ignored while busy; confirmController may consume back to close its own views before the
     * page exits and notifies the view model.
     */
    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }

        if (confirmController.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
        viewModel.onExit();
    }

    /**
     * Maps edit to action 5, the save view to 0 and share to 2; the filter notice opens premium
     * with the filter id as source.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the page without saving.
            case R.id.back_button:
                viewModel.onExit();
                finish();
                break;
            case R.id.edit_container:
                onActionSelected(5);
                break;
            case R.id.save_loading_view:
                onActionSelected(0);
                break;
            case R.id.share_container:
                onActionSelected(2);
                break;
            case R.id.filter_explain_view:
                if (photoData != null) {
                    PremiumOld.startWithSource(this, "filter" + photoData.getFilterId());
                }
                break;
        }
    }

    /**
     * Order matters: the binding and view model must exist before initViews and bindViewModel. The
     * confirm and filter controllers are created afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytic.trackingActivity(this, "activity_selfie_confirm");
        GetData.showFullAds(this, "activity_selfie_confirm");

        applyWindowFlags();
        if (com.meitu.library.h.c.b_2.n()) {
            setupStatusBar();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selfieconfirm);
        viewModel = ViewModelProviders.of(this).get(SelfieConfirmViewModel.class);

        initViews();
        bindViewModel();
        confirmController = new ConfirmController(this, binding, viewModel);
        filterController = new FilterController(this, binding.filterExplainView);
        binding.filterExplainView.setOnClickListener(this);
    }

    /**
     * Releases dialogs, watermark tips and the image view; the report dialog is dismissed but its
     * reference is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            releaseLoadingDialog();
            loadingDialog = null;
        }
        if (waterTipsController != null) {
            waterTipsController.release();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
        dismissArDiyDialog();

        binding.imageView.release();

    }

    /**
     * The image view stops and the event listener is removed while paused; onResume reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        binding.imageView.pause();
        viewModel.removeListener(eventListener);
    }

    /**
     * Re-checks the paid-filter notice and re-registers the listener before logging impressions
     * and hiding the edit and share buttons for web entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFilterIfNeeded();
        binding.imageView.resume();
        viewModel.addListener(eventListener);

        if (confirmController.isAiBeautyShowing()) {
            Analytics.logImpression("aibeauty_selfie_imp");
        }
        Analytics.logImpression("selfieconfirm_appr");

        hideCaptureControls();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Tells the view model the page stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onPageStop();
    }

    /**
     * Resets the click recording started in clickReportCenter and closes the report dialog.
     */
    @Override
    public void onReportSubmit() {
        activityStarter.reset();
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void openPremium(String type) {
        PremiumOld.start(this, type);
    }

    /** Back from the premium page: the paid-filter notice follows what was bought. */
    @Override
    public void onPremiumClosed() {
        loadFilterIfNeeded();
    }

    /**
     * Besides blocking touches and back, sets pendingAr so a later material-loading event can
     * replay the AR check.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            binding.touchMask.setClickable(true);
            backEnabled = false;
            pendingAr = true;
        } else {
            binding.touchMask.setClickable(false);
            backEnabled = true;
            pendingAr = false;
        }

    }

    /**
     * Web entries with more than one face get a dialog that closes the page. Web entries from the
     * album return the album path to the web page with source 4. Otherwise, after skipping fast
     * repeat clicks, the type is stored and a non-VIP user with an undownloaded paid filter is
     * sent to premium. In the remaining cases the screen goes busy and either checks AR material
     * or starts the loading animation, whose save-state events perform the action.
     */
    private void onActionSelected(@SelfieConfirmViewModel.ActionType int type) {
        if (WebEntryHelper.isFromWeb() && !viewModel.hasSingleFace()) {
            DialogUtils2.showTipsDialog(this, R.string.more_than_one_face, R.string.to_detect_again, (dialog, which) -> finish());
        } else if (WebEntryHelper.isFromWeb() && photoData.ismFromAlbum()) {
            if (AbTestHelper.isPriceTest() && !VipUtils.isVip()) {
                getString(R.string.selfie_premium_tip);
            }
            setResult(Activity.RESULT_OK, new Intent(this, WebActivity.class)
                    .putExtra("EXTRA_IMAGE_PATH", photoData.getmAlbumPhotoPath())
                    .putExtra("EXTRA_FROM", 4));
            finish();
        } else {
            if (ClickUtils.isFastClick()) {
                return;
            }
            pendingType = type;
            Filter filter = photoData != null ? photoData.getFilter() : null;

            if (needFilterDownload && photoData != null && !photoData.isLastClickAr() && filter != null
                    && FilterSelector.isPaidGroup(this, filter.getGroupNumber()) && !VipUtils.isVip()) {
                PremiumOld.startWithSource(this, "filter" + filter.getFilterId());
                return;
            }
            setBusy(true);
            if (!materialReady) {
                proceedWithAr(type);
            } else {
                binding.saveLoadingView.startLoading();
            }
        }
    }

    @Override
    public void onReportClose() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    /**
     * checkAr
     */
    private void proceedWithAr(@SelfieConfirmViewModel.ActionType int type) {
        // A DIY material, when the intent has no IS_USER_AR_DIY flag, opens the DIY dialog and
        // releases the busy state; in every other case the save starts at once with the given
        // type.
        ArMaterial bean = null;
        if (photoData != null) {
            bean = MaterialManager.getInstance().getMaterial(photoData.getmArMaterialId());
        }
        // 判断ar是不是点编素材
        if (ArUtils.isDiyMaterial(bean) && !getIntent().getBooleanExtra("IS_USER_AR_DIY", false)) {
            showArDiyDialog(bean, type);
            setBusy(false);
        } else {
            viewModel.save(type);
        }
    }

    /**
     * A navigation height of 0 is replaced before use. The bar height is the navigation height
     * minus four thirds of a b_2.k() value, floored at the minimum-height dimen: for example, 2000
     * - 1440 = 560 unless the dimen is larger. The tips height uses the same difference floored at
     * 170 units. When init is true the bar becomes a transparent fixed-height overlay with white
     * buttons; when false it is a white bar of the computed height with black buttons, and capture
     * mode 2 gets a negative options margin.
     */
    private void updateLayout(int navigationHeight, boolean init) {
        if (navigationHeight == 0) {
            navigationHeight = com.meitu.library.h.c.b_2.j();
        }

        int threadHold = (int) com.meitu.library.h.a.b_2.d(R.dimen.selfie_bottom_bar_min_height);
        int reminderHeight = Math.max(navigationHeight - com.meitu.library.h.c.b_2.k() * 4 / 3, threadHold);

        int analyticsRoot = com.meitu.library.h.c.b_2.b(this, 170.0F);
        int toolTipsHeight = Math.max(navigationHeight - com.meitu.library.h.c.b_2.k() * 4 / 3, analyticsRoot);
        if (com.meitu.library.h.c.b_2.o()) {
            reminderHeight -= CameraState.getTopBarHeight();
        }
        if (init) {

            ((RelativeLayout.LayoutParams) binding.optionsLayout.getLayoutParams()).bottomMargin = -com.meitu.library.h.c.b_2.b(30.0F);
            ((RelativeLayout.LayoutParams) binding.bottomBar.getLayoutParams()).height = com.meitu.library.h.c.b_2.b(200.0F);
            binding.bottomBar.setLayoutParams(binding.bottomBar.getLayoutParams());
            binding.bottomBar.setBackgroundColor(Color.TRANSPARENT);
            if (firstLayout) {
                ((RelativeLayout.LayoutParams) binding.imageView.getLayoutParams()).bottomMargin = 0;
            }
            updateButtonStyles(true);
        } else {

            int originMargin = com.meitu.library.h.c.b_2.b(20.0F);
            if (FilterPreferences.getCaptureMode(getApplicationContext()) == 2) {
                ((RelativeLayout.LayoutParams) binding.optionsLayout.getLayoutParams()).bottomMargin = -com.meitu.library.h.c.b_2.b(20.0F);
            } else {
                ((RelativeLayout.LayoutParams) binding.optionsLayout.getLayoutParams()).bottomMargin = originMargin;
            }
            ((RelativeLayout.LayoutParams) binding.bottomBar.getLayoutParams()).height = reminderHeight;
            binding.tipsLayout.getLayoutParams().height = toolTipsHeight;
            binding.bottomBar.setLayoutParams(binding.bottomBar.getLayoutParams());

            if (firstLayout) {
                ((RelativeLayout.LayoutParams) binding.imageView.getLayoutParams()).bottomMargin = reminderHeight;
            }

            binding.bottomBar.setBackgroundColor(Color.WHITE);
            updateButtonStyles(false);
        }
        firstLayout = false;
        confirmController.onLayoutChanged(init);
    }

    /**
     * Any dialog routed here closes the page.
     */
    public void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Pauses the image view during sharing. With no handler, photo data or save path, it resumes
     * and finishes; otherwise the handler resumes the view from its callback.
     */
    private void handleSave(SaveHandler handler) {
        binding.imageView.pause();
        if (handler == null || photoData == null || TextUtils.isEmpty(photoData.getmSavePath())) {
            binding.imageView.resume();
            finish();
        } else {
            handler.handle(SelfieConfirmActivity.this, photoData.getmSavePath(), true, object -> binding.imageView.resume());
        }
    }

    public void onDialogCancelled(DialogInterface dialog) {
        finish();
    }

    /**
     * Does nothing for missing photo data or a null or recycled bitmap. Touches are blocked during
     * the transition from the GL effect bitmap. The color-plus path ends in the given mode and
     * stores the bitmap in the view model and controller. The off path returns to the GL effect
     * bitmap in mode 1 and clears the view model's filter and color plus.
     */
    private void applyFilterBitmap(boolean isColorPlus, Bitmap bitmap, int mode) {
        if (photoData != null && bitmap != null && !bitmap.isRecycled()) {
            binding.imageView.prepareEffect(photoData.getGlEffectBitmap(), bitmap);
            if (isColorPlus) {
                setInteractionEnabled(true);
                binding.imageView.runColorPlusEffect(() -> {
                    setInteractionEnabled(false);
                    binding.imageView.setImageMode(mode);
                    binding.imageView.setFilterBitmap(bitmap, false);
                    binding.imageView.setResultBitmap(bitmap, false);
                    viewModel.setFilterBitmap(bitmap);
                    confirmController.setResultBitmap(viewModel.getFilterBitmap(), 3);
                });
            } else {
                setInteractionEnabled(true);
                binding.imageView.runOriginalEffect(() -> {
                    setInteractionEnabled(false);
                    binding.imageView.setImageMode(1);
                    binding.imageView.setFilterBitmap(photoData.getGlEffectBitmap(), false);
                    binding.imageView.setResultBitmap(photoData.getGlEffectBitmap(), false);
                    viewModel.setFilterBitmap(null);
                    viewModel.clearColorPlus();
                    confirmController.setResultBitmap(photoData.getGlEffectBitmap(), 1);
                });
            }
        }
    }

    /**
     * Keeps the action type for onActivityResult, downloads the material on confirm and previews
     * it with the screenshot bitmap.
     */
    private void showArDiyDialog(ArMaterial bean, @SelfieConfirmViewModel.ActionType int type) {
        pendingEditType = type;
        arDiyDialog = new ArDiyDialog(this);
        arDiyDialog.setOnConfirmListener(dialog -> MaterialManager.getInstance().downloadMaterial(bean));
        arDiyDialog.setMaterial(bean);
        arDiyDialog.setPreviewBitmap(photoData.getScreenShotBitmap());
        arDiyDialog.show();
    }

}
