package com.elrovio.camera;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.norsato.beautymain.widget.gesturewidget.GestureHelper;
import com.norsato.comic.widget.MaterialUpdateDialog;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.FilterDownloadChecker;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.util.DialogUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.CommonHelper;
import com.norsato.widget.ActionFlow;
import com.elrovio.camera.dialog.CameraTipsDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.effect.FilterSelector;
import com.elrovio.camera.fr.FaceRecognitionSwitch;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageController;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.MtCommonDialog;
import com.elrovio.camera.movingaverage.MovingAverageState;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArGroupTracker;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.BottomPanelController;
import com.elrovio.camera.mvp.helper.EffectPanelHelper;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.PreviewController;
import com.elrovio.camera.mvp.level.LevelController;
import com.elrovio.camera.ui.FilterPopupWindow;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.util.network.NetworkUtil;
import com.meitu.room.database.MaterialDatabase;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.DebugLog;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArGiphyMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchCallback;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterData;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PermissionUtil;
import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.GroupPrefs;
import app.common.prefs.VipUtils;

/**
 * 功能：拍照
 */
public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

	public static final String TAG = "ActivityCamera";

	private static final int DEFAULT_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int MODE_THREE = 3;

	public static final String MONTAGE_LOADING_DIALOG_TAG = "MONTAGE_LOADING_DIALOG";

	/**
	 * Indexed by timerIndex: 0 off, 1 three seconds, 2 six seconds.
	 */
	private final static int[] timerLabels = new int[]{
			R.string.if_timer_off,
			R.string.if_timer_3_sec,
			R.string.if_timer_6_sec,
	};
	/**
	 * Indexed by flashIndex: 0 off, 1 on.
	 */
	private static final int[] flashLabelResIds = new int[]{
			R.string.if_flash_close,
			R.string.if_flash_open,
	};

	private ArDiyGroupFragment diyGroupFragment;
	RelativeLayout animatedOverlay;
	private BaseArGroupFragment arGroupFragment;
	AnimateHideTask hideTask;
	private MovieEffectFragment movieEffectFragment;
	private ArGiphyMaterialFragment giphyMaterialFragment;
	private ArSearchMaterialFragment arSearchFragment;
	LevelController arHelper;
	ArMaterialController arModeController;
	private FilterPopupWindow filterPopup;
	private NewMovingAverageFragment movingAverageFragment;
	private BottomPanelController bottomPanelController;
	private String pendingTag;
	private FilterController filterController;
	private MontageDressUpViewModel dressUpViewModel;
	private CommonHelper commonHelper;
	private MontageMaterialViewModel montageMaterialViewModel;
	private PreviewController previewController;
	private MontageMaterialFragment montageMaterialFragment;
	private CameraStatusHelper statusHelper;
	private MontageAdjustFragment montageAdjustFragment;
	private CameraTipsDialog tipsDialog;
	private MontageController montageController;
	private ArGroupTracker arGroupTracker;
	private boolean montageReady;
	private GestureHelper gestureHelper;
	MaterialManager materialManager;
	private ArMaterialListener arMaterialListener;
	boolean keyBlocked;
	ArMaterial currentMaterial;
	int pendingCameraMode;
	private int arTabIndex;
	int pendingCaptureMode;
	private boolean arPanelShown;
	private boolean montageShown;
	private ArMaterial selectedMaterial;
	private MontageDialog montageDialog;
	private GiphySearchListener giphyListener;
	private MtCommonDialog mtCommonDialog;
	private ArSearchListener eventListener;
	private ArHelpRuleListener arHelpListener;
	private View overlayView;
	private CameraTipHelper tipHelper;
	MaterialUpdateDialog comicWidget;
	CameraViewModel cameraViewModel;
	private int cameraMode;
	private BeautyFilterViewModel beautyFilterViewModel;
	ArTextEditFragment textEditFragment;
	private IndicatorBar indicatorBar;
	MakeupController tipView;
	MakeupController hintView;
	private BeautyFaceFragment beautyFaceFragment;
	MakeupController filterController2;
	private MakeupFragment makeupFragment;
	private ActionFlow.Step closeListener;
	private boolean isVideoModeEnabled;
	private boolean arFlag;
	private FilterData filterData;
	ActivityCameraBinding binding;
	CameraPresenter cameraPresenter;
	private boolean giphyHotEnabled;
	BeautyFilterEffectNewFragment beautyFilterFragment;
	private EffectPanelHelper effectPanelHelper;
	private ArMaterialGroupFragment materialGroupFragment;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean pendingFlag = false;
	private boolean entityHandled = false;
	private boolean arGroupEnabled = true;
	private boolean arSearchShowing = false;
	private float lastTouchY = 0.0F;
	private boolean captureStarted = false;
	private boolean recordStarted = false;
	private boolean arLoaded = false;
	private boolean filterLoaded = false;
	private boolean firstResume = true;
	private int recordDuration = 15;
	private boolean montageStarted = false;
	boolean arDiyShown = false;
	boolean arGroupShown = false;
	private int lastSelectedPosition = -1;
	private boolean skipHideAnimation = false;
	private boolean skipGuide = false;
	private boolean arSearchAllowed = true;
	private boolean arSearchMode = false;
	/**
	 * 1 selects the id_photo_43 frame, 2 the id_photo_11 frame.
	 */
	private int pictureRatio = 1;
	private int timerIndex = 0;
	private int flashIndex = 0;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CameraCheckedChangeListener(this);

	/**
	 * Each step added below must call chain.proceed(), or the steps after it never run. Order is
	 * permission tip, capture check, guide, then the optional close step last.
	 */
	private void onShrinkAnimationEnd() {
		DebugLog.log("\u76f8\u673a\u6536\u7f29\u52a8\u753b\u5b8c\u6210");
		ActionFlow actionFlow = new ActionFlow();
		refreshUi();
		if (binding.captureModeBar.getCaptureMode() == 0 && PermissionUtil.needsRequest()
				&& !FilterPreferences.hasPermission(this) && FilterPreferences.shouldShowPermissionTip(this)) {
			// The flow goes on both from the positive button and from dismissal, so closing the
			// dialog any way does not stall the chain.
			actionFlow.add(chain -> DialogUtils.showDialog(this, null,
					getString(com.facebook.R.style.Widget_AppCompat_Button_Borderless_Colored),
					getString(R.string.permission_btn_text),
					(dialog, which) -> chain.proceed(), null, null, dialog -> chain.proceed()));
			// The flag is cleared when the step is queued, not when the dialog closes, so the tip
			// is offered at most once.
			FilterPreferences.setShowPermissionTip(this, false);
		}
		actionFlow.add(chain -> {
			canCapture();
			chain.proceed();
		});
		actionFlow.add(chain -> {
			if (!skipGuide) {
				showGuide();
			}
			chain.proceed();
		});
		ActionFlow.Step closeListener = this.closeListener;
		if (closeListener != null) {
			actionFlow.add(closeListener);
		}
		actionFlow.start();
	}

	private void showGuideIfNeeded() {
		if (FilterPreferences.shouldShowGuide(this)) {
			GuideLauncher.show(this);
		}
	}

	private void refreshArGroup() {
		int captureMode = binding.captureModeBar.getCaptureMode();
		// No refresh in capture mode 1, and in mode 3 only while AR groups are enabled; a hidden
		// or absent group fragment is skipped too.
		if (captureMode != 1 && (binding.captureModeBar.getCaptureMode() != 3 || arGroupEnabled)) {
			Fragment fragment = arGroupFragment;
			if (fragment != null && !fragment.isHidden()) {
				arGroupFragment.refreshGroups();
			}
		}
	}

	private void saveLastArGroup() {
		// Saved only when the tracker holds a positive group id that is still the one selected in
		// the fragment.
		if (arGroupTracker.getGroupId() > 0 && arGroupFragment.getSelectedGroupId() == arGroupTracker.getGroupId()) {
			GroupPrefs.saveLastGroup(this, arGroupTracker.getGroupId());
		}
	}

	private void checkCaptureMode() {
		if (binding.captureModeBar.getCaptureMode() == 2 || binding.captureModeBar.getCaptureMode() == 1
				|| binding.captureModeBar.getCaptureMode() == 3 || binding.captureModeBar.getCaptureMode() == 0) {
		}
	}

	private void dismissFilterPopup() {
		PopupWindow popupWindow = this.filterPopup;
		if (popupWindow != null && popupWindow.isShowing()) {
			filterPopup.dismiss();
		}
	}

	final void checkCameraMode() {
		cameraPresenter.getCameraParamsModel().getCameraMode();
	}

	private void refreshArSearch() {
		Fragment fragment = arSearchFragment;
		if (fragment != null && fragment.isAdded()) {
			arSearchFragment.refreshResults();
		}
	}

	private boolean hasMontageDressUp() {
		// && binds tighter than ||, so this reads as mode 0, or mode 2 while not recording; a
		// dress-up then counts only if the model exists and reports one.
		if (cameraPresenter.getCameraParamsModel().getCameraMode() == 0
				|| cameraPresenter.getCameraParamsModel().getCameraMode() == 2 && !binding.cameraButton.isRecording()) {
			MontageDressUpViewModel model = dressUpViewModel;
			if (model != null && model.hasDressUp()) {
				return true;
			}
		}
		return false;
	}

	private void updateEffectEntryVisibility() {
		boolean arEnabled = isArEnabled();
		// The entry shows only with AR enabled, capture mode other than 1 and controller state 0.
		// While the controller is GONE the entry keeps whatever visibility it had.
		boolean visible = arEnabled && binding.captureModeBar.getCaptureMode() != 1 && arModeController.getState() == 0;
		if (arModeController.getVisibility() != View.GONE) {
			binding.effectEntry.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void checkBgmVolume() {
		// A muted music stream with AR background music on turns the switch off so it matches what
		// is heard.
		if (((AudioManager) getSystemService("audio")).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
				&& cameraPresenter.getFilterParamsModel().isArBgmOpen()) {
			binding.bgmSwitch.setChecked(false);
		}
	}

	final void applyArMaterialLevels() {
		ArMaterial newMaterial = cameraPresenter.getFilterParamsModel().getArMaterialEntity();
		if (newMaterial != null) {
			if (MaterialManager.getInstance().hasLevelConfig(newMaterial)) {
				arHelper.reload();
			}
			// Toggle visibility follows every non-null material; the level reload happens only for
			// materials with a level config.
			updateToggleVisibility(newMaterial.getMakeLevel(), newMaterial.getBeautyLevel());
		}
	}

	private void resetCameraState() {
		// Nothing is reset while recording, so effects and panels are not swapped mid-recording.
		if (binding.cameraButton.isRecording()) {
			return;
		}

		// Set first; isCameraReady reports true from here on.
		CameraState.resetRequested = true;
		cameraPresenter.clearArMaterial();
		showArPanel(false);
		cameraPresenter.setArEnabled(false);
		switchPanel(1);
		arModeController.reset();
		showGiphyPanel(false);
		cameraPresenter.applyEffects(EffectMaterialManager.getInstance(this).loadEffects(this));
		FilterController filterController = this.filterController;
		if (filterController != null && filterController.isShowing()) {
			this.filterController.dismiss();
		}
		FrameInflater.inflate(binding.frameContainer);
	}

	private void updateBeautyBadgeVisibility() {
		if (binding.beautyButton.getVisibility() == View.VISIBLE && FilterPreferences.shouldShowModeBadge()) {
			this.binding.beautyBadge.setVisibility(View.VISIBLE);
		} else {
			this.binding.beautyBadge.setVisibility(View.GONE);
		}
	}

	private boolean isCameraReady() {
		cameraPresenter.getFilterParamsModel();
		// True once a reset was requested or while ID photo mode is on.
		return CameraState.resetRequested || AppPrefs.isIdPhotoMode();
	}

	private void setupPhotoRatioViews() {
		if (!AppPrefs.isIdPhotoMode()) {
			return;
		}
		this.binding.idPhotoFrame.setVisibility(View.VISIBLE);
		// Ratio 1 pairs with the id_photo_43 frame, any other value with id_photo_11.
		if (pictureRatio == 1) {
			this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
		} else {
			this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
		}

		// Whenever a later layout makes the mode bar visible again, this hides the mode controls
		// again, so ID photo mode stays without mode switching or video.
		this.binding.captureModeBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (binding.captureModeBar.getVisibility() == View.VISIBLE) {
				this.binding.modeSwitchLayout.setVisibility(View.GONE);
				this.binding.captureModeBar.setVisibility(View.GONE);
				this.binding.effectEntry.setVisibility(View.GONE);
				this.binding.beautyButton.setVisibility(View.GONE);
				this.binding.cameraButton.setSupportVideo(false);
			}
		});

		updateRatioIcon(pictureRatio == 1);
		this.binding.topBar.normalTopBar.setVisibility(View.GONE);
		this.binding.topBar.idPhotoTopBar.setVisibility(View.VISIBLE);

		// Posted so the hiding runs after the first layout pass, when the views exist with their
		// final state.
		this.binding.captureModeBar.post(() -> {
			this.binding.modeSwitchLayout.setVisibility(View.GONE);
			this.binding.captureModeBar.setVisibility(View.GONE);
			this.binding.effectEntry.setVisibility(View.GONE);
			this.binding.beautyButton.setVisibility(View.GONE);
			this.binding.cameraButton.setSupportVideo(false);
			filterController.dismiss();
			hideCameraTip();
		});

		this.binding.topBar.closeButton.setOnClickListener(view -> {
			AppPrefs.setIdPhotoMode(false);
			finish();
		});

		this.binding.topBar.albumButton.setOnClickListener(view -> {
			Intent intent = new Intent(this, BeautyAlbumActivity.class);
			intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraPresenter.getCameraParamsModel());
			intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", cameraPresenter.getFilterParamsModel());
			startActivityForResult(intent, 200);
		});

		this.binding.topBar.ratioButton.setOnClickListener(view -> {
			// Toggles between 1 and 2; presenter and params model are both set so they stay in
			// step.
			if (pictureRatio == 1) {
				pictureRatio = 2;
				this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
			} else {
				pictureRatio = 1;
				this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
			}
			cameraPresenter.setPictureRatio(pictureRatio);
			cameraPresenter.getCameraParamsModel().setPictureRatio(pictureRatio);
			updateRatioIcon(pictureRatio == 1);
		});
		this.binding.topBar.flashButton.setOnClickListener(view -> {
			CameraParamsModel cameraModel = cameraPresenter.getCameraParamsModel();
			// Camera id 1 uses the screen fill light instead of the flash. flashIndex 1 means on
			// and 0 off, matching flashLabelResIds.
			if (cameraModel.getCameraId() == 1) {
				cameraPresenter.toggleLighten();
				if (cameraPresenter.getCameraParamsModel().isAddLighten()) {
					flashIndex = 1;
					tipView.showTip(getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
				} else {
					flashIndex = 0;
					tipView.showTip(getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
				}
			} else {
				cameraPresenter.toggleFlash();
				String flashMode = cameraPresenter.getCameraParamsModel().getFlashMode();
				// Any non-empty flash mode other than "off" counts as on.
				boolean isFlashOn = !"off".equals(flashMode) && !TextUtils.isEmpty(flashMode);
				if (isFlashOn) {
					flashIndex = 1;
					tipView.showTip(getString(R.string.camera_flash_on), 0, 0, 1500);
				} else {
					flashIndex = 0;
					tipView.showTip(getString(R.string.camera_flash_off), 0, 0, 1500);
				}
			}
			updateFlashIcon(pictureRatio == 1);
		});
		this.binding.topBar.timerButton.setOnClickListener(view -> {
			// Cycles 0, 1, 2, 0, in the same order as timerLabels: off, 3 seconds, 6 seconds.
			if (timerIndex == 0) {
				timerIndex = 1;
				tipView.showTip(getString(R.string.camera_popup_setting_timming_3), 0, 0, 1500);
			} else if (timerIndex == 1) {
				timerIndex = 2;
				tipView.showTip(getString(R.string.camera_popup_setting_timming_6), 0, 0, 1500);
			} else {
				timerIndex = 0;
				tipView.showTip(getString(R.string.camera_popup_setting_timing_normal), 0, 0, 1500);
			}
			updateTimerIcon(pictureRatio == 1);
		});

		this.binding.topBar.switchCameraButton.setOnClickListener(view -> {
			this.cameraPresenter.switchCamera();
			// The id is saved after switching, so the stored value is the new camera.
			FilterPreferences.saveCameraId(cameraPresenter.getCameraParamsModel().getCameraId());
			CameraParamsModel cameraModel = cameraPresenter.getCameraParamsModel();
			// The new camera may use the other light mechanism, so flashIndex is recomputed from
			// its state.
			if (cameraModel.getCameraId() == 1) {
				flashIndex = cameraPresenter.getCameraParamsModel().isAddLighten() ? 1 : 0;
			} else {
				String flashMode = cameraPresenter.getCameraParamsModel().getFlashMode();
				boolean isFlashOn = !"off".equals(flashMode) && !TextUtils.isEmpty(flashMode);
				flashIndex = isFlashOn ? 1 : 0;
			}
			updateFlashIcon(pictureRatio == 1);
		});
	}

	/**
	 * Returns true only when a showing popup was dismissed; while finishing it does nothing and
	 * returns false.
	 */
	private boolean closeFilterPopup() {
		if (isFinishing()) {
			return false;
		}

		PopupWindow popupWindow = this.filterPopup;
		if (popupWindow != null && popupWindow.isShowing()) {
			filterPopup.dismiss();

			// After the popup closes, the filter controller is shown again when the paid-filter
			// conditions still hold.
			if (shouldShowFilterPopup()) {
				FilterController filterController = this.filterController;
				if (filterController != null) {
					filterController.show();
				}
			}
			return true;
		}
		return false;
	}

	private void initMovingAverage() {
		// Face recognition is switched off first and turned back on only while the moving-average
		// flow is active.
		FaceRecognitionSwitch.setEnabled(false);
		if (MovingAverageState.isActive()) {
			// Blocks keys and hides the top and mode controls while the moving-average fragment is
			// shown.
			keyBlocked = true;
			FaceRecognitionSwitch.setEnabled(true);
			this.binding.moreButton.setVisibility(View.GONE);
			this.binding.topBar.normalTopBar.setVisibility(View.GONE);
			this.binding.modeSwitchLayout.setVisibility(View.GONE);
			showMovingAverageFragment();
		}
	}

	private void restoreCameraMode() {
		if (FilterDownloadChecker.shouldCheck()) {
			checkNetworkAndDownload(this, (filter, cleared) -> {
				if (!cleared) {
					// Mode 3 in the params model restores bar and button to the saved cameraMode;
					// values other than 0, 1 and 2 leave them untouched.
					if (cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
						if (cameraMode == 1) {
							this.binding.captureModeBar.setCameraMode(1);
							this.binding.cameraButton.switchMode(0, 1);
						} else if (cameraMode == 0) {
							this.binding.captureModeBar.setCameraMode(0);
							this.binding.cameraButton.switchMode(0, 0);
						} else if (cameraMode == 2) {
							this.binding.captureModeBar.setCameraMode(2);
							this.binding.cameraButton.switchMode(0, 2);
						}
					} else if (cameraPresenter.getCameraParamsModel().getWebEntity() != null) {
						applyWebEntityFilter(cameraPresenter.getCameraParamsModel().getWebEntity());
					}
				} else {
					if (cameraPresenter.getCameraParamsModel().getWebEntity() != null) {
						applyWebEntityFilter(cameraPresenter.getCameraParamsModel().getWebEntity());
					}
				}

			}, "ActivityCamera", cameraPresenter.getCameraParamsModel().getCameraMode());
		}
	}

	private boolean isFirstLaunch() {
		// True only with an empty material database and no network connection.
		return MaterialDatabase.getInstance(this).getCount() < 1 && !NetworkUtil.isConnected(this);
	}

	/**
	 * Created once and reused, so every caller gets the same listener instance.
	 */
	private GiphySearchListener getGiphyListener() {
		if (giphyListener == null) {
			giphyListener = new GiphySearchListener();
		}
		return giphyListener;
	}

	private boolean shouldShowFilterPopup() {
		FilterParamsModel filterModel = cameraPresenter.getFilterParamsModel();
		CameraParamsModel cameraModel = cameraPresenter.getCameraParamsModel();
		// Only outside camera modes 1 and 3, when the last click was not AR, for a paid group and
		// a non-premium user.
		return cameraModel.getCameraMode() != 3
				&& cameraModel.getCameraMode() != 1
				&& !filterModel.isLastClickAr()
				&& FilterSelector.isPaidGroup(this, filterModel.getFilterGroupNumber())
				&& !VipUtils.isPremiumUser();
	}

	private ArMaterialListener getArMaterialListener() {
		if (arMaterialListener == null) {
			arMaterialListener = new ArMaterialListener();
		}
		return arMaterialListener;
	}

	private void showBetterEffectToast() {
		tipView.showTip(getString(R.string.effect_after_better), 0, 500, 600);
	}

	private ArSearchListener getArSearchCallback() {
		if (eventListener == null) {
			eventListener = new ArSearchListener();
		}
		return eventListener;
	}

	private void applyCurrentFilter() {
		FilterParamsModel model = cameraPresenter.getFilterParamsModel();
		if (model.getFilter() != null) {
			applyFilter(model.getFilter(), true);
		}
	}

	private ArHelpRuleListener getCameraCallback() {
		if (arHelpListener == null) {
			arHelpListener = new ArHelpRuleListener();
		}
		return arHelpListener;
	}

	private void refreshState() {
		refreshUi();
	}

	private boolean canCapture() {
		return handleWebEntity();
	}

	private void showMovingAverageFragment() {
		// Posted so the button has been laid out; before that its width, height and screen
		// position can be zero.
		binding.beautyButton.post(() -> {
			int[] location = new int[2];
			binding.beautyButton.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			int width = binding.beautyButton.getWidth();
			int height = binding.beautyButton.getHeight();
			// Screen rect as left, top, right, bottom: a button at (40, 1700) sized 120x120 gives
			// {40, 1700, 160, 1820}.
			int[] rect = new int[]{x, y, x + width, y + height};

			// The fragment is looked up by tag first, so one already restored by the fragment
			// manager is reused instead of a second one being added.
			movingAverageFragment = (NewMovingAverageFragment) getSupportFragmentManager().findFragmentByTag(NewMovingAverageFragment.FRAGMENT_TAG);
			if (movingAverageFragment == null) {
				movingAverageFragment = NewMovingAverageFragment.newInstance(rect);
			}
			if (!movingAverageFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.mv_fragment, movingAverageFragment, NewMovingAverageFragment.FRAGMENT_TAG)
						.show(movingAverageFragment)
						.commitAllowingStateLoss();
			}
		});
	}

	private class ArSearchListener implements ArSearchCallback {
		@Override
		public void onSearchShown() {
			showArPanel(true);
		}

		@Override
		public void onSearchClosed() {
			showArSearch(false, "");
		}

		@Override
		public int getSearchHeightState() {
			return cameraPresenter.getCameraParamsModel().getArSearchHeightState();
		}

		@Override
		public void onSearchDisabled() {
			arSearchAllowed = false;
		}

		@Override
		public void onHidden() {
			// Picks group 3, scrolls to the current AR material, then refreshes the list.
			if (materialGroupFragment != null) {
				materialGroupFragment.onGroupPicked(3);
				materialGroupFragment.onGroupScrolled(cameraPresenter.getFilterParamsModel().getArMaterialId());
				materialGroupFragment.refresh();
			}
		}

		@Override
		public void onPreviewRatioChanged(int previewRatio) {
			updatePreviewRatio(previewRatio);
			// The search fragment gets the picture ratio held in the params model.
			arSearchFragment.setMode(cameraPresenter.getCameraParamsModel().getPictureRatio());
		}

		@Override
		public void onSearchCollapsed() {}
	}

	class AnimateHideTask implements Runnable {
		@Override
		public void run() {
			// The skip flag is one-shot: it cancels this run only and is cleared for the next.
			if (skipHideAnimation) {
				skipHideAnimation = false;
				return;
			}

			// Scales and fades the overlay to zero over 200 ms.
			animatedOverlay.animate()
					.scaleX(0F).scaleY(0F).alpha(0F)
					.setListener(new HideAnimatorListener(this))
					.setDuration(200)
					.start();
		}
	}

	class GiphySearchListener implements GiphyListener {
		private GiphySearchListener() {
		}

		@Override
		public void onGifSelected(Media media) {
			TaskExecutor.execute(new GiphyLoadTask(this, "ArGiphyLoader", media));
			onGiphyTabChanged(1);
			reportGiphySearch("gif_search", "giphy_search", media.getId());
			// The hot-click report is sent in addition to the search report, only while
			// onGiphyHotClickChanged has set the flag.
			if (giphyHotEnabled) {
				reportGiphyEntry("giphy_hotclick", media.getId());
			}
		}

		@Override
		public void onGiphyTabChanged(int position) {
			// The Giphy panel is shown only for tab position 1 and hidden for any other.
			showGiphyPanel(position == 1);
			openArGiphy(position, false, null);
		}

		@Override
		public void onGiphyPageChanged(int position) {
			binding.giphyContainer.setVisibility(View.VISIBLE);
			openArGiphy(position, false, null);
		}

		@Override
		public void onGiphyKeyChanged(String keyword) {
			cameraPresenter.getCameraParamsModel().setArGiphySearchKey(keyword);
		}

		@Override
		public void onGiphyHotClickChanged(boolean isHotClick) {
			giphyHotEnabled = isHotClick;
		}
	}
}
