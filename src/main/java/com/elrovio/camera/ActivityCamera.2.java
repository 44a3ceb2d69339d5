package com.elrovio.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.FilterDownloadChecker;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.util.TaskExecutor;
import com.norsato.util.LayoutUtil;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageAdjustUtil;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MtCommonDialog;
import com.elrovio.camera.movingaverage.MovingAverageUtils;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.OrientationHelper;
import com.elrovio.camera.ui.FilterPopup;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArGiphyMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.GradientBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.meitu.library.util.res.StringResUtils;
import com.meitu.library.util.device.DensityUtil;
import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

public class ActivityCamera extends BaseActivityCamera
		implements CameraContract.CameraContractView,
		View.OnLayoutChangeListener,
		View.OnClickListener, ArMaterialCallback
{
	CameraPresenter cameraPresenter;
	ActivityCameraBinding binding;
	private BaseArGroupFragment arGroupFragment;
	private ArSearchMaterialFragment arSearchFragment;
	private ArGiphyMaterialFragment giphyMaterialFragment;
	private ArMaterialHelper arMaterialHelper;
	ArMaterialController arModeController;

	private FilterController filterController;

	private OrientationHelper orientationHelper;
	/**
	 * 滤镜弹窗
	 **/
	private FilterPopup filterPopup;

	boolean albumOpenable = false;

	/**
	 * 忙碌状态
	 */
	boolean isBusy = false;

	private BeautyFaceFragment beautyFaceFragment;
	private MakeupFragment makeupFragment;

	private ArSearchListener eventListener;

	Handler mHandler = new Handler(Looper.getMainLooper());

	AnimateHideTask hideRunnable;
	RelativeLayout tipLayout;

	MakeupController filterController2;
	private boolean skipHideAnimation = false;
	MaterialManager materialManager;
	private MtCommonDialog mtCommonDialog;
	private HelpController helpController;
	MakeupController tipView;
	CameraViewModel cameraViewModel;

	private MontageMaterialFragment montageMaterialFragment;
	private MontageAdjustFragment montageAdjustFragment;
	private boolean diyMode = false;
	private boolean entityHandled = false;
	private boolean arSearchShowing = false;

	/**
	 * Shows the tip at most once for mode 2 and once for mode 0, never in mode 3. Any mode other
	 * than 2 records the selfie flag. The flag is saved only when the tip is really shown, so a
	 * tip blocked by a later check is offered again on the next call.
	 */
	private void showCameraTip() {

		if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
			return;
		}

		if (cameraPresenter.getCameraParams().getCameraMode() == 2 && FilterPreferences.isVideoTipShown(BaseApplication.getApplication())) {
			return;
		}
		if (cameraPresenter.getCameraParams().getCameraMode() == 0 && FilterPreferences.isSelfieTipShown(BaseApplication.getApplication())) {
			return;
		}
		if (AppPrefs.isEnabled()) {
			return;
		}
		if (MovingAverageUtils.isEnabled()) {
			return;
		}

		if (arSearchFragment != null && arSearchFragment.isAdded()) {
			return;
		}
		if (arSearchShowing) {
			return;
		}
		FrameInflater.show(binding.cameraTipStub);
		TextView camera_tip = (TextView) binding.cameraTipStub.getRoot()
				.findViewById(com.ironsource.adapters.pangle.R.layout.tt_privacy_dialog);
		if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
			FilterPreferences.setVideoTipShown(BaseApplication.getApplication(), true);
			camera_tip.setText(StringResUtils.getString(R.string.gif_camera_tip_video_content));
		} else {
			FilterPreferences.setSelfieTipShown(BaseApplication.getApplication(), true);
			camera_tip.setText(StringResUtils.getString(R.string.gif_camera_tip_selfie_content));
		}

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.topBar.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) binding.bottomBar.getLayoutParams();
		tipLayout = (RelativeLayout) binding.cameraTipStub.getRoot();
		// Offset is half of each bar plus half the status bar, each halved with integer division:
		// bars of 101 and 200 px and a 60 px status bar give 50 + 100 + 30 = 180 px.
		LayoutUtil.setTopMargin(tipLayout, layoutParams2.height / 2 + layoutParams3.height / 2 + DensityUtil.getStatusBarHeight(this) / 2);
		// One runnable is created on first use and reused, so hideCameraTip and the task share the
		// skipHideAnimation flag.
		if (hideRunnable == null) {
			hideRunnable = new AnimateHideTask();
		}
		entityHandled = false;
		// The tip animates away after 3 seconds unless hideCameraTip has already removed it.
		mHandler.postDelayed(hideRunnable, 3000);
	}

	/**
	 * Hides the camera tip by shrinking and fading it to zero over 200 ms. If the tip was already
	 * hidden directly, the flag absorbs this one run and is reset, so the next tip animates out
	 * normally.
	 */
	class AnimateHideTask implements Runnable {
		@Override
		public void run() {
			if (skipHideAnimation) {
				skipHideAnimation = false;
				return;
			}
			tipLayout.animate().scaleY(0f).scaleX(0f).alpha(0f).setListener(new HideAnimatorListener(this)).setDuration(200).start();
		}
	}

	/**
	 * 弹框提示
	 *
	 */
	final boolean dismissTipIfNeeded() {
		// Returns true when the first-launch case was handled here: a toast is shown and the edit
		// toggle is forced back off. Otherwise it returns false and changes nothing.
		if (isFirstLaunch()) {
			ToastUtil.show(this, com.facebook.R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
			binding.editToggle.setChecked(false);
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the web entity was handled by a dedicated branch. Order matters: the
	 * "datoutie" host wins over every mode, and "ar" is taken only when materials are supported,
	 * otherwise it falls through to the later checks.
	 */
	private boolean handleWebEntity() {
		CameraParamsModel cameraParamsModel = cameraPresenter.getCameraParams();
		if (cameraParamsModel.getWebEntity() != null) {
			if ("datoutie".equalsIgnoreCase(cameraParamsModel.getWebEntity().getHost())) {
				return true;
			}
			if ("ar".equalsIgnoreCase(cameraParamsModel.getWebEntity().getMode()) && isMaterialSupported()) {
				if ("arsearch".equalsIgnoreCase(cameraParamsModel.getWebEntity().getTheme())) {
					applyKeywordEntity(cameraParamsModel.getWebEntity());
				} else {
					applyWebEntity2(cameraParamsModel.getWebEntity());
				}
				return true;
			}

			if ("filter".equalsIgnoreCase(cameraParamsModel.getWebEntity().getMode())) {
				applyThemeEntity(cameraParamsModel.getWebEntity());
				return true;
			}
			// A "movie" host never returns true. Its filter is applied only when no filter
			// download is running, and it skips the stored-filter restore below.
			if ("movie".equalsIgnoreCase(cameraParamsModel.getWebEntity().getHost())) {
				if (!FilterDownloadChecker.isDownloading()) {
					applyWebEntityFilter(cameraParamsModel.getWebEntity());
				}
			} else if ("arDIY".equalsIgnoreCase(cameraParamsModel.getWebEntity().getMode())) {
				showDiyGuide(cameraParamsModel.getWebEntity());
				return true;
			} else if ("argiphy".equalsIgnoreCase(cameraParamsModel.getWebEntity().getMode())) {
				applyGiphyEntity(cameraParamsModel.getWebEntity());
				return true;
			} else {
				// An unmatched mode counts as handled only while AppPrefs is enabled. Otherwise it
				// continues to the stored-filter restore.
				if (AppPrefs.isEnabled()) {
					return true;
				}
			}

			if (!"movie".equalsIgnoreCase(cameraParamsModel.getWebEntity().getHost())) {
				FilterParamsModel filterParamsModel = cameraPresenter.getFilterParams();
				// The stored filter is re-applied only if the last user choice was not an AR
				// material, so a selected AR is not replaced.
				if (filterParamsModel.getFilter() != null && !filterParamsModel.isLastClickAr()) {
					applyFilter(filterParamsModel.getFilter(), true);
				}
			}
		} else {
			// With no web entity, the previous camera mode is restored and false is returned.
			restoreCameraMode();
		}
		return false;
	}

	/**
	 * 更新美摄那快按钮
	 */
	private void updateMontageButton() {
		if (arSearchShowing) {
			return;
		}
		//美摄ar，并且美摄面板都没显示，才显示美摄点击按钮。
		ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
		// The button needs a montage AR, active dress-up, and no montage panel on screen. The
		// guide below is only ever shown here, never hidden.
		boolean isShowMontage = arMaterial != null && arMaterial.isMontageAr() &&
				isMontageDressUpActive() &&
				!isMontagePanelVisible();

		binding.montageButton.setVisibility(isShowMontage ? View.VISIBLE : View.GONE);

		if (MontageAdjustUtil.shouldShowGuide(this) && isShowMontage) {
			binding.montageGuide.setVisibility(View.VISIBLE);
		}
	}

	private void hideMontageViews() {
		// Button visibility here depends only on dress-up state, not on the current material.
		binding.montageButton.setVisibility(isMontageDressUpActive() ? View.VISIBLE : View.GONE);
		binding.montagePanelContainer.setVisibility(View.GONE);
		binding.montageMaterialContainer.setVisibility(View.GONE);
		binding.montageTopBar.setVisibility(View.GONE);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (montageAdjustFragment != null) {
			fragmentTransaction.hide(montageAdjustFragment);
		}
		if (montageMaterialFragment != null) {
			fragmentTransaction.hide(montageMaterialFragment);
		}
		// Committed synchronously so both fragments are hidden before the AR reset runs. The flag
		// is cleared afterwards so the reset happens once.
		fragmentTransaction.commitNowAllowingStateLoss();
		if (CameraState.needResetAr) {
			resetArState(false, false);
			CameraState.needResetAr = false;
		}
		binding.bottomControls.cameraControlLayout.setVisibility(View.VISIBLE);
	}

	private void showSubscribePrompt() {
		if (!isFinishing()) {
			// Looks the dialog up by tag first so an instance kept across recreation is reused
			// instead of stacked.
			mtCommonDialog = (MtCommonDialog) getSupportFragmentManager().findFragmentByTag("SUBCRIBE-PROMPT");
			if (mtCommonDialog == null) {
				mtCommonDialog = new MtCommonDialog.Builder()
						.setMessage(lib.trigger_crash.customactivityoncrash.R.style.Widget_AppCompat_ButtonBar)
						.setType(1)
						.build();

				mtCommonDialog.setOnConfirmListener(() -> {
					mtCommonDialog.dismissAllowingStateLoss();
					PremiumOld.startForResultWithCode(this, 56, "Montage");
				});
			}
			// showNow commits immediately and throws once state is saved, hence both checks.
			if (!mtCommonDialog.isAdded() && !mtCommonDialog.isStateSaved()) {
				mtCommonDialog.showNow(getSupportFragmentManager(), "SUBCRIBE-PROMPT");
			}
		}
	}

	private void hideMakeupFragments() {
		// Fragments are fetched by tag and the fields refreshed. Only added, visible ones get a
		// hide transaction.
		beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.TAG);
		if (beautyFaceFragment != null && beautyFaceFragment.isAdded() && !beautyFaceFragment.isHidden()) {
			//隐藏
			getSupportFragmentManager().beginTransaction().hide(beautyFaceFragment).commitNowAllowingStateLoss();
		}

		makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
		if (makeupFragment != null && makeupFragment.isAdded() && !makeupFragment.isHidden()) {
			//隐藏
			getSupportFragmentManager().beginTransaction().hide(makeupFragment).commitNowAllowingStateLoss();
		}
	}

	private void startGradientAnimation() {
		final ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
		animator.setDuration(4000);
		FrameInflater.show(binding.gradientGuideStub);
		GradientBinding gradientBinding = (GradientBinding) binding.gradientGuideStub.getBinding();
		gradientBinding.gradientView.setBitmaps(BitmapFactory.decodeResource(getResources(), R.drawable.icon_color_plus, null),
				BitmapFactory.decodeResource(getResources(), R.drawable.icon_back, null));
		gradientBinding.gradientView.getWidth();
		gradientBinding.gradientView.getHeight();

		animator.addUpdateListener(animation -> {
			float factor = (float) animation.getAnimatedValue();
			// Maps progress 0..1 to a gradient offset of 0..2000 over 4 s; progress 0.25 gives
			// 500.
			int offset = (int) (factor * 2000);
			gradientBinding.gradientView.setLinearGradient(offset);
		});

		animator.addListener(new GradientAnimatorListener(this, gradientBinding));
		gradientBinding.guideLayout.setOnClickListener(this);
		animator.start();
	}

	/**
	 * 编辑按键变化
	 */
	private void updateCameraButtonState() {
		// The edit tip appears only outside mode 3 and off the movie tab.
		if ((cameraPresenter.getCameraParams().getCameraMode() != 3 && !binding.bottomBar.isMovieTabSelected())) {
			FrameInflater.showNow(binding.editTipStub);
		}
	}

	/**
	 * Pops the album button in over 600 ms and undoes the disabled look (selected, half alpha) set
	 * in loadImageBuckets.
	 */
	private void playSelectedAnimation() {
		AnimatorSet animationSet = new AnimatorSet();
		ObjectAnimator oaXg = ObjectAnimator.ofFloat(binding.bottomControls.albumButton, "scaleX", 0f, 1f).setDuration(600);
		ObjectAnimator oaYg = ObjectAnimator.ofFloat(binding.bottomControls.albumButton, "scaleY", 0f, 1f).setDuration(600);
		animationSet.playTogether(oaXg, oaYg);
		animationSet.start();
		albumOpenable = true;
		binding.bottomControls.albumButton.setSelected(false);
		binding.bottomControls.albumButton.setAlpha(1f);
	}

	/**
	 * 更新编辑按钮的显示
	 */
	private void updateEditButton() {
		FrameInflater.hide(binding.arTipStub);
		//型号是否支持
		boolean editBtShow = !AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
				&& ArDeviceUtils.isDiySupported(this) && arModeController.getState() == 1;

		ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
		//1.美摄素材。
		boolean isMontageAr = arMaterial != null && arMaterial.isMontageAr();
		binding.editToggle.setVisibility(!editBtShow || isMontageAr ? View.GONE : View.VISIBLE);
	}

	private void switchCameraLens() {

		// Lens switching is refused while recording.
		if (cameraPresenter.isRecording()) {
			tipView.showTip(getString(R.string.switching_camera_lenses_is_not_supported), 500, 1000, 300);
			return;
		}
		cameraPresenter.switchCamera();
		// The back-camera indicator shows only on the movie tab with the back lens.
		if( binding.bottomBar.isMovieTabSelected() && cameraPresenter.getCameraParams().getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK){
			binding.bottomControls.backCameraIndicator.setVisibility(View.VISIBLE);
		}else{
			binding.bottomControls.backCameraIndicator.setVisibility(View.GONE);
		}

		if (cameraViewModel != null) {
			// Camera id 0 is CAMERA_FACING_BACK, so any other id is reported as front.
			cameraViewModel.getFrontCameraData().postValue(cameraPresenter.getCameraParams().getCameraId() == 0 ? false : true);
		}
	}

	private boolean closeMontageFragments() {
		// Returns true when a montage fragment is visible, leaving the actual close to
		// confirmMontageExit.
		if ((montageAdjustFragment != null && montageAdjustFragment.isVisible()) ||
				(montageMaterialFragment != null && montageMaterialFragment.isVisible())) {
			confirmMontageExit();
			return true;
		}

		return false;
	}

	private void updateFlashState() {
		// An empty result from switchFlashMode means the flash change failed. The popup is
		// refreshed only if it has been created.
		if (!TextUtils.isEmpty(cameraPresenter.switchFlashMode())) {
			if (filterPopup == null) {
				return;
			}
			filterPopup.refresh(cameraPresenter.getCameraParams(), true);
		} else {
			showMessage(getString(R.string.set_flash_failed));
		}
	}

	private void hideCameraTip() {
		if (!FrameInflater.isShowing(binding.cameraTipStub)) {
			return;
		}
		// Marks the pending hide task to skip, so it does not animate a view that is already
		// hidden.
		skipHideAnimation = true;
		FrameInflater.hide(binding.cameraTipStub);
	}

	private void changePictureRatio() {
		// State 3 ignores ratio changes silently; recording shows a tip instead.
		if (cameraPresenter.getCameraParams().getCameraState() == 3) {//拍摄中或者录制中不会停止
			return;
		}
		if (cameraPresenter.isRecording()) {
			tipView.showTip(getString(R.string.changing_ratios_is_not_supported), 500, 1000, 300);
			return;
		}
		// The ratio is switched first; every step after this reads the new params.
		cameraPresenter.switchPictureRatio();

		//Ar
		arModeController.onCameraParamsChanged(cameraPresenter.getCameraParams());

		if (orientationHelper != null) {
			orientationHelper.update(this, cameraPresenter.getCameraParams());
		}

		// The touch area is recomputed only while the AR sticker overlay from isShowArGiphy is
		// active.
		if (cameraPresenter.getCameraParams().isShowArGiphy()) {
			adjustTouchRect(true);
			cameraPresenter.updateTouchArea(cameraPresenter.getCameraParams().getScreenSizePoint(), cameraPresenter.getCameraParams().getValidTouchRect());
		}

		helpController.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
		//修改全面屏和非全面屏的裁剪大小
		filterController.updateCropSize(cameraPresenter.getCameraParams().getPictureRatio(), binding.previewView.getMarginTopOfDisplayArea());
		adjustTopMargin();
	}

	private void loadImageBuckets() {
		//查询相册的最新图片
		if (cameraPresenter.getCameraParams() == null || cameraPresenter.getCameraParams().getPermissionState() != 1) {
			return;
		}
		albumOpenable = false;
		if (cameraPresenter.getCameraParams().getCameraMode() == 3){
			binding.bottomControls.albumButton.setSelected(false);
			binding.bottomControls.albumButton.setAlpha(1f);
		}else{
			binding.bottomControls.albumButton.setSelected(true);
			binding.bottomControls.albumButton.setAlpha(0.5f);
		}

		// isBusy keeps a second bucket task from starting while one is running. The button look is
		// still reset on every call.
		if (!isBusy) {
			isBusy = true;
			TaskExecutor.execute(new ImageBucketsTask(this, "GetImageBucketsTask"));
		}
	}

	/**
	 * 最近一张截拍更新界面
	 *
	 */
	private void updatePictureButton() {
		//AR diy
		if (binding.bottomBar.isArTabSelected()) {
			arModeController.onRecentPictureChanged(cameraPresenter.getRecentPicture());
			updateMontageButton();
			if (arGroupFragment != null) {
				arGroupFragment.refreshSelected();
			}
		} else if (cameraPresenter.getCameraParams().getPictureRatio() == 3) {
			binding.deleteVideoButton.setImageResource(R.drawable.camera_delete_video_full_highlight_normal_in_b);

		} else {
			binding.deleteVideoButton.setImageResource(R.drawable.camera_delete_video_highlight_normal_in_b);
		}
	}

	/**
	 * Giphy factory
	 */
	private void showGiphyFragment() {
		if (!isMaterialSupported()) {
			return;
		}
		if (giphyMaterialFragment != null) {
			return;
		}
		giphyMaterialFragment = (ArGiphyMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArGiphyMaterialFragment");
		if (giphyMaterialFragment == null) {
			giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
		} else if (giphyMaterialFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().remove(giphyMaterialFragment).commitAllowingStateLoss();
			giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
		}
		giphyMaterialFragment.setGiphyListener(getGiphyListener());
	}

	private void refreshMaterialState() {
		checkCaptureModes();
		if (isMaterialSupported()) {
			// 设置画面旋转监听
			if (orientationHelper == null) {
				orientationHelper = new OrientationHelper(binding.rotateContainer);
			}
			orientationHelper.update(this, cameraPresenter.getCameraParams());
		} else {
			if (arModeController.getState() == 1) {
				arModeController.dismissPanel(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager());
			}
			if (arGroupFragment != null) {
				arGroupFragment.cancelSelection();
			}
		}
		// For non-VIP users, a selected material (id 0 means none) whose group is not paid (isPaid
		// not 2) and not unlocked loses its selection.
		if (!VipUtils.isVip() && cameraPresenter != null
				&& cameraPresenter.getFilterParams() != null) {
			int arMaterialId = cameraPresenter.getFilterParams().getArMaterialId();
			if (arMaterialId != 0) {
				ArMaterial arMaterial = materialManager.getMaterialById(arMaterialId);
				if (arMaterial != null) {
					int groupId = materialManager.getGroupId(arMaterial.getNumber());
					ArMaterialPaidInfo arMaterialPaidInfo = materialManager.getPaidInfo(groupId);
					if (arMaterialPaidInfo != null) {
						if (arMaterialPaidInfo.getIsPaid() != 2
								&& !MaterialPurchaseManager.getInstance().isUnlocked(groupId)) {
							if (arGroupFragment != null) {
								arGroupFragment.cancelSelection();
							}
						}
					}

				}
			}
		}
	}

	private void createGroupFragment() {
		if (!isMaterialSupported()) {
			return;
		}
		// Old material fragments are removed before the DIY or normal group fragment is chosen.
		// Orientation is passed only when it is above 0.
		removeMaterialFragments();
		arGroupFragment = diyMode ? getDiyGroupFragment() : getMaterialGroupFragment();

		if (orientationHelper != null && orientationHelper.getOrientation() > 0) {
			arGroupFragment.setOrientation(orientationHelper.getOrientation());
		}

		arGroupFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
		arGroupFragment.setMaterialListener(getMaterialListener());
	}

	private void setupArTip() {

		LinearLayout linearLayout =  (LinearLayout)FrameInflater.inflate(binding.arTipStub);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
		// Places the AR tip 50 dp from the left edge.
		layoutParams2.leftMargin = DensityUtil.dp2px(50f);
		linearLayout.setLayoutParams(layoutParams2);
		TextView textView = linearLayout.findViewById(R.id.mTvCancelArTip);

		textView.setText(StringResUtils.getString(com.facebook.R.style.Widget_AppCompat_ActionMode));
	}

	/**
	 * Same reuse rule as the sticker fragment: an already-added instance found by tag is dropped
	 * and recreated. It is then configured but not shown.
	 */
	private void showSearchFragment() {
		if (!isMaterialSupported()) {
			return;
		}
		if (arSearchFragment != null) {
			return;
		}
		arSearchFragment = (ArSearchMaterialFragment) getSupportFragmentManager().findFragmentByTag(ArSearchMaterialFragment.class.getSimpleName());
		if (arSearchFragment == null) {
			arSearchFragment = ArSearchMaterialFragment.newInstance();
		} else if (arSearchFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().remove(arSearchFragment).commitAllowingStateLoss();
			arSearchFragment = ArSearchMaterialFragment.newInstance();
		}

		arSearchFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
		arSearchFragment.setSearchListener(getArSearchCallback());
		arSearchFragment.setMaterialListener(getMaterialListener());
		arSearchFragment.setGiphySearchListener(new ArGiphySearchListener());
	}

	private void adjustTopMargin() {
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.topBar.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) binding.bottomBar.getLayoutParams();
		int optimumViewH = layoutParams2.height / 2;
		int optimumViewH2 = layoutParams3.height / 2;

		if (cameraPresenter.getCameraParams().getPictureRatio() == 1) {
			// Ratio 1 places the filter button at the top bar height, rounded down to even, plus
			// 10 dp: a 101 px bar gives 100 px + 10 dp.
			int filterBtTopMargin = optimumViewH * 2 + DensityUtil.dp2px(10f);
			LayoutUtil.setTopMargin(binding.filterButton, filterBtTopMargin);
		} else {
			// Posted so it runs after the bottom bar's pending layout. The margin is screen height
			// + status bar + 2 dp − camera button location.
			binding.bottomBar.post(() -> {
				int topMargin = DensityUtil.dp2px(2f) + DensityUtil.getScreenHeight() +
						DensityUtil.getStatusBarHeight(this) - cameraPresenter.getCameraParams().getCameraButtonLocation();
				// extra offset for this device model
				if ("SM-G960U1".contains(android.os.Build.MODEL)) {
					topMargin -= DensityUtil.dp2px(12f);
				}

				LayoutUtil.setTopMargin(binding.filterButton, topMargin);
			});
		}
	}

}
