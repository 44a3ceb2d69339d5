package com.elrovio.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import androidx.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.MaterialChecker;
import app.common.prefs.VipUtils;
import com.analytics.Action;
import com.norsato.beautymain.widget.gesturewidget.GestureWidget;
import com.norsato.comic.widget.MaterialUpdateDialog;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.FilterDownloadChecker;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.CustomDialogUtils;
import com.norsato.util.DialogUtils;
import com.norsato.util.MainHandler;
import com.norsato.util.NetworkUtils;
import com.norsato.util.common.CommonHelper;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ActionFlow;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.OrientationHelper;
import com.elrovio.camera.ui.FilterPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.meitu.library.common.display.DensityUtil;
import com.meitu.library.common.net.NetUtils;
import com.meitu.library.common.res.ResourceUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.room.database.DatabaseHelper;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.CloseEvent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArGiphyMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.RecommendUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera screen. It implements the camera view contract and also acts as the layout-change
 * listener, click listener and AR material callback.
 */
public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraView,
        View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {
    private float animOffset = 0f;
    private boolean animating = false;
    private boolean arFlag;
    private int pendingPosition;
    /** UI绑定 */
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    CameraViewModel cameraViewModel;
    MaterialUpdateDialog comicWidget;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private MovieEffectFragment movieEffectFragment;
    private BeautyFaceFragment beautyFaceFragment;
    MakeupController tipView;
    MakeupController filterController2;
    private FilterController filterController;
    private FilterPopup filterPopup;
    private ArMaterialHelper arMaterialHelper;
    private BaseArGroupFragment arGroupFragment;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private boolean isFirstFilterOpen = true;
    /** 美妆Fragment*/
    private MakeupFragment makeupFragment;
    private boolean giphyHotEnabled;
    private GiphySearchListener giphyListener;
    private int autoHideDelay = 15;

    private BeautyFilterViewModel beautyFilterViewModel;
    private OrientationHelper orientationHelper;
    private ActionFlow.Listener closeListener;
    private IndicatorBar indicatorBar;
    private GestureWidget gestureDetector;
    private View overlayView;

    private HelpController arGuideHelper;
    ArMaterial selectedMaterial;
    ArMaterialController arModeController;

    private CommonHelper commonHelper;

    private PremiumFilterDialog activityResultHandler;
    private ArMaterial currentMaterial;

    /**
     * Scoped to the activity, so every fragment that passes the same activity gets the same
     * MontageMaterialViewModel instance.
     */
    public static MontageMaterialViewModel getMontageViewModel(FragmentActivity activity) {
        ViewModelProvider provider = ViewModelProviders.of(activity);
        return provider.get(MontageMaterialViewModel.class);
    }

    private void showFilterPopup(View anchor, CameraParamsModel params) {
        // The popup is built once and then reused. Its callback and anchor come from the first
        // call.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this, cameraPresenter.getCameraParams(), tipView, anchor);
            filterPopup.setCallback(new CameraPanelListener());
        }
        // A second call while the popup is showing closes it through back handling, so the anchor
        // button works as a toggle.
        if (filterPopup.isShowing()) {
            handleBackPressed();
        } else {
            // The picture-mode flag is true only when the camera mode is 3.
            boolean closeable = cameraPresenter.getCameraParams().getCameraMode() == 3;
            filterPopup.setPictureMode(closeable);
            // The floating filter name is hidden before the popup opens, but only when
            // shouldShowFilterPopup() allows it.
            if (shouldShowFilterPopup() && filterController != null) {
                filterController.hide();
            }
            filterPopup.showAt(anchor, Gravity.NO_GRAVITY, DensityUtil.dpToPx(8f), Gravity.CENTER,
                    cameraPresenter.getCameraParams(), cameraPresenter.getFilterParams());
            // The mask stub is shown along with the popup.
            FrameInflater.show(binding.popupMaskStub);
        }
    }

    private class CameraPanelListener implements FilterPopup.Callback {

        @Override
        public void onPanelToggled(boolean isOpened) {
            cameraPresenter.setPanelOpened(isOpened);
        }

        @Override
        public void onPanelClosed() {
            updateFlashState();
        }

        @Override
        public void onCaptureReset() {
            cameraPresenter.resetCaptureSettings();
            filterPopup.refresh(cameraPresenter.getCameraParams(), true);
        }
    }

    @Override
    public void setAutoHideDelay(int delay) {
        autoHideDelay = delay;
    }

    @Override
    public void showGiphyDeleteIcon(boolean syncServer, boolean abTestOpen) {
        // The pressed icon is used only when both syncServer and abTestOpen are true.
        binding.giphyDeleteView.setImageDrawable(syncServer && abTestOpen
                ? ResourceUtils.getDrawable(R.drawable.ar_giphy_delete_press_icon)
                : ResourceUtils.getDrawable(R.drawable.ar_giphy_delete_icon));
        // Bars are swapped only on a real transition of the delete view, so repeated calls with
        // the same flag leave the toolbar and bottom bar alone.
        if (syncServer && binding.giphyDeleteView.getVisibility() != View.VISIBLE) {
            binding.giphyDeleteView.setVisibility(View.VISIBLE);
            binding.cameraToolbar.setVisibility(View.GONE);
            binding.bottomBar.getRoot().setVisibility(View.GONE);
            setQbVisible(false);
        } else if (!syncServer && binding.giphyDeleteView.getVisibility() != View.GONE) {
            binding.giphyDeleteView.setVisibility(View.GONE);
            binding.cameraToolbar.setVisibility(View.VISIBLE);
            // The bottom bar comes back only if the presenter has not hidden it.
            binding.bottomBar.getRoot().setVisibility(cameraPresenter.bottomBarHidden ? View.GONE : View.VISIBLE);
            setQbVisible(true);
        }
    }

    @Override
    public void onCameraStateChanged(boolean colorMode) {
        // Layout, ratio and margin are refreshed only for colorMode changes. Back handling and the
        // shutter check below run on every call.
        if (colorMode) {
            adjustTopMargin();
            arModeController.updateLayout(cameraPresenter.getCameraParams());
            updatePictureRatio();
        }
        handleBackPressed();
        ArMaterial material = cameraPresenter.getFilterParams().getArMaterialEntity();
        // Shutter and mode switch are disabled only while ARCore is in use with a material whose
        // ArCore type is not 4. A null material leaves them enabled.
        if ((isUsingArCore() && material != null && material.getArCoreType() != 4)) {
            binding.bottomBar.shutterButton.setEnabled(false);
            binding.bottomBar.switchModeButton.setEnabled(false);
        } else {
            binding.bottomBar.shutterButton.setEnabled(true);
            binding.bottomBar.switchModeButton.setEnabled(true);
        }
    }

    private void showArOnlineTip(@NonNull ArMaterial material) {
        String tip = material.getArOnlineText();
        // The online tip needs non-empty text and an AR tip type of 1.
        if (TextUtils.isEmpty(tip) || cameraPresenter.getCameraParams().getArTipType() != 1) return;
        tipView.showTip(tip, 0, 1000, 2000);
    }

    @SuppressLint("RestrictedApi")
    private boolean handleKeyEvent(KeyEvent event) {
        CameraParamsModel model = cameraPresenter.getCameraParams();
        FilterParamsModel filterModel = cameraPresenter.getFilterParams();
        // When the camera mode is not 1 and the AR material has a bgm flag of 1, the key goes
        // through default dispatch. Otherwise the capture view takes every key and the event is
        // reported as consumed.
        if (model.getCameraMode() != 1 &&
                filterModel.getArMaterialEntity() != null &&
                filterModel.getArMaterialEntity().getBgmFlag() == 1) {
            return super.dispatchKeyEvent(event);
        }
        binding.captureView.onKeyEvent(event);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void openArMaterialHelper(int current, ArMaterialHelper.Listener listener) {
        // The helper, the inflated stub and arMaterialHelper are created together. A non-null
        // commonHelper therefore implies arMaterialHelper is set.
        if (commonHelper == null) {
            commonHelper = new CommonHelper(this, 1);
            FrameInflater.inflate(binding.arHelperStub);
            arMaterialHelper = new ArMaterialHelper(this, (ImageView) binding.arHelperStub.getRoot(), commonHelper);
        }
        arMaterialHelper.show(current, listener);
    }

    @Override
    public void showArTip(int locations, int type, String content) {
        // Only one tip flow exists at a time. A non-null closeListener blocks new tips, as do a
        // disabled preference or empty content.
        if (!FilterPreferences.isArTipEnabled(this) || TextUtils.isEmpty(content) || closeListener != null) return;
        closeListener = new ArTipFlow(this, content, locations, type);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // The gesture widget is created lazily on the first touch.
        if (gestureDetector == null) {
            gestureDetector = new GestureWidget(this, new GestureListener());
        }
        // Tap-to-capture needs all of these: mode 0, the preference on, less than 5dp of animation
        // offset, no running animation, a collapsed panel and no capture in progress.
        if (arModeController.getMode() == 0
                && FilterPreferences.isTapCaptureEnabled(this)
                && animOffset < DensityUtil.dpToPx(5f)
                && !animating
                && !cameraViewModel.isPanelExpanded()
                && !CameraState.isCapturing) {
            binding.captureView.onTapEvent(event);
        }
        // The camera callback and gesture widget get every event, whether or not a tap capture
        // fired.
        getCameraCallback().onTouchEvent(event);
        gestureDetector.handleTouchEvent(event);
    }

    /**
     * Returns true only when the material can be applied now: either it has no locations or there
     * are no pending permissions. Null returns false.
     */
    public boolean checkMaterialLocation(final ArMaterial material, final int filterEffectPosition) {
        if (material == null) return false;
        if (material.getLocations() == 0) {
            return true;
        } else {
            List addressList = NetworkUtils.getPendingPermissions(getApplicationContext());
            if (addressList == null || addressList.isEmpty()) {
                return true;
            }
            // The positive button stores the material and position and then requests the
            // permissions with request code 2. The other button applies the material anyway.
            // Either way this call returns false.
            DialogUtils.showDialog(this, getString(com.facebook.R.style.Theme_AppCompat_Light),
                    getString(com.facebook.R.style.Theme_AppCompat_Light_DialogWhenLarge),
                    getString(com.facebook.R.style.Theme_AppCompat_DialogWhenLarge), (dialog, which) -> {
                        selectedMaterial = material;
                        pendingPosition = filterEffectPosition;
                        cameraPresenter.requestPermissions(addressList, 2);
                    }, getString(com.facebook.R.style.Theme_AppCompat_Light_Dialog_MinWidth), (dialog, which) -> {
                                applyArMaterialAt(material, filterEffectPosition);
                            }, null, false
            );
        }
        return false;
    }

    @Override
    public void showSelectDialog(FilterGroup group, PremiumFilterDialog.SelectCallback callback, String topDescription, boolean fromOnline) {
        // A finishing activity gets no dialog.
        if (isFinishing()) return;
        if (activityResultHandler != null) {
            activityResultHandler = null;
        }
        activityResultHandler = new PremiumFilterDialog(this, group)
                .setSource("selfie_select");
        activityResultHandler
                .setSource(topDescription)
                .setFromOnline(fromOnline)
                .setSelectCallback(new SelectDialogListener(this, callback));
        Action.toPremium(this);
        Action.myLogs("Camera_AR_2");
    }

    public void onArInAppDialogResult(com.meitu.template.bean.ArMaterial material, int result, String from) {
        // Acts only on result 1 from "BaseArInAppDialog", and only for the material held in
        // currentMaterial, matched by id.
        if (!"BaseArInAppDialog".equals(from) || result != 1) return;
        if (currentMaterial == null || material == null || currentMaterial.getId() != material.getId()) {
            return;
        }
        // Hot materials (isHot 1) are reported under group 1. Others use their own group number.
        applyAndReportMaterial(
                material,
                material.getIsHot() != 1 ? material.getGroupNumber() : 1);
        // Cleared afterwards, so a repeated result for the same material is ignored.
        currentMaterial = null;
    }

    private void reportFilterUse(Filter data, int fromWhere, boolean isSwipe) {
        if (data == null) return;
        Map<String, String> param = new HashMap<>(4);
        param.put("特效ID", String.valueOf(fromWhere));
        // The recommendation key is added only when recommendation is enabled. Types 1 and 2 are
        // distinguished, and anything else maps to "否".
        if (RecommendUtils.isRecommendEnabled(this)) {
            if (data.getRecommendType() == 1) {
                param.put("是否用推荐滤镜", "使用个人推荐滤镜");
            } else if (data.getRecommendType() == 2) {
                param.put("是否用推荐滤镜", "使用地区推荐滤镜");
            } else {
                param.put("是否用推荐滤镜", "否");
            }
        }
        param.put("type", isSwipe ? "左右滑动" : "点击");
        param.put("滤镜列表是否展开", isSpecialMode() ? "是" : "否");
    }

    private void reportGiphySearch(String pageTag, String keyWord, String giphyId) {
        String search = cameraPresenter.getCameraParams().getArGiphySearchKey();
        // Nothing is recorded without a search key.
        if (search == null || TextUtils.isEmpty(search)) return;
        Map<String, String> param = new HashMap<>(4);
        param.put("搜索内容", search);
        param.put("进入", pageTag);
        // The source is "deeplink" when the giphy protocol flag is set.
        param.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
        param.put("gif_id", giphyId);
    }

    private void reportArDiyShow(ArDiyMaterial data, String name) {
        Map<String, String> param = new HashMap<>(4);
        param.put("AR素材ID", "AR" + data.getId());
        param.put("AR分类", "ARDIY" + data.getGroupNumber());
    }

    private void reportArDiyClick(ArDiyMaterial data, int pos, String name) {
        Map<String, String> param = new HashMap<>(4);
        param.put("手动点击更换素材", "AR" + data.getId());
        param.put("AR素材位置", "ARDIY" + data.getGroupNumber() + "_" + pos);
    }

    private void showFilterPanel(Filter data, Runnable runnable, boolean isSwipe) {
        // Filters with an empty name show nothing. Nothing is shown while the popup is open
        // either.
        if (TextUtils.isEmpty(data.getName())) {
            return;
        }
        if (filterPopup == null || !filterPopup.isShowing()) {
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                tipView.showTip(data.getName(), 0, 0, 1000);
            } else {
                // The controller is repositioned for the current ratio and top margin before the
                // name appears.
                filterController.updatePosition(cameraPresenter.getCameraParams().getPictureRatio(),
                        binding.previewContainer.getMarginTopOfDisplayArea());
                FilterGroup group = DatabaseHelper.queryById(this, FilterGroup.class,
                        Integer.valueOf(data.getGroupNumber()));
                filterController.showFilterName(data, group, shouldShowFilterPopup(), isSwipe);
            }
        }
    }

    public void switchTab(int tabPosition, boolean isInit) {
        // Tab 2 dismisses the filter tip for good. The preference is cleared only if the stub was
        // ever inflated, and the stub is removed in both cases.
        if (tabPosition == 2) {
            ViewStubProxy tipStub = binding.filterTipStub;
            if (tipStub != null && tipStub.isInflated()) {
                AppPrefs.setFilterTipVisible(this, false);
            }
            FrameInflater.remove(binding.filterTipStub);
        }
        CameraParamsModel params = cameraPresenter.getCameraParams();
        int currentCount = FilterPreferences.getFilterPanelOpenCount(this);

        // Mode 3 closes the panel. Any other mode opens it.
        if (arModeController.getMode() != 3) {
            // This runs before the group check, so the AR material fragment is shown even when the
            // method returns early.
            showArMaterialFragment();
            List<FilterGroup> groups = cameraPresenter.getFilterDataSource().loadFilterGroups(this);
            Debug.d("filtergroup", groups != null ? "" + groups.size() : "");
            // With no groups or unready filter material, a toast is shown and the panel stays
            // closed.
            if (groups == null || groups.isEmpty() || !MaterialChecker.isFilterMaterialReady(this)) {
                ToastUtil.show(this, R.string.does_unzip);
                return;
            }
            int position = FilterPreferences.getSelectedTab();
            // Beauty is decided by the stored selected tab, not by tabPosition.
            boolean beauty = position == 1;
            // The count only grows while it is 2 or less. For example, 1 becomes 2 (and the guide
            // starts below), 2 becomes 3, and 3 stays 3.
            if (currentCount <= 2 && beauty) {
                FilterPreferences.setFilterPanelOpenCount(this, currentCount + 1);
            }
            FilterParamsModel model = cameraPresenter.getFilterParams();
            beautyFilterViewModel.setFilterGroups(groups);
            beautyFilterViewModel.setFilterParams(model.isFilterBlur(), model.isFilterDark(), model.getFilter(), isInit);
            beautyFilterFragment.setCurrentTab(tabPosition);
            cameraPresenter.setSelectedTab(tabPosition);
            cameraPresenter.setFilterPanelShowing(true);
            FrameInflater.show(binding.filterTipStub);

            if (!VipUtils.isVip()) {
                getString(com.facebook.R.style.RtlUnderlay_Widget_AppCompat_ActionButton);
            }
            isFirstFilterOpen = false;
            // The mask is visible only while the panel is collapsed.
            binding.filterMaskView.setVisibility(cameraViewModel.isPanelExpanded() ? View.GONE : View.VISIBLE);
            arModeController.showBottomFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(),
                    beauty ? beautyFilterFragment : getFragmentForTab(position, false));
            updateTabState(position);
            indicatorBar.setTabSelected(position);
            // Uses the count read before the increment, so the guide starts only on the open that
            // moves it from 1 to 2.
            if (currentCount + 1 == 2 && beauty) {
                binding.filterGuideView.startGuide();
            }
            setQbVisible(false);
        } else {
            arModeController.hideBottomFragment(params.getPictureRatio(), getSupportFragmentManager());
            FrameInflater.hide(binding.filterTipStub);
            cameraPresenter.setFilterPanelShowing(false);
            refreshMontageIfReady();
            setQbVisible(true);
        }
    }

    @Override
    public void onArIndexChanged(int type, int[] indexes, boolean fromSwitchTab) {
        // Forwarded only while the face fragment is added and visible. indexes must be longer than
        // type.
        if (this.beautyFaceFragment != null && this.beautyFaceFragment.isAdded()
                && !this.beautyFaceFragment.isHidden()) {
            if (this.cameraViewModel != null) {
                // Type 4 is always forwarded. Other types are forwarded only when the last click
                // was not on AR.
                if (type == 4 || !this.cameraPresenter.getFilterParams().isLastClickAr()) {
                    // postValue accepts calls from any thread and delivers on the main thread.
                    this.cameraViewModel.getFaceTabIndex().postValue(indexes[type]);
                }
            }
        }
    }

    @Override
    public void setShutterEnabled(boolean show, boolean changeColors) {
        if (show) {
            // Clickability changes right away, while alpha follows 100ms later. Posts with equal
            // delays run in order, so the last toggle decides the alpha.
            binding.bottomBar.shutterButton.setClickable(true);
            MainHandler.getHandler().postDelayed(() -> binding.bottomBar.shutterButton.setAlpha(1f), 100);
        } else {
            binding.bottomBar.shutterButton.setClickable(false);
            MainHandler.getHandler().postDelayed(() -> binding.bottomBar.shutterButton.setAlpha(0.5f), 100);
        }
        // The layout and orientation helper are refreshed only when changeColors is true.
        if (changeColors) {
            arModeController.updateLayout(cameraPresenter.getCameraParams());
            if (orientationHelper != null) {
                orientationHelper.update(this, cameraPresenter.getCameraParams());
            }
        }
    }

    @Override
    public void applyFilterEffect(Filter data, boolean isSwipe, boolean force) {
        // No-op until the fragment is added and the view model exists.
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded() && beautyFilterViewModel != null) {
            beautyFilterViewModel.selectFilter(data, false);
            beautyFilterViewModel.notifyFilterApplied(isSwipe, force);
        }
    }

    @Override
    public void applyMovieEffect(Filter data) {
        if (movieEffectFragment != null && movieEffectFragment.isAdded()) {
            movieEffectFragment.applyFilter(data);
        }
    }

    @Override
    public void setMovieEffectLevel(int percent, int effectId) {
        if (movieEffectFragment != null) {
            movieEffectFragment.selectEffect(effectId);
        }
    }

    @Override
    public void selectFilter(Filter data, boolean isSwipe) {
        // A null filter is ignored.
        if (data == null) return;
        applyFilter(data, isSwipe);
        cameraPresenter.getFilterParams();
    }

    private void openArGiphy(int material, boolean isHot, String keyword) {
        // Does nothing when the material is not supported.
        if (!isMaterialSupported()) return;
        // The giphy fragment is created before either panel can use it.
        if (giphyMaterialFragment == null) {
            showGiphyFragment();
        }
        // When the exposed type is not 8, the giphy panel opens and the AR guide is hidden.
        // Otherwise the group panel opens, and the bottom bar and guide are restored.
        if (arModeController.getExposedType() != 8) {
            cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            if (arGuideHelper.isGuideShowing()) {
                arGuideHelper.setGuideVisible(false);
            }
            arModeController.showGiphyPanel(cameraPresenter.getCameraParams().getPictureRatio(), giphyMaterialFragment,
                    getSupportFragmentManager(), isHot, keyword);
        } else {
            binding.bottomBar.getRoot().setVisibility(View.VISIBLE);
            cameraPresenter.getCameraParams().setShowArGiphyDialog(false);
            if (arGuideHelper.isGuideShowing()) {
                arGuideHelper.setGuideVisible(true);
            }
            // The montage is refreshed only for material 1.
            if (material == 1) {
                refreshMontageIfReady();
            }
            arModeController.showArGroupPanel(cameraPresenter.getCameraParams().getPictureRatio(), cameraPresenter.getFilterParams(),
                    arGroupFragment, getSupportFragmentManager(), material);
        }
    }

    private void addArFragments(FragmentTransaction fragmentTransaction) {
        // Each fragment is added only if its tag is absent. Adding it again would put a second
        // copy in the container.
        if (getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment") == null) {
            fragmentTransaction.add(R.id.bottom_fragment_container, getDiyGroupFragment(), "ArDiyGroupFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment") == null) {
            fragmentTransaction.add(R.id.bottom_fragment_container, getMaterialGroupFragment(), "ArMaterialGroupFragment");
        }
    }

    public void checkSegmentDownload(Activity activity, FilterDownloadChecker.DownloadCallback checker,
                                     String serverFileMd5, int from) {
        if (activity == null) {
            return;
        }
        // The size text is the label plus "0.93M". For a label "Size: ", that gives "Size: 0.93M".
        String sizeLabel = activity.getString(R.string.file_size);
        String sizeText = sizeLabel + "0.93M";
        // With no network, only from 3 gets an alert, and other callers get nothing. With a
        // network, a missing segment model 1 on mobile data never downloads here.
        if (NetUtils.isNetworkAvailable(activity)) {
            if (!ImageSegmentExecutor.getInstance().isDownloaded(1)) {
                if (!NetUtils.isWifiConnected(activity)) {
                    // on mobile data the download is only offered after the user confirms
                    if (!activity.isFinishing() && from == 3) {
                        View view = overlayView;
                        if (view == null || view != null && !view.isShown()) {
                            overlayView = CustomDialogUtils.createMessageView(activity,
                                    activity.getString(R.string.dialog_down_mode_3g), -16777216, 15);
                            CustomDialogUtils.showConfirmDialog(activity, overlayView,
                                    activity.getString(R.string.update_now),
                                    activity.getString(R.string.dialog_down_mode_3g_later),
                                    new MobileDataDownloadListener(this, activity, checker, serverFileMd5, sizeText, sizeLabel),
                                    false, false);
                        }
                    }
                    return;
                }
                // On wifi, or when the model is already present, the download path runs. Its
                // progress dialog is shown only for from 3.
                startFilterDownload(activity, null, checker, serverFileMd5, sizeText, sizeLabel, from == 3);
            } else {
                startFilterDownload(activity, null, checker, serverFileMd5, sizeText, sizeLabel, from == 3);
            }
        } else if (from == 3) {
            View view = overlayView;
            if (view == null || view != null && !view.isShown()) {
                overlayView = CustomDialogUtils.createMessageView(activity,
                        activity.getString(R.string.dialog_down_mode_no_wifi), -16777216, 15);
                CustomDialogUtils.showAlertDialog(activity, overlayView,
                        activity.getString(R.string.dialog_i_konw), null,
                        new NoWifiDialogListener(this, checker), false, false);
            }
        }
    }

    final void startFilterDownload(final Activity activity, final Filter filter, final FilterDownloadChecker.DownloadCallback checker, final String serverFileMd5,
                                   final String fileSize, final String currentFileSize, final boolean isShowDialog) {
        // The dialog is built once. Its cancel callback keeps the checker and filter from the call
        // that created it.
        if (comicWidget == null) {
            comicWidget = new MaterialUpdateDialog(activity, R.style.updateDialog);
            comicWidget.setMessage(activity.getString(R.string.dialog_down_mode));
            comicWidget.setOnCancelCallback(dialog -> {
                ImageSegmentExecutor.getInstance().cancelDownload();
                if (null != checker) {
                    checker.onComplete(filter, false);
                }
            });
        }
        comicWidget.setMessage(activity.getString(R.string.dialog_down_mode));
        if (!activity.isFinishing() && isShowDialog && !comicWidget.isShowing()) {
            comicWidget.show();
        }
        // The download listener is replaced on every call.
        ImageSegmentExecutor.getInstance().setDownloadListener(new FilterDownloadCallback(this, fileSize, currentFileSize, activity, checker, filter, serverFileMd5, isShowDialog));
        // Downloads only when fileSize is currentFileSize plus "0.93M", matching what
        // checkSegmentDownload builds, and only if model 1 is not present yet.
        if (fileSize.equals(currentFileSize + "0.93M")) {
            if (!ImageSegmentExecutor.getInstance().isDownloaded(1)) {
                ImageSegmentExecutor.getInstance().download(1, serverFileMd5);
            }
        }
    }

    @Override
    public void showValueTip(String type, int value, boolean showForever) {
        // For example, type "Smooth" gives "Smooth\n+ 3" for 3, "Smooth\n- 3" for -3 and
        // "Smooth\n0" for 0.
        String sb = type + "\n" + (value > 0 ? "+ " : (value < 0 ? "- " : "")) + Math.abs(value);
        if (showForever) {
            tipView.showTip(sb, 0, 0, 600);
        } else {
            tipView.showTip(sb, 0, Integer.MAX_VALUE, 0);
        }
    }
}
