package com.elrovio.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.util.DialogUtils;
import com.norsato.util.NetworkUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.DialogUtils2;
import com.action.ActionPremium2;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageResultHandler;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.MontageEvents;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.widget.IndicatorBar;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.location.LcsSearchAct;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import app.common.prefs.FilterPreferences;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

    boolean keyBlocked;
    MaterialManager materialManager;
    private boolean pendingFlag;
    boolean albumOpenable = false;
    ArMaterial selectedMaterial;
    private ArMaterialHelper arMaterialHelper;
    private MontageResultHandler montageController;
    CameraPresenter cameraPresenter;
    private com.elrovio.camera.dialog.ArMaterialDialog dialog;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialFragment montageMaterialFragment;
    private ArDiyGroupFragment diyGroupFragment;
    private com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterList filterData;
    private com.elrovio.camera.mvp.helper.CustomCountDownTimer experienceTimer;
    private IndicatorBar indicatorBar;
    private ArSearchMaterialFragment arSearchFragment;
    private int pendingPosition;
    private int autoHideDelay = 15;

    private void reportArMaterialUsage() {
        // Returns without side effects when there is no AR entity or material. It also returns at
        // 79 when the material is not downloaded.
        if (cameraPresenter.getArEntity() == null || cameraPresenter.getArEntity().getArMaterialEntity() == null) return;
        ArMaterial material = cameraPresenter.getArEntity().getArMaterialEntity();
        int materialId = cameraPresenter.getArEntity().getArMaterialId();
        boolean isPaid = com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils.isPaid(material);
        boolean isIp = ArMaterialRules.isIpMaterial(material);
        if (!com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils.isDownloaded(BaseApplication.getApplication(), material)) return;

        String ipType = "IPAR";
        String otherSource = "\u5176\u4ed6";
        // The event parameters are assembled here but not sent anywhere.
        if (!isPaid) {
            String.valueOf(materialId);
            HashMap<String, String> map = new HashMap<>(4);
            map.put("ID", "AR" + materialId);
            map.put("\u6765\u6e90", !FilterPreferences.isLaunchedFromOther() ? "\u81ea\u62cd" : otherSource);
            map.put("\u7c7b\u578b", !isIp ? "\u975eIP\u4ed8\u8d39AR" : ipType);
        } else if (com.norsato.materialmanager.MaterialPurchaseManager.getInstance().isPurchased(materialManager.getMaterial(materialId))) {
            String.valueOf(materialId);
            HashMap<String, String> map = new HashMap<>(4);
            map.put("ID", "AR" + materialId);
            map.put("\u6765\u6e90", !FilterPreferences.isLaunchedFromOther() ? "\u81ea\u62cd" : otherSource);
            map.put("\u7c7b\u578b", !isIp ? "\u975eIP\u4ed8\u8d39AR" : ipType);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the giphy dialog, keyBlocked or the montage panel is active, volume and camera
        // keys get the platform's default handling instead of camera actions.
        if (cameraPresenter.getCameraParams().isShowArGiphyDialog() || keyBlocked || isMontagePanelVisible()) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The music volume is read before handleKeyEvent applies this press. At volume 0
                // the first press does not turn the BGM switch on, and the next press does.
                syncArBgmSwitch();
                return handleKeyEvent(event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handleVolumeDown();
                return handleKeyEvent(event);
            case KeyEvent.KEYCODE_CAMERA:
                // The camera key is consumed here and never reaches the default handling.
                binding.cameraBottomBar.dispatchCameraKey(event);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two receivers get every result before any request-code filtering, including codes
        // handled below.
        ActionPremium2.onActivityResultDialogPreviewSticker(requestCode, resultCode, data);

        if (montageMaterialFragment != null) {
            montageMaterialFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Result of the location search started at 293. It returns early, so no later handler sees
        // request code 1.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && cameraPresenter != null) {
                cameraPresenter.setLocationName(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);
                cameraPresenter.refreshLocation();
            }
            return;
        }
        // If code 35 arrives without a listener, selected material or group fragment, it falls
        // through to the generic handlers in the final else. So do non-OK results for 35, 36, 56,
        // 2 and 3.
        if (resultCode == RESULT_OK && requestCode == 35 && materialListener != null && selectedMaterial != null && materialGroupFragment != null) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            materialGroupFragment.selectMaterial(selectedMaterial, pendingPosition);
        } else if (resultCode == RESULT_OK && requestCode == 36) {
            resetCameraState();
        } else if (resultCode == RESULT_OK && requestCode == 56) {
            binding.shutterButton.performLongClick();
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                int faceIndex = data.getIntExtra("RETURN_FACE_INDEX", 0);
                showMontageLoading(path, null);
                // The loading view is shown before the upload task is queued. A missing face index
                // defaults to 0.
                TaskExecutor.execute(new UploadMontageImageTask(this, "UploadMontageImage", path, faceIndex));
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                // A missing extra posts null as the path.
                materialViewModel.getAlbumImagePath().postValue(path);
            }
        } else {
            handleIntentResult(requestCode, data);
            handleSelectResult(requestCode, resultCode);
            forwardDialogResult(requestCode, resultCode, data);
            forwardActivityResult(requestCode, resultCode, data);
            // Runs only after all the generic handlers above have seen the result.
            if (requestCode == 8667) {
                cameraPresenter.refreshAfterResult();
            }
            if (montageController != null) {
                montageController.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress(true);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any handling, including the back-press step
        // below.
        if (com.norsato.util.common.ClickUtils.isFastClick()) return;

        // Every click except the settings button first goes through handleBackPressedClick.
        if (view.getId() != R.id.mIvSettingNew) {
            handleBackPressedClick();
        }

        switch (view.getId()) {
            case R.id.vs_filter_explain:
                if (shouldShowFilterPopup()) {
                    cameraPresenter.onFilterExplainClick();
                }
                break;

            case R.id.tv_experience:
                com.elrovio.camera.mvp.helper.FrameInflater.removeFrame(binding.experienceView);
                experienceShown = false;
                refreshState();
                restoreCameraMode();
                break;

            case R.id.mIvMovieFilter:
                showMovieEffect();
                break;

            case R.id.mIvAr:
                updateArAnalysis();
                Debug.h("CameraDebug", "ActivityCamera onClick ar");
                resetArState(true, binding.cameraBottomBar.isVideoMode());
                break;

            case R.id.mIvBack:
                // The back button passes false, while the system back key at 175 passes true.
                handleBackPress(false);
                break;

            case R.id.mIvFilter:
                if (binding.filterNewTip.getVisibility() == View.VISIBLE) {
                    FilterPreferences.setShowFilterNew(false);
                    resetFilterState();
                    binding.filterNewTip.setVisibility(View.GONE);
                    indicatorBar.setTabSelected(2);
                    setFilterTab(2);
                } else {
                    resetFilterState();
                }
                break;

            case R.id.mIvFlash:
                updateFlashState();
                arModeController.applyFlash(cameraPresenter.getCameraParams(), true);
                break;

            case R.id.mIvSwitchCamera:
            case R.id.mMontageSwitch:
                switchCameraLens();
                break;

            case R.id.mIvSettingNew:
                showSettingsMenu(view);
                break;

            case R.id.mIvSwitchRatio:
                changePictureRatio();
                updatePictureRatio();
                break;

            case R.id.pv_edit_text:
                showDatePicker();
                break;

            case R.id.pv_location:
                onLocationClick();
                break;

            case R.id.piv_h5:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", FilterPreferences.getH5Url(this));
                startActivity(intent);
                break;

            case R.id.mIvAlbumNew:
                // && binds tighter than ||: mode 2 always blocks the album, and mode 0 blocks it
                // only until albumOpenable is set.
                if (cameraPresenter.getCameraParams().getCameraMode() == 2
                        || cameraPresenter.getCameraParams().getCameraMode() == 0 && !albumOpenable) {
                    return;
                }
                openAlbum(1);
                break;

            case R.id.mMontageBack:
                // The static montage flag is cleared before the presenter exits montage mode.
                com.elrovio.camera.mvp.CameraState.isMontageMode = false;
                cameraPresenter.exitMontage();
                restoreRatioAfterMontage();
                break;

            case R.id.mTvMontageAlbum:
                openBeautyAlbum();
                break;

            case R.id.ll_ar_core_paint:
                cameraPresenter.onArCorePaintClick();
                break;

            default:
                break;
        }
    }

    private void onLocationClick() {
        if (NetworkUtils.isConnected(this)) {
            int mode = cameraPresenter.getLocationState();
            // Mode 2 opens the search only once a location exists, and its result comes back as
            // request code 1. Mode 1 asks for a location. Any other mode does nothing.
            if (2 == mode && cameraPresenter.hasLocation()) {
                Intent intent = new Intent(this, LcsSearchAct.class);
                intent.putExtra("LONGITUDE", cameraPresenter.getLocation().getLongitude());
                intent.putExtra("LATITUDE", cameraPresenter.getLocation().getLatitude());
                startActivityForResult(intent, 1);
            } else if (1 == mode) {
                cameraPresenter.requestLocation(true, true);
            }
        } else {
            // Without a network, the positive button opens this package's app-details settings. A
            // failing startActivity is caught so the camera keeps running.
            DialogUtils.showDialog(this,
                    null,
                    getString(com.facebook.R.style.Theme_AppCompat_NoActionBar),
                    getString(com.facebook.R.style.Theme_AppCompat_Light_NoActionBar),
                    (dialogInterface, which) -> {
                        Intent appDetailIntent = new Intent();
                        appDetailIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appDetailIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(appDetailIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    getString(com.facebook.R.style.Theme_AppCompat_Light_DarkActionBar),
                    null,
                    null,
                    false
            );
        }
    }
    private void showDatePicker() {
        if (cameraPresenter.getTextConfig().isDateMode()) {
            Calendar calendar = cameraPresenter.getTextConfig().getDate();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            com.norsato.widget.wheelview.DatePickerUtils.show(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    (year, month, dayOfMonth) -> {
                        Calendar selectedCal = Calendar.getInstance();
                        selectedCal.set(year, month - 1, dayOfMonth);
                        Calendar today = Calendar.getInstance();
                        // Whole days between now and the picked date, truncated toward zero. The
                        // set call at 331 changes only date fields, so both calendars share
                        // roughly the current time of day. Ten days ago gives 864,000,000 ms /
                        // 86,400,000 = 10. A span shortened by a daylight-saving shift truncates
                        // one day lower.
                        long diffDays = (today.getTimeInMillis() - selectedCal.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                        // Past dates and today count inclusively: today gives 0 and then 1, ten
                        // days ago gives 11. Future dates stay negative, so five days ahead shows
                        // "-5".
                        if (diffDays >= 0) {
                            diffDays++;
                        }
                        cameraPresenter.setArText("" + diffDays);
                        cameraPresenter.getTextConfig().setDate(selectedCal);
                    });
        } else {
            showTextEditDialog();
        }
    }

    private void showFaceRectArea() {
        binding.faceRectImage.setVisibility(View.VISIBLE);
        binding.faceRectImage.setImageResource(R.drawable.icon_face_rect_area);
        binding.faceRectHint.setVisibility(View.VISIBLE);
        MontageEvents.onFaceRectShown();
        cameraPresenter.showFaceRect();
    }

    private void resetFilterState() {
        hideCameraTip();
        switchTab(1, false);
    }

    private void confirmMontageExit() {
        // With no pending montage changes the views close at once and the dress-up resets.
        // Otherwise the discard decision goes to DiscardMontageListener.
        if (!com.elrovio.camera.montage.bean.MontageParamsManager.getInstance().hasChanges()) {
            hideMontageViews();
            dressUpViewModel.resetDressUp();
        } else {
            DialogUtils2.showConfirmDialog(this, "", getString(R.string.montage_discard_change), R.string.cancel, R.string.ok, new DiscardMontageListener(this));
        }
    }

    private void restoreRatioAfterMontage() {
        arModeController.restoreMode();
        applyPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        // The mode and ratio are restored before the panel is shown again.
        setPanelVisible(true);
    }

    private void syncArBgmSwitch() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The switch is only ever turned on here, never off.
        if (!cameraPresenter.getArEntity().isArBgmOpen() && volume > 0) {
            binding.arBgmSwitch.setChecked(true);
        }
    }

    private void removeMaterialFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fields are re-read from the fragment manager by tag, so only fragments actually held
        // there are removed. Both removals share one commit. commitAllowingStateLoss does not
        // throw after the state has been saved.
        diyGroupFragment = (ArDiyGroupFragment) getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment");
        if (diyGroupFragment != null && diyGroupFragment.isAdded()) {
            transaction.remove(diyGroupFragment);
        }
        // This reassigns the field, possibly to null, so getMaterialGroupFragment builds a new
        // instance next time.
        materialGroupFragment = (ArMaterialGroupFragment) getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment");
        if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
            transaction.remove(materialGroupFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void pauseDiyGroup() {
        if (diyGroupFragment != null && com.elrovio.camera.param.DiyParamManager.getInstance().isDiyEnabled()) {
            diyGroupFragment.refreshSelected();
        }
    }

    private void pauseMaterialGroup() {
        // -1 means no material is selected, so there is nothing to refresh.
        if (materialGroupFragment != null && materialGroupFragment.getSelectedPosition() != -1) {
            materialGroupFragment.refreshSelected();
        }
    }

    private boolean entityHandled = false;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private boolean arSearchShowing = false;
    private boolean experienceShown = false;
    private MakeupFragment makeupFragment;
    private ArMaterialListener materialListener;
    private MontageMaterialViewModel materialViewModel;
    CameraViewModel cameraViewModel;
    ArTextEditFragment textEditFragment;
    ActivityCameraBinding binding;
    private ArSearchListener eventListener;

    ArMaterialController arModeController;

    private void showTextEditDialog() {
        // One dialog instance is reused across calls. Its max length comes from autoHideDelay, 15
        // unless changed.
        DialogFragment existing = textEditFragment;
        if (existing == null) {
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setMaxLength(autoHideDelay);
            textEditFragment.setListener(new TextEditListener(this));
            textEditFragment.show(getSupportFragmentManager(), "ArTextEditFragment");
        } else {
            existing.show(getSupportFragmentManager(), "ArTextEditFragment");
        }
    }

    private void stopSearchMaterial() {
        Fragment fragment = arSearchFragment;
        if (fragment != null && fragment.isAdded()) {
            arSearchFragment.initViewModel();
        }
    }

    public void updatePictureRatio() {
        // Ratio value 3 is the only case passed to the filter fragment as true. The view model
        // receives the raw value.
        boolean isRatioThree = cameraPresenter.getCameraParams().getPictureRatio() == 3;
        cameraViewModel.getPictureRatioLiveData().postValue(cameraPresenter.getCameraParams().getPictureRatio());
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            beautyFilterFragment.onRatioChanged(isRatioThree);
        }
    }

    public ArDiyGroupFragment getDiyGroupFragment() {
        if (diyGroupFragment == null) {
            diyGroupFragment = new ArDiyGroupFragment();
        }
        return diyGroupFragment;
    }

    @ArMaterialController.CameraType
    public int getCameraType() {
        return arModeController.getCameraType();
    }

    private ArMaterialGroupFragment materialGroupFragment;
    public ArMaterialGroupFragment getMaterialGroupFragment() {
        if (materialGroupFragment == null) {
            materialGroupFragment = new ArMaterialGroupFragment();
            // The listener is attached only when the fragment is first created here. An instance
            // assigned at 387 keeps whatever listener it already had.
            materialGroupFragment.setOnMaterialListener(new MaterialGroupListener(this));
            return materialGroupFragment;
        }
        return materialGroupFragment;
    }

    public HashMap<Integer, MakeupParam> getMakeupParams() {
        return cameraPresenter.getArEntity().getMakeupParamMap();
    }

    public CameraPresenter getCameraPresenter() {
        return cameraPresenter;
    }

    public void refreshMontageIfReady() {
        // Does nothing until entityHandled is set.
        if (!entityHandled) return;
        showCameraTip();
    }

    public boolean isMontageModeActive() {
        return arSearchShowing;
    }

    public boolean isSpecialCameraMode() {
        // Returns false when the presenter or its params are null, instead of throwing.
        return cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getCameraMode() == 2;
    }
}
