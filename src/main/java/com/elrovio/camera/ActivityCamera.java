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
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.fr.FaceRecognitionSwitch;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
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
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.level.LevelController;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.util.network.NetworkUtil;
import com.meitu.room.database.MaterialDatabase;
import com.meitu.template.bean.ArMaterial;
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
import com.norsato.util.PermissionUtil;
import app.common.prefs.GroupPrefs;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.util.LayoutUtil;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.montage.MontageAdjustUtil;
import com.elrovio.camera.movingaverage.MovingAverageUtils;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.OrientationHelper;
import com.elrovio.camera.ui.FilterPopup;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.GradientBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArSupportUtils;
import com.meitu.library.util.res.StringResUtils;
import com.meitu.library.util.device.DensityUtil;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.SeekBar;
import com.norsato.beautymain.widget.gesturewidget.GestureDetectorHelper;
import com.norsato.materialmanager.FilterMaterialManager;
import com.norsato.mtmvcore.MtmvCoreSupport;
import com.norsato.util.ImageLoader;
import com.norsato.util.ViewVisibilityUtil;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.montage.MontageGuidePrefs;
import com.elrovio.camera.montage.bean.MontageSaveManager;
import com.elrovio.camera.movingaverage.MovingAverageConfig;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import app.common.prefs.AbTestLogger;
import app.common.prefs.ArPreferences;
import app.common.prefs.CameraSettingPreferences;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.norsato.util.NetworkUtils;
import com.norsato.util.DialogUtils2;
import com.action.ActionPremium2;
import com.elrovio.camera.montage.MontageResultHandler;
import com.elrovio.camera.montage.MontageEvents;
import com.elrovio.camera.param.MakeupParam;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.location.LcsSearchAct;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;
import app.common.prefs.FilterPreferences;
import java.util.Calendar;
import java.util.HashMap;
import androidx.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.aa.Analytic;
import com.norsato.mtmvcore.MtmvInitializer;
import com.elrovio.camera.beauty.SaveResultManager;
import com.elrovio.camera.dialog.StickerPreviewDialog;
import com.elrovio.camera.fr.CameraFragmentUtil;
import com.elrovio.camera.movingaverage.MovingAverageHelper;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.helper.CameraControls;
import com.elrovio.camera.mvp.helper.MoreOperChangeHelper;
import com.elrovio.camera.param.ParamsHolder;
import com.meitu.library.device.info.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.view.ViewPropertyAnimator;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.statistics.Analytics;
import com.norsato.util.ActivityTransition;
import com.norsato.util.MainHandler;
import com.elrovio.camera.beauty.CameraSessionManager;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.mvp.helper.ArSwitchHelper;
import com.elrovio.camera.mvp.helper.DisplayAreaController;
import com.elrovio.camera.mvp.helper.PreviewRatioController;
import com.elrovio.camera.param.BeautyParamManager;
import com.elrovio.camera.render.ArCoreRender;
import com.meitu.room.database.DbHelper;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import app.common.prefs.VipUtils;
import java.util.Map;
import java.util.Objects;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.norsato.materialmanager.ArMaterialLoader;
import com.norsato.util.MtGuideDialog;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ThemeUtil;
import com.norsato.widget.PressTextView;
import com.norsato.widget.DialogBuilderHelper;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.elrovio.camera.montage.bean.MontageParamsManager;
import com.elrovio.camera.movingaverage.VmMixRender;
import com.elrovio.camera.mvp.helper.MaterialDownloadHelper;
import com.elrovio.camera.mvp.helper.DeviceSupportChecker;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import app.common.prefs.ArDeviceUtils;
import app.module.ar.diy.ArDiyMaterialProvider;
import app.module.filter.data.FilterGroupRecorder;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import com.norsato.materialmanager.download.DownloadEvents;
import com.norsato.materialmanager.download.MaterialDownloader;
import com.elrovio.camera.ardata.ArDataCache;
import com.elrovio.camera.ardata.ArDataLoader;
import com.elrovio.camera.mvp.helper.GiphyState;
import com.elrovio.camera.param.CameraParamRecorder;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArMaterialUtil;
import app.common.prefs.DeviceCheck;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import androidx.databinding.ViewStubProxy;
import android.view.Gravity;
import app.common.prefs.AppPrefs;
import app.common.prefs.MaterialChecker;
import com.action.Action;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.CustomDialogUtils;
import com.meitu.library.common.net.NetUtils;
import com.meitu.library.common.res.ResourceUtils;
import com.meitu.room.database.DatabaseHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.CloseEvent;
import android.animation.Animator;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.meitu.ratiorelativelayout.RatioRelativeLayout;
import com.norsato.statistics.SelfieAnalytics;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.statistics.StatisticsSession;
import com.norsato.util.LanguageUtils;
import com.norsato.widget.ArRequirementDialog;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import com.elrovio.camera.param.EffectParams;
import com.norsato.statistics.FilterStatistics;
import com.norsato.statistics.StatisticsManager;

/**
 * 功能：拍照
 *
 * 镜头拍照界面
 *
 * Camera screen. It implements the camera view contract and also acts as the layout-change
 * listener, click listener and AR material callback.
 *
 * Camera screen that owns the AR material, search, Giphy, filter, makeup and montage panels and
 * forwards most state changes to cameraPresenter; the nested listeners below read and write this
 * activity's fields directly.
 *
 * Camera screen; its inner listeners route panel, search, Giphy and mode callbacks to the
 * presenter and update the bound views.
 */
public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

	public static final String TAG = "ActivityCamera";

	private static final int DEFAULT_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int MODE_THREE = 3;

	/**
	 * Same text as the tag showMontageLoading uses to find and show the montage loading dialog, so
	 * a dialog the fragment manager restored is found again instead of a second one being added.
	 */
	public static final String MONTAGE_LOADING_DIALOG_TAG = "MONTAGE_LOADING_DIALOG";

	/**
	 * Label resources for the top bar's timer text, indexed by timerIndex. cycleTimer moves the
	 * index 0 to 1 to 2 and back to 0, so it stays inside these three entries.
	 */
	private final static int[] timerLabels = new int[]{
			R.string.if_timer_off,
			R.string.if_timer_3_sec,
			R.string.if_timer_6_sec,
	};
	/**
	 * Flash label resources indexed by flashIndex, which the ID-photo top bar sets to 1 when the
	 * flash or the front fill light is on and to 0 otherwise.
	 */
	private static final int[] flashLabelResIds = new int[]{
			R.string.if_flash_close,
			R.string.if_flash_open,
	};

	private ArDiyGroupFragment diyGroupFragment;
	/**
	 * Root of the camera tip stub. showCameraTip assigns it before it posts hideRunnable, which
	 * animates this view away.
	 */
	RelativeLayout tipLayout;
	private BaseArGroupFragment arGroupFragment;
	/**
	 * Created by the first showCameraTip and then reused. It is posted 3000 ms after a tip
	 * appears, and onModeChanged posts it again when the tab switches to video.
	 */
	AnimateHideTask hideRunnable;
	private MovieEffectFragment movieEffectFragment;
	private ArGiphyMaterialFragment giphyMaterialFragment;
	private ArSearchMaterialFragment arSearchFragment;
	/**
	 * Level bar for the AR material's makeup and beauty strength; it is shown, hidden and reset as
	 * materials are picked or cleared.
	 */
	LevelController arHelper;
	/**
	 * Owns the bottom panels. Its getMode value decides whether calls such as switchTab,
	 * showMovieEffect and showOrHideArMaterialFragment open a panel or close it.
	 */
	ArMaterialController arModeController;
	/**
	 * 滤镜弹窗
	 **/
	private FilterPopup filterPopup;
	private NewMovingAverageFragment movingAverageFragment;
	private String pendingTag;
	private FilterController filterController;
	MontageDressUpViewModel dressUpViewModel;
	private CommonHelper commonHelper;
	private MontageMaterialViewModel materialViewModel;
	private MontageMaterialFragment montageMaterialFragment;
	private MontageAdjustFragment montageAdjustFragment;
    private MontageResultHandler montageController;
	private ArGroupTracker arGroupTracker;
	private boolean montageReady;
	private GestureDetectorHelper gestureHelper;
	MaterialManager materialManager;
	private ArMaterialListener arMaterialListener;
	/**
	 * Set by initMovingAverage when moving-average mode is active. While it is set,
	 * dispatchKeyEvent passes keys straight to the system and handleBackPress hands back to the
	 * visible moving-average fragment.
	 */
	boolean keyBlocked;
	/**
	 * Material named by an incoming AR link. onArInAppDialogResult compares its id with the
	 * dialog's material and clears it once that material is applied.
	 */
	ArMaterial currentMaterial;
	int pendingCameraMode;
	private int arTabIndex;
	int pendingCaptureMode;
	private boolean arPanelShown;
	private boolean montageShown;
	/**
	 * Material waiting on a second step. The permission or dependency request (code 2) and the
	 * paid-unlock screen (result 35) both pick it up again together with pendingPosition.
	 */
	private ArMaterial selectedMaterial;
	private MontageDialog montageDialog;
	private GiphySearchListener giphyListener;
	private MtCommonDialog mtCommonDialog;
	private ArSearchListener eventListener;
	private ArHelpRuleListener arHelpListener;
	private View overlayView;
	MaterialUpdateDialog comicWidget;
	CameraViewModel cameraViewModel;
	/**
	 * Camera mode from the last mode switch, or read back by readCameraMode. restoreCameraMode
	 * uses it to put the capture bar back to mode 0, 1 or 2 after movie mode.
	 */
	private int cameraMode;
	private BeautyFilterViewModel beautyFilterViewModel;
	ArTextEditFragment textEditFragment;
	private IndicatorBar indicatorBar;
	MakeupController tipView;
	MakeupController hintView;
	private BeautyFaceFragment beautyFaceFragment;
	MakeupController filterController2;
	private MakeupFragment makeupFragment;
	ActionFlow.Step closeListener;
	/**
	 * Set by onPause while a dress-up is visible. onCameraOpened then replays the stored montage
	 * events and clears it, so the events are restored once per pause.
	 */
	private boolean isVideoModeEnabled;
	private boolean arFlag;
	private FilterData filterData;
	ActivityCameraBinding binding;
	CameraPresenter cameraPresenter;
	private boolean giphyHotEnabled;
	BeautyFilterEffectNewFragment beautyFilterFragment;
	private ArMaterialGroupFragment materialGroupFragment;
	Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean pendingFlag = false;
	/**
	 * True after a link entity has been handled. refreshMontageIfReady shows the camera tip only
	 * while it is set, and showCameraTip clears it.
	 */
	private boolean entityHandled = false;
	private boolean arGroupEnabled = true;
	/**
	 * True while the AR search panel is open. Tap, back, level-bar and music-button code all check
	 * it before changing the panels.
	 */
	private boolean arSearchShowing = false;
	private float lastTouchY = 0.0F;
	private boolean captureStarted = false;
	private boolean recordStarted = false;
	private boolean arLoaded = false;
	private boolean filterLoaded = false;
	/**
	 * Lets onCameraReady run the startup flow (onShrinkAnimationEnd) on the first camera start
	 * only; finishStartup clears it.
	 */
	private boolean firstResume = true;
	private int recordDuration = 15;
	private boolean montageStarted = false;
	boolean arDiyShown = false;
	boolean arGroupShown = false;
	private int lastSelectedPosition = -1;
	/**
	 * Set by hideCameraTip after it hides the tip directly, so the pending AnimateHideTask only
	 * resets the flag and does not animate a view that is already gone.
	 */
	private boolean skipHideAnimation = false;
	private boolean skipGuide = false;
	/**
	 * Cleared after a search succeeds. showSearchLayout then opens the panel at height state 1
	 * rather than 0, and state 0 would reset the search.
	 */
	private boolean arSearchAllowed = true;
	private boolean arSearchMode = false;
	/**
	 * Ratio of the ID-photo mode: 1 uses the id_photo_43 frame and 2 the id_photo_11 frame. The
	 * ratio button toggles between the two values.
	 */
	private int pictureRatio = 1;
	/**
	 * Top-bar timer choice, 0 to 2. It is both the label index and the value handed to
	 * takePicture.
	 */
	private int timerIndex = 0;
	private int flashIndex = 0;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CameraCheckedChangeListener(this);
	private ArMaterialHelper arMaterialHelper;

	private OrientationHelper orientationHelper;

	/**
	 * True once the camera reports it is open or a save animation has played. loadImageBuckets
	 * clears it, and openAlbum and the album click need it.
	 */
	boolean albumOpenable = false;

	/**
	 * 忙碌状态
	 */
	boolean isBusy = false;
    private HelpController arGuideHelper;
	/**
	 * Chooses the DIY group fragment over the material group fragment for the AR panel. initViews
	 * sets it from a link, and createGroupFragment reads it.
	 */
	boolean diyMode = false;
    private GestureDetectorHelper mGestureDetector;
    int averageFilterValue;
    int averageSmoothValue;
    private boolean previewStarted;
    /**
     * True between onCameraOpened and onPause.
     */
    private boolean cameraReady;
    private boolean observersBound;
    private boolean promotionIconShown = false;
    /**
     * Purchase dialog for a paid AR material. onActivityResult forwards results to it, and
     * onResume refreshes its data when it is showing.
     */
    private ArMaterialDialog dialog;
    /**
     * Position or group index that goes with selectedMaterial when the material is applied after
     * permissions, dependencies or purchase.
     */
    private int pendingPosition;
    /**
     * Set through setAutoHideDelay and passed to the AR text editor as its maximum length; it
     * starts at 15.
     */
    private int autoHideDelay = 15;
    private boolean experienceShown = false;
    /**
     * Material-manage dialog. It is built by ensureArDialog, and its dismiss listener applies
     * whichever material the current page then points to.
     */
    private ArMaterialDownloadDialog arDialog;
    private MoreOperChangeHelper panelController;
    /**
     * True when a link material reached the apply stage. onRequestPermissionsResult then applies
     * the pending material directly instead of re-running a list selection.
     */
    private boolean materialApplied;
    /**
     * Premium filter dialog created by showSelectDialog. onActivityResult forwards results to it,
     * and onDestroy dismisses it when it is showing.
     */
    private PremiumFilterDialog activityResultHandler;
    MakeupController filterTipView;
    private CameraControls cameraControls;
    private boolean needHandProtocol = false;
    /**
     * Reset to false on every resume. The slide animation's end listener opens the album (mode 4)
     * only when it is true and the camera is not in mode 2.
     */
    private boolean arSearchPending = false;
    /**
     * Vertical slide distance of the current gesture. Tap-to-capture only fires while it stays
     * under 5 dp.
     */
    private float animOffset = 0.0F;
    /**
     * Set in onStart. isArModeEnabled requires it besides AR support.
     */
    private boolean arModeActive = false;
    boolean guideShown = false;
    private ArSwitchHelper arSwitchHelper;
    private DisplayAreaController displayAreaController;
    private PreviewRatioController previewRatioController;
    /**
     * Set by a touch-type link material. On the switch into movie mode it saves whether the AR
     * panel was shown, and on the switch back that value is written to the ViewModel again.
     */
    private boolean busy = false;
    /**
     * Stays true until switchTab first opens the filter panel; refreshSelectedTab does nothing
     * before then.
     */
    private boolean isFirstFilterOpen = true;
    private boolean isPhotoPending = false;
    MakeupController noticeView;
    private boolean filterGroupLoading = false;
    private String analyticsSource;

    MakeupController makeupController;
    private GiphyState giphyState;
    /**
     * Cleared by finishStartup and applyWebEntityFilter; onModeChanged logs the movie-mode
     * appearance only when it is false. It shares its name with the isFirstLaunch() method, which
     * checks the material database instead.
     */
    private boolean isFirstLaunch = true;
    private boolean animating = false;
    /**
     * Built lazily by handleTouch. It is separate from mGestureDetector, which initViews attaches
     * to the touch layer, though both use GestureListener.
     */
    private GestureDetectorHelper gestureDetector;
    private boolean resumePending = false;
    private int defaultDuration = 15;
    MakeupController messageView;

    private static final int ANIMATION_DURATION = 200;

    private static final String STAT_TAG_ARSTICKER_ENTRY_CLICK = "archangematerial";

    private static final String STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK = "video_archangematerial";
    private boolean pendingLayout;
    MakeupController secondTipView;
    MakeupController thirdTipView;
    private boolean pendingSwitch = false;
    private boolean pendingCapture = false;
    private int delaySeconds = 15;
    private boolean pendingDressUp = false;
    /**
     * Kept so setupPhotoRatioViews can remove the previous layout listener before it adds a new
     * one on each resume.
     */
    private View.OnLayoutChangeListener idPhotoBarListener;

	/**
	 * Runs the startup steps in order through an ActionFlow, where each step calls proceed to let
	 * the next one start: an optional storage-permission tip, the link entity or stored filter,
	 * the guide, and finally any AR tip flow that showArTip queued in closeListener.
	 */
	private void onShrinkAnimationEnd() {
		Debug.d("ActivityCamera", "\u76f8\u673a\u6536\u7f29\u52a8\u753b\u5b8c\u6210");
		ActionFlow actionFlow = new ActionFlow();
		refreshUi();
		// The permission tip is added only in capture mode 0 when a request is needed and not yet
		// granted. The dialog's button and its dismissal both proceed, so the chain continues
		// whichever way the dialog closes.
		if (binding.captureModeBar.getCaptureMode() == 0 && PermissionUtil.needsRequest()
				&& !FilterPreferences.hasPermission(this) && FilterPreferences.shouldShowPermissionTip(this)) {
			actionFlow.add(chain -> DialogUtils.showDialog(this, null,
					getString(R.string.camera_storage_permission_tip),
					getString(R.string.permission_btn_text),
					(dialog, which) -> chain.proceed(), null, null, dialog -> chain.proceed()));
			// The flag is cleared while the flow is being built, so the tip appears at most this
			// once even if the flow stops early.
			FilterPreferences.setShowPermissionTip(this, false);
		}
		actionFlow.add(chain -> {
			// The step runs canCapture for its handling of the link entity; its boolean result is
			// not needed here.
			canCapture();
			chain.proceed();
		});
		actionFlow.add(chain -> {
			if (!skipGuide) {
				showGuideIfNeeded();
			}
			chain.proceed();
		});
		// A tip flow queued by showArTip runs last, after the guide.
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

	/**
	 * Refreshes the visible AR group list. Nothing happens in capture mode 1; in capture mode 3 it
	 * refreshes only when arGroupEnabled is set; a hidden or missing fragment is left alone.
	 */
	private void refreshArGroup() {
		int captureMode = binding.captureModeBar.getCaptureMode();
		if (captureMode != 1 && (binding.captureModeBar.getCaptureMode() != 3 || arGroupEnabled)) {
			Fragment fragment = arGroupFragment;
			if (fragment != null && !fragment.isHidden()) {
				arGroupFragment.refreshGroups();
			}
		}
	}

	private void saveLastArGroup() {
		// Saves the group only when its id is positive and it is also the group selected in the
		// fragment, so a stale tracker can't overwrite the stored choice.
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
		cameraPresenter.getCameraParams().getCameraMode();
	}

	private void refreshArSearch() {
		Fragment fragment = arSearchFragment;
		if (fragment != null && fragment.isAdded()) {
			arSearchFragment.refreshResults();
		}
	}

	/**
	 * The && binds before ||, so the check passes in mode 0, or in mode 2 while the shutter is not
	 * recording. Only then is a dress-up in the model counted.
	 */
	private boolean hasMontageDressUp() {
		if (cameraPresenter.getCameraParams().getCameraMode() == 0
				|| cameraPresenter.getCameraParams().getCameraMode() == 2 && !binding.cameraButton.isRecording()) {
			MontageDressUpViewModel model = dressUpViewModel;
			if (model != null && model.hasDressUp()) {
				return true;
			}
		}
		return false;
	}

	private void updateEffectEntryVisibility() {
		boolean arEnabled = isArEnabled();
		// Visible needs AR enabled, a capture mode other than 1 and controller state 0.
		boolean visible = arEnabled && binding.captureModeBar.getCaptureMode() != 1 && arModeController.getState() == 0;
		// When the controller reports GONE the entry keeps whatever visibility it had.
		if (arModeController.getVisibility() != View.GONE) {
			binding.effectEntry.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void checkBgmVolume() {
		// With the music stream muted while AR music is on, the music switch is turned off to
		// match.
		if (((AudioManager) getSystemService("audio")).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
				&& cameraPresenter.getFilterParams().isArBgmOpen()) {
			binding.bgmSwitch.setChecked(false);
		}
	}

	/**
	 * Returns the screen to a plain camera. It is skipped while recording, because clearing the AR
	 * material would change the clip being recorded.
	 */
	private void resetCameraState() {
		if (binding.cameraButton.isRecording()) {
			return;
		}

		// Set before anything else; isCameraReady reads it, and the swipe filter handlers then
		// stop changing filters.
		CameraState.resetRequested = true;
		cameraPresenter.clearArMaterial();
		showArPanel(false);
		cameraPresenter.setArEnabled(false);
		// switchPanel(1) goes to switchTab(1, false), which opens or closes the filter panel
		// depending on the controller's mode.
		switchPanel(1);
		arModeController.reset();
		showGiphyPanel(false);
		// The default effect groups are applied again so no leftover effect remains.
		cameraPresenter.applyEffects(EffectMaterialManager.getInstance(this).getDefaultGroups());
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

	/**
	 * True means swipe filter changes are blocked: after resetCameraState set its flag, or in
	 * ID-photo mode. The getFilterParams call does not affect the result.
	 */
	private boolean isCameraReady() {
		cameraPresenter.getFilterParams();
		return CameraState.resetRequested || AppPrefs.isIdPhotoMode();
	}

	/**
	 * Sets up the ID-photo layout and does nothing outside that mode. onResume calls it each time,
	 * so the previous layout listener is removed before a new one is added; otherwise listeners
	 * would pile up on the mode bar.
	 */
	private void setupPhotoRatioViews() {
		if (!AppPrefs.isIdPhotoMode()) {
			return;
		}
		this.binding.idPhotoFrame.setVisibility(View.VISIBLE);
		if (pictureRatio == 1) {
			this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
		} else {
			this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
		}

		this.binding.captureModeBar.removeOnLayoutChangeListener(idPhotoBarListener);
		// Any layout pass that finds the mode bar visible hides it again with the mode switch,
		// effect entry and beauty button, and turns video off on the shutter. Other code that
		// shows the bar cannot bring it back in this mode.
		idPhotoBarListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (binding.captureModeBar.getVisibility() == View.VISIBLE) {
				this.binding.modeSwitchLayout.setVisibility(View.GONE);
				this.binding.captureModeBar.setVisibility(View.GONE);
				this.binding.effectEntry.setVisibility(View.GONE);
				this.binding.beautyButton.setVisibility(View.GONE);
				this.binding.cameraButton.setSupportVideo(false);
			}
		};
		this.binding.captureModeBar.addOnLayoutChangeListener(idPhotoBarListener);

		updateRatioIcon(pictureRatio == 1);
		this.binding.topBar.normalTopBar.setVisibility(View.GONE);
		this.binding.topBar.idPhotoTopBar.setVisibility(View.VISIBLE);

		// Posted so the same hiding also runs after the current layout, and the filter name and
		// camera tip are closed with it.
		this.binding.captureModeBar.post(() -> {
			this.binding.modeSwitchLayout.setVisibility(View.GONE);
			this.binding.captureModeBar.setVisibility(View.GONE);
			this.binding.effectEntry.setVisibility(View.GONE);
			this.binding.beautyButton.setVisibility(View.GONE);
			this.binding.cameraButton.setSupportVideo(false);
			filterController.dismiss();
			hideCameraTip();
		});

		// The top-bar buttons get ID-photo handlers here; setOnClickListener replaces the ones
		// initViews set. Close also clears the ID-photo flag before finishing.
		this.binding.topBar.closeButton.setOnClickListener(view -> {
			AppPrefs.setIdPhotoMode(false);
			finish();
		});

		this.binding.topBar.albumButton.setOnClickListener(view -> {
			// Opens the album with request code 200 and passes both parameter models.
			Intent intent = new Intent(this, BeautyAlbumActivity.class);
			intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraPresenter.getCameraParams());
			intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", cameraPresenter.getFilterParams());
			startActivityForResult(intent, 200);
		});

		this.binding.topBar.ratioButton.setOnClickListener(view -> {
			// Toggles between ratio 1 and 2 and keeps the presenter, the parameters, the frame
			// image and the icon in step.
			if (pictureRatio == 1) {
				pictureRatio = 2;
				this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_11);
			} else {
				pictureRatio = 1;
				this.binding.idPhotoFrame.setBackgroundResource(R.drawable.id_photo_43);
			}
			cameraPresenter.setPictureRatio(pictureRatio);
			cameraPresenter.getCameraParams().setPictureRatio(pictureRatio);
			updateRatioIcon(pictureRatio == 1);
		});
		this.binding.topBar.flashButton.setOnClickListener(view -> {
			CameraParamsModel cameraModel = cameraPresenter.getCameraParams();
			// Camera id 1 toggles the fill light instead of the flash. Elsewhere flashIndex is 1
			// when the flash mode is set and not "off". Each case shows a 1500 ms tip before the
			// label is refreshed.
			if (cameraModel.getCameraId() == 1) {
				cameraPresenter.toggleLighten();
				if (cameraPresenter.getCameraParams().isAddLighten()) {
					flashIndex = 1;
					tipView.showTip(getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
				} else {
					flashIndex = 0;
					tipView.showTip(getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
				}
			} else {
				cameraPresenter.toggleFlash();
				String flashMode = cameraPresenter.getCameraParams().getFlashMode();
				boolean isFlashOn = !"off".equals(flashMode) && !TextUtils.isEmpty(flashMode);
				if (isFlashOn) {
					flashIndex = 1;
					tipView.showTip(getString(R.string.camera_flash_on), 0, 0, 1500);
				} else {
					flashIndex = 0;
					tipView.showTip(getString(R.string.camera_flash_off), 0, 0, 1500);
				}
			}
			updateFlashLabel(pictureRatio == 1);
		});
		this.binding.topBar.timerButton.setOnClickListener(view -> cycleTimer());

		this.binding.topBar.switchCameraButton.setOnClickListener(view -> {
			// After the switch the saved camera id is stored, and flashIndex is recomputed the
			// same way for the new camera, so the label shows the new camera's state.
			this.cameraPresenter.switchCamera();
			FilterPreferences.saveCameraId(cameraPresenter.getCameraParams().getCameraId());
			CameraParamsModel cameraModel = cameraPresenter.getCameraParams();
			if (cameraModel.getCameraId() == 1) {
				flashIndex = cameraPresenter.getCameraParams().isAddLighten() ? 1 : 0;
			} else {
				String flashMode = cameraPresenter.getCameraParams().getFlashMode();
				boolean isFlashOn = !"off".equals(flashMode) && !TextUtils.isEmpty(flashMode);
				flashIndex = isFlashOn ? 1 : 0;
			}
			updateFlashLabel(pictureRatio == 1);
		});
	}

	/**
	 * Cycles 0, 1, 2, back to 0, showing the matching tip for 1500 ms, then redraws the timer
	 * label.
	 */
	private void cycleTimer() {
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
		updateTimerLabel(pictureRatio == 1);
	}

	/**
	 * Returns true only when it closed a showing popup, so callers know the event was used.
	 * Afterwards the paid-filter name is shown again when shouldShowFilterPopup holds. A finishing
	 * activity returns false and changes nothing.
	 */
	private boolean closeFilterPopup() {
		if (isFinishing()) {
			return false;
		}

		PopupWindow popupWindow = this.filterPopup;
		if (popupWindow != null && popupWindow.isShowing()) {
			filterPopup.dismiss();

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
		// Face recognition is turned off first and back on only when moving-average mode is
		// active. In that mode keys are blocked, the top controls hidden and the moving-average
		// fragment shown.
		FaceRecognitionSwitch.setEnabled(false);
		if (MovingAverageState.isActive()) {
			keyBlocked = true;
			FaceRecognitionSwitch.setEnabled(true);
			this.binding.moreButton.setVisibility(View.GONE);
			this.binding.topBar.normalTopBar.setVisibility(View.GONE);
			this.binding.modeSwitchLayout.setVisibility(View.GONE);
			showMovingAverageFragment();
		}
	}

	private void restoreCameraMode() {
		// Runs only when FilterDownloadChecker asks for a check; the callback's cleared flag picks
		// the branch.
		if (FilterDownloadChecker.shouldCheck()) {
			checkNetworkAndDownload(this, (filter, cleared) -> {
				if (!cleared) {
					// Leaving movie mode (3) without a cleared download, the mode bar and shutter
					// go back to the remembered cameraMode 0, 1 or 2. In every other case a link
					// entity, if present, applies its movie filter.
					if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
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
					} else if (cameraPresenter.getCameraParams().getWebEntity() != null) {
						applyWebEntityFilter(cameraPresenter.getCameraParams().getWebEntity());
					}
				} else {
					if (cameraPresenter.getCameraParams().getWebEntity() != null) {
						applyWebEntityFilter(cameraPresenter.getCameraParams().getWebEntity());
					}
				}

			}, "ActivityCamera", cameraPresenter.getCameraParams().getCameraMode());
		}
	}

	private boolean isFirstLaunch() {
		// True when the material database holds no row and there is no network, so editing cannot
		// work yet.
		return MaterialDatabase.getInstance(this).getCount() < 1 && !NetworkUtil.isConnected(this);
	}

	private GiphySearchListener getGiphyListener() {
		// Each listener getter creates its listener on first use and then returns the same
		// instance, so fragments share one callback object.
		if (giphyListener == null) {
			giphyListener = new GiphySearchListener();
		}
		return giphyListener;
	}

	private boolean shouldShowFilterPopup() {
		FilterParamsModel filterModel = cameraPresenter.getFilterParams();
		CameraParamsModel cameraModel = cameraPresenter.getCameraParams();
		// True only when the camera mode is neither 1 nor 3, the last pick was not AR, the
		// filter's group is paid and the user is not premium. Filter-name and popup code use it to
		// decide what to show.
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
		// Applies the stored filter again, if there is one, so its name is shown.
		FilterParamsModel model = cameraPresenter.getFilterParams();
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
		// Handles any pending link entity; true means the entity was consumed.
		return handleWebEntity();
	}

	private void showMovingAverageFragment() {
		// Posted so the beauty button is laid out first. Its screen rectangle, as {left, top,
		// right, bottom}, goes to a new fragment: a 100 by 100 button at (40, 1800) gives {40,
		// 1800, 140, 1900}. A fragment restored under the tag is reused, and it is added only if
		// it is not attached yet.
		binding.beautyButton.post(() -> {
			int[] location = new int[2];
			binding.beautyButton.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			int width = binding.beautyButton.getWidth();
			int height = binding.beautyButton.getHeight();
			int[] rect = new int[]{x, y, x + width, y + height};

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

	/**
	 * Receives the AR search fragment's panel callbacks and maps them onto this screen's panels.
	 */
	private class ArSearchListener implements ArSearchCallback {
		@Override
		public void onDismissClick() {
			showArPanel(true);
		}

		@Override
		public void onCancelClick() {
			// Cancel closes the search panel and shows the group list again.
			showArSearch(false, "");
		}

		@Override
		public int getMode() {
			// The panel's height state as stored in the camera parameters.
			return cameraPresenter.getCameraParams().getArSearchHeightState();
		}

		@Override
		public void onSearchSuccess() {
			// After a successful search, showSearchLayout opens the panel at state 1 instead of
			// state 0, which would reset the search.
			arSearchAllowed = false;
		}

		@Override
		public void onHidden() {
			// When the search panel hides, the material list picks group 3, scrolls to the current
			// AR material and refreshes.
			if (materialGroupFragment != null) {
				materialGroupFragment.onGroupPicked(3);
				materialGroupFragment.onGroupScrolled(cameraPresenter.getFilterParams().getArMaterialId());
				materialGroupFragment.refresh();
			}
		}

		@Override
		public void setMode(int previewRatio) {
			// The panel is resized for the state first; then the fragment is given the picture
			// ratio, not the state.
			updateSearchPanelHeight(previewRatio);
			arSearchFragment.setMode(cameraPresenter.getCameraParams().getPictureRatio());
		}

		@Override
		public void onSearchFocus() {}
	}

	/**
	 * Shrinks and fades the camera tip to nothing over 200 ms. When hideCameraTip has already
	 * hidden the tip, the next run only clears skipHideAnimation.
	 */
	class AnimateHideTask implements Runnable {
		ActivityCamera getActivity() {
			return ActivityCamera.this;
		}

		@Override
		public void run() {
			if (skipHideAnimation) {
				skipHideAnimation = false;
				return;
			}

			tipLayout.animate()
					.scaleX(0F).scaleY(0F).alpha(0F)
					.setListener(new HideAnimatorListener(this))
					.setDuration(200)
					.start();
		}
	}

	/**
	 * Receives the GIF panel's callbacks.
	 */
	class GiphySearchListener implements GiphyListener {
		ActivityCamera getActivity() {
			return ActivityCamera.this;
		}

		private GiphySearchListener() {
		}

		@Override
		public void onGifSelected(Media media) {
			// The GIF loads on a background task, the panel is switched to state 1 and the search
			// is reported, plus a hot-click report when the last click came from the hot list.
			TaskExecutor.execute(new GiphyLoadTask(this, "ArGiphyLoader", media));
			onStateChanged(1);
			reportGiphySearch("gif_search", "giphy_search", media.getId());
			if (giphyHotEnabled) {
				reportGiphyEntry("giphy_hotclick", media.getId());
			}
		}

		@Override
		public void onStateChanged(int position) {
			// The GIF entrance is shown only for state 1; openArGiphy then decides which panel
			// opens.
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
			// The keyword is kept in the parameters so reportGiphySearch can attach it.
			cameraPresenter.getCameraParams().setArGiphySearchKey(keyword);
		}

		@Override
		public void onGiphyHotClickChanged(boolean isHotClick) {
			giphyHotEnabled = isHotClick;
		}
	}

	/**
	 * Shows the tip for the current mode once and schedules its hide. Movie mode, a mode whose tip
	 * was already seen, the enabled AppPrefs flag, moving average, an attached search fragment and
	 * an open search all stop it before anything is inflated.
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
				.findViewById(R.id.tv_camera_tip);
		// Mode 2 marks the video tip as seen; every other mode marks the selfie tip.
		if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
			FilterPreferences.setVideoTipShown(BaseApplication.getApplication(), true);
			camera_tip.setText(StringResUtils.getString(R.string.gif_camera_tip_video_content));
		} else {
			FilterPreferences.setSelfieTipShown(BaseApplication.getApplication(), true);
			camera_tip.setText(StringResUtils.getString(R.string.gif_camera_tip_selfie_content));
		}

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.topBar.getRoot().getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) binding.bottomBar.getRoot().getLayoutParams();
		tipLayout = (RelativeLayout) binding.cameraTipStub.getRoot();
		// The top margin is half the top bar, plus half the bottom bar, plus half the status bar.
		// With 120, 300 and 60 px that is 60 + 150 + 30 = 240 px.
		LayoutUtil.setTopMargin(tipLayout, layoutParams2.height / 2 + layoutParams3.height / 2 + DensityUtil.getStatusBarHeight(this) / 2);
		if (hideRunnable == null) {
			hideRunnable = new AnimateHideTask();
		}
		// Cleared so refreshMontageIfReady won't show the tip again until another link entity is
		// handled.
		entityHandled = false;
		mHandler.postDelayed(hideRunnable, 3000);
	}

	/**
	 * 弹框提示
	 *
	 */
	final boolean dismissTipIfNeeded() {
		// While isFirstLaunch reports no materials and no network, the edit toggle is turned back
		// off with a toast, and true tells the caller to stop.
		if (isFirstLaunch()) {
			ToastUtil.show(this, R.string.camera_edit_first_launch_tip);
			binding.editToggle.setChecked(false);
			return true;
		}
		return false;
	}

	private boolean handleWebEntity() {
		// Acts on the link entity stored in the parameters. The checks run in this order: host
		// "datoutie" returns true with no action; mode "ar" on a supported device opens a keyword
		// search for theme "arsearch" and a material otherwise; mode "filter" applies a filter
		// theme.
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
			// Host "movie" applies its filter unless a download is running, and then returns
			// false. Modes "arDIY" and "argiphy" open their panels; any other entity returns true
			// when the AppPrefs flag is enabled.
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
				if (AppPrefs.isEnabled()) {
					return true;
				}
			}

			// Entities that fall through here restore the current filter unless the last pick was
			// AR. A movie host skips this step because its own filter was just applied.
			if (!"movie".equalsIgnoreCase(cameraParamsModel.getWebEntity().getHost())) {
				FilterParamsModel filterParamsModel = cameraPresenter.getFilterParams();
				if (filterParamsModel.getFilter() != null && !filterParamsModel.isLastClickAr()) {
					applyFilter(filterParamsModel.getFilter(), true);
				}
			}
		} else {
			// With no entity, the movie-mode state is restored instead.
			restoreCameraMode();
		}
		return false;
	}

	/**
	 * 更新美摄那快按钮
	 */
	private void updateMontageButton() {
		// Skipped while the AR search panel is showing, since the search owns that area.
		if (arSearchShowing) {
			return;
		}
		//美摄ar，并且美摄面板都没显示，才显示美摄点击按钮。
		ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
		boolean isShowMontage = arMaterial != null && arMaterial.isMontageAr() &&
				hasMontageDressUp() &&
				!isMontagePanelVisible();

		binding.montageButton.setVisibility(isShowMontage ? View.VISIBLE : View.GONE);

		// The guide is shown when its preference allows and the button is showing; this method
		// never hides it.
		if (MontageAdjustUtil.shouldShowGuide(this) && isShowMontage) {
			binding.montageGuide.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the montage panels. The button stays visible when a dress-up still exists. Both
	 * fragments are hidden with commitNow, so they are gone before resetArState reopens the AR
	 * panel.
	 */
	void hideMontageViews() {
		binding.montageButton.setVisibility(hasMontageDressUp() ? View.VISIBLE : View.GONE);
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
		fragmentTransaction.commitNowAllowingStateLoss();
		// needResetAr is used once: the AR state is reset and the flag cleared.
		if (CameraState.needResetAr) {
			resetArState(false, false);
			CameraState.needResetAr = false;
		}
		// The shutter controls come back last.
		binding.bottomControls.cameraControlLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the subscription prompt and reuses a dialog restored under the tag. Confirm opens the
	 * premium screen with request code 56, and onActivityResult answers a successful 56 with a
	 * long click on the shutter.
	 */
	private void showSubscribePrompt() {
		if (!isFinishing()) {
			mtCommonDialog = (MtCommonDialog) getSupportFragmentManager().findFragmentByTag("SUBCRIBE-PROMPT");
			if (mtCommonDialog == null) {
				mtCommonDialog = new MtCommonDialog.Builder()
						.setMessage(R.string.camera_subscribe_prompt)
						.setType(1)
						.build();

				mtCommonDialog.setOnConfirmListener(() -> {
					mtCommonDialog.dismissAllowingStateLoss();
					PremiumOld.startForResultWithCode(this, 56, "Montage");
				});
			}
			// isAdded and isStateSaved keep it from being added twice or shown after the state was
			// saved.
			if (!mtCommonDialog.isAdded() && !mtCommonDialog.isStateSaved()) {
				mtCommonDialog.showNow(getSupportFragmentManager(), "SUBCRIBE-PROMPT");
			}
		}
	}

	private void hideMakeupFragments() {
		// Hides the beauty face and makeup fragments, each only if it is attached and visible,
		// committing at once.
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

	/**
	 * Runs a 4000 ms gradient sweep over the guide. The animated fraction becomes a pixel offset:
	 * 0.25 gives 500 and the end gives 2000.
	 */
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
			int offset = (int) (factor * 2000);
			gradientBinding.gradientView.setLinearGradient(offset);
		});

		animator.addListener(new GradientAnimatorListener(this, gradientBinding));
		// The guide layout's clicks go to onClick.
		gradientBinding.guideLayout.setOnClickListener(this);
		animator.start();
	}

	/**
	 * 编辑按键变化
	 */
	private void updateCameraButtonState() {
		// Shows the edit tip only outside movie mode, checked on both the camera mode and the
		// capture bar's mode.
		if ((cameraPresenter.getCameraParams().getCameraMode() != 3 && binding.captureModeBar.getCaptureMode() != 3)) {
			FrameInflater.showNow(binding.editTipStub);
		}
	}

	/**
	 * Pops the album button in over 600 ms after a save and makes the album usable again, undoing
	 * the dimmed, selected look that loadImageBuckets set.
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
		// The AR tip stub is hidden first.
		FrameInflater.hide(binding.arTipStub);
		//型号是否支持
		boolean editBtShow = !AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
				&& ArDeviceUtils.isDiySupported(this) && arModeController.getState() == 1;

		ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
		//1.美摄素材。
		boolean isMontageAr = arMaterial != null && arMaterial.isMontageAr();
		// The toggle is visible only when the DIY-removal test is off, the device supports DIY,
		// the controller state is 1 and the material is not a montage one.
		binding.editToggle.setVisibility(!editBtShow || isMontageAr ? View.GONE : View.VISIBLE);
	}

	private void switchCameraLens() {

		// Refused with a tip while recording.
		if (cameraPresenter.isRecording()) {
			tipView.showTip(getString(R.string.switching_camera_lenses_is_not_supported), 500, 1000, 300);
			return;
		}
		cameraPresenter.switchCamera();
		// The back-camera indicator shows only in capture mode 3 with the back camera.
		if( binding.captureModeBar.getCaptureMode() == 3 && cameraPresenter.getCameraParams().getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK){
			binding.bottomControls.backCameraIndicator.setVisibility(View.VISIBLE);
		}else{
			binding.bottomControls.backCameraIndicator.setVisibility(View.GONE);
		}

		if (cameraViewModel != null) {
			// Camera id 0 posts false and any other id posts true.
			cameraViewModel.getFrontCameraData().postValue(cameraPresenter.getCameraParams().getCameraId() == 0 ? false : true);
		}
	}

	private boolean closeMontageFragments() {
		// Returns true when a montage fragment was visible and the exit confirmation started, so
		// back stops there.
		if ((montageAdjustFragment != null && montageAdjustFragment.isVisible()) ||
				(montageMaterialFragment != null && montageMaterialFragment.isVisible())) {
			confirmMontageExit();
			return true;
		}

		return false;
	}

	private void updateFlashState() {
		// An empty result from switchFlashMode means the change failed, and a tip says so.
		// Otherwise an existing popup is refreshed.
		if (!TextUtils.isEmpty(cameraPresenter.switchFlashMode())) {
			if (filterPopup == null) {
				return;
			}
			filterPopup.refresh(cameraPresenter.getCameraParams(), true);
		} else {
			showTip(getString(R.string.set_flash_failed));
		}
	}

	private void hideCameraTip() {
		// Only acts when the tip is showing. The flag makes the pending hide task skip its
		// animation on the tip that is now hidden.
		if (!FrameInflater.isShowing(binding.cameraTipStub)) {
			return;
		}
		skipHideAnimation = true;
		FrameInflater.hide(binding.cameraTipStub);
	}

	/**
	 * Changes the picture ratio and brings every dependent piece in line: the AR controller, the
	 * orientation, the GIF touch area while stickers show, the guide, the crop size and the filter
	 * button margin. Camera state 3 ignores the request silently, and recording refuses it with a
	 * tip.
	 */
	private void changePictureRatio() {
		if (cameraPresenter.getCameraParams().getCameraState() == 3) {//拍摄中或者录制中不会停止
			return;
		}
		if (cameraPresenter.isRecording()) {
			tipView.showTip(getString(R.string.changing_ratios_is_not_supported), 500, 1000, 300);
			return;
		}
		cameraPresenter.switchPictureRatio();

		//Ar
		arModeController.onCameraParamsChanged(cameraPresenter.getCameraParams());

		if (orientationHelper != null) {
			orientationHelper.update(this, cameraPresenter.getCameraParams());
		}

		if (cameraPresenter.getCameraParams().isShowArGiphy()) {
			// The touch rect is computed first, and only then does the presenter get the new area.
			adjustTouchRect(true);
			cameraPresenter.updateTouchArea(cameraPresenter.getCameraParams().getScreenSizePoint(), cameraPresenter.getCameraParams().getValidTouchRect());
		}

		arGuideHelper.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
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

		// isBusy is set before the task starts, so a call while it is still set starts no second
		// task.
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
		if (arModeController.isPanelShown()) {
			// With the AR panel open the recent picture goes to the controller, and the montage
			// button and selection are refreshed. Otherwise the delete-video icon is picked by
			// ratio, ratio 3 getting the full-screen variant.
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
		// Does nothing on devices without AR support or once the fragment exists.
		if (!isMaterialSupported()) {
			return;
		}
		if (giphyMaterialFragment != null) {
			return;
		}
		giphyMaterialFragment = (ArGiphyMaterialFragment) getSupportFragmentManager().findFragmentByTag("ArGiphyMaterialFragment");
		// A fragment restored under the tag and already attached is removed and replaced, so the
		// listener is set on the instance that will be shown.
		if (giphyMaterialFragment == null) {
			giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
		} else if (giphyMaterialFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().remove(giphyMaterialFragment).commitAllowingStateLoss();
			giphyMaterialFragment = ArGiphyMaterialFragment.newInstance();
		}
		giphyMaterialFragment.setGiphyListener(getGiphyListener());
	}

	/**
	 * Rechecks the AR material state on resume.
	 */
	private void refreshMaterialState() {
		checkCaptureMode();
		if (isMaterialSupported()) {
			// 设置画面旋转监听
			if (orientationHelper == null) {
				orientationHelper = new OrientationHelper(binding.rotateContainer);
			}
			orientationHelper.update(this, cameraPresenter.getCameraParams());
		} else {
			// Without AR support an open panel (state 1) is closed and the selection cleared.
			if (arModeController.getState() == 1) {
				arModeController.dismissPanel(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager());
			}
			if (arGroupFragment != null) {
				arGroupFragment.cancelSelection();
			}
		}
		// A non-VIP user loses the selection of a material whose paid state is not 2 and whose
		// group is not unlocked.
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

	/**
	 * Rebuilds the AR group fragment. Both tagged group fragments are removed first, which also
	 * sets the fields to whatever the tags found. Then diyMode picks the DIY or material fragment,
	 * which gets the orientation, ratio and listener.
	 */
	void createGroupFragment() {
		if (!isMaterialSupported()) {
			return;
		}
		removeMaterialFragments();
		arGroupFragment = diyMode ? getDiyGroupFragment() : getMaterialGroupFragment();

		if (orientationHelper != null && orientationHelper.getOrientation() > 0) {
			arGroupFragment.setOrientation(orientationHelper.getOrientation());
		}

		arGroupFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
		arGroupFragment.setMaterial(getArMaterialListener());
	}

	private void setupArTip() {

		// Inflates the cancel-AR tip with a 50 dp left margin and its text.
		LinearLayout linearLayout =  (LinearLayout)FrameInflater.inflate(binding.arTipStub);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
		layoutParams2.leftMargin = DensityUtil.dp2px(50f);
		linearLayout.setLayoutParams(layoutParams2);
		TextView textView = linearLayout.findViewById(R.id.mTvCancelArTip);

		textView.setText(StringResUtils.getString(R.string.cancel_ar_tip));
	}

	/**
	 * Creates the AR search fragment once, in the same way as showGiphyFragment, and wires its
	 * panel, material and GIF callbacks.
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

		arSearchFragment.setMode(cameraPresenter.getCameraParams().getPictureRatio());
		arSearchFragment.setSearchPanel(getArSearchCallback());
		arSearchFragment.setArSearchListener(getArMaterialListener());
		arSearchFragment.setStateListener(new ArGiphySearchListener());
	}

	/**
	 * Places the filter button. For ratio 1 it sits under the top bar, at twice half the bar
	 * height (an odd height loses one pixel) plus 10 dp.
	 */
	private void adjustTopMargin() {
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.topBar.getRoot().getLayoutParams();
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) binding.bottomBar.getRoot().getLayoutParams();
		int optimumViewH = layoutParams2.height / 2;
		int optimumViewH2 = layoutParams3.height / 2;

		if (cameraPresenter.getCameraParams().getPictureRatio() == 1) {
			int filterBtTopMargin = optimumViewH * 2 + DensityUtil.dp2px(10f);
			LayoutUtil.setTopMargin(binding.filterButton, filterBtTopMargin);
		} else {
			// Other ratios wait for layout, then use 2 dp plus screen height plus status bar minus
			// the shutter's screen y. For 2340, 60 and 1900 px that is 500 px plus 2 dp.
			binding.bottomBar.getRoot().post(() -> {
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

    /**
     * Runs once. The observersBound flag stops a second call from registering the same observers
     * again, which would make every event be handled twice.
     */
    private void bindCameraObservers() {
        if (observersBound) {
            return;
        }
        // Effect slider changes are snapped, shown as a tip and applied.
        cameraViewModel.getEffectChangeEvent().observe(this, d -> {
            if (d != null) {
                int center = d.getDefaultValue();
                // A value within 2 of the default snaps to it: with default 50, a progress of 52
                // becomes 50 and 53 stays.
                if (Math.abs(d.getProgress() - center) <= 2) {
                    d.setProgress(center);
                }

                int t = d.getType();
                // shownValue 为提示中显示的值，effectValue 为类型 12 时传给效果的值
                int shownValue, effectValue;
                // Types 1, 10 and 11 show their offset from 50, so 70 shows +20.
                if (t == 1 || t == 10 || t == 11) {
                    shownValue = d.getProgress() - 50;
                    effectValue = 0;
                } else if (t == 12) {
                    // Type 12 first replaces any chosen filter with the original one. It shows
                    // progress minus 50 and applies twice that: 70 shows +20 and applies 40, and 0
                    // applies -100.
                    Filter filter = cameraPresenter.getFilterParams().getFilter();
                    Integer filterId = filter == null ? 0 : filter.getFilterId();
                    if (filterId != 0) {
                        filter = FilterMaterialManager.getInstance(this).getOriginalFilter(this);
                        this.cameraPresenter.selectFilter(filter);
                    }
                    shownValue = d.getProgress() - 50;
                    effectValue = shownValue * 2;
                } else {
                    // Other types show the raw progress.
                    shownValue = d.getProgress();
                    effectValue = 0;
                }
                // The tip is the name, a line break, a sign for non-zero values and the magnitude,
                // for example "- 15".
                String tips = d.getName() + "\n";
                if (shownValue > 0) {
                    tips += "+ ";
                } else if (shownValue < 0) {
                    tips += "- ";
                }
                tips += Math.abs(shownValue);
                tipView.showTip(tips, 0, Integer.MAX_VALUE, 0);
                if (t == 12) {
                    cameraPresenter.setEffectValue(t, effectValue);
                } else {
                    // Every type except 12 passes the raw progress to the presenter.
                    cameraPresenter.setEffectValue(t, d.getProgress());
                }
            }
        });
        cameraViewModel.getTipsEvent().observe(this, tips -> {
            tipView.showTip(tips, 500, 1000, 300);
        });
        // Adjust events by action: 3 fades the tip out, 5 starts a pinch, 4 sets pinch zoom when
        // its state is 2, and 6 sets the adjust level when its state is 2.
        cameraViewModel.getAdjustEvent().observe(this, e -> {
            if (e != null) {
                int t = e.getAction();
                switch (t) {
                    case 3:
                        tipView.showTip(null, 0, 0, 600);
                        break;
                    case 5:
                        cameraPresenter.startPinch();
                        break;
                    case 4: {
                        boolean zoom = e.getState() == 2;
                        cameraPresenter.setPinchZoom(zoom);
                        break;
                    }
                    case 6: {
                        boolean edit = e.getState() == 2;
                        cameraPresenter.setAdjustLevel(edit);
                        break;
                    }
                }
            }
        });

        cameraViewModel.getEffectStopEvent().observe(this, event -> {
            if (event == null) {
                return;
            }

            int type = event.getType();
            // When a type-12 slider stops, the original filter replaces any chosen one and its
            // name is shown. Every type is then reported to the presenter.
            if (type == 12) {
                Filter filter = cameraPresenter.getFilterParams().getFilter();
                Integer filterId = filter == null ? 0 : filter.getFilterId();
                if (filterId != 0) {
                    filter = FilterMaterialManager.getInstance(this).getOriginalFilter(this);
                    this.cameraPresenter.selectFilter(filter);
                    applyFilter(filter, false);
                }
            }
            if (cameraPresenter != null) {
                cameraPresenter.onEffectTypeChanged(event.getType());
            }
        });
        // Set last, after every observer is registered.
        this.observersBound = true;
    }

    private void refreshBeautyFilterFragment() {
        if (beautyFilterFragment != null) {
            beautyFilterFragment.refreshEffects();
        }
    }

    private void showBeautyFilterFragment() {
        // Creates the filter fragment once. A restored fragment that is attached is removed
        // synchronously and replaced, so the listeners below reach the shown instance. Type 1 is
        // set on both the fragment and the presenter.
        if (this.beautyFilterFragment != null)
            return;
        beautyFilterFragment = (BeautyFilterEffectNewFragment)
                getSupportFragmentManager().findFragmentByTag("BeautyFilterEffectNewFragment");
        if (beautyFilterFragment == null) {
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        } else {
            if (beautyFilterFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(beautyFilterFragment).commitNowAllowingStateLoss();
                beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
            }

        }

        beautyFilterFragment.setFilterEffectListener(new FilterEffectListener());
        beautyFilterFragment.setEffectSeekListener(new EffectSeekListener());
        beautyFilterFragment.setFilterType(1);
        cameraPresenter.setFilterFragmentType(1);
    }

    /**
     * Opens the montage panels. The two fragments are found by their class-name tags or created
     * new.
     */
    private void showMontageFragments() {
        binding.montageGuideView.setVisibility(View.GONE);
        showCameraControls(false);
        montageMaterialFragment = (MontageMaterialFragment) getSupportFragmentManager().findFragmentByTag(MontageMaterialFragment.class.getName());
        montageAdjustFragment = (MontageAdjustFragment) getSupportFragmentManager().findFragmentByTag(MontageAdjustFragment.class.getName());
        if (montageMaterialFragment == null) {
            montageMaterialFragment = new MontageMaterialFragment();
        }
        if (montageAdjustFragment == null) {
            montageAdjustFragment = new MontageAdjustFragment();
        }
        binding.montageFragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        // If either fragment is attached, the material panel is shown again with a refresh when it
        // is hidden. Otherwise both are added with commitNow, materials shown and adjust hidden,
        // so switchAdjustPanel can swap them later.
        if (montageMaterialFragment.isAdded() || montageAdjustFragment.isAdded()) {
            if (!montageMaterialFragment.isVisible()) {
                montageMaterialFragment.markNeedsRefresh();
                switchAdjustPanel(true);
            }
        } else {
            manager.beginTransaction().add(R.id.montageFragmentContainer, montageMaterialFragment, MontageMaterialFragment.class.getName())
                    .add(R.id.montageFragmentContainer, montageAdjustFragment, MontageAdjustFragment.class.getName())
                    .show(montageMaterialFragment)
                    .hide(montageAdjustFragment)
                    .commitNow();
        }
        binding.montageSaveButton.setVisibility(View.VISIBLE);
        binding.montageExitButton.setVisibility(View.VISIBLE);
        binding.montageEntryButton.setVisibility(View.GONE);
        binding.topBar.moreButton.setVisibility(View.GONE);
        // Montage mode is on only when the controller's mode is 1.
        CameraState.isMontageMode = arModeController.getMode() == 1;
        int pictureRatio = cameraPresenter.getCameraParams().getPictureRatio();
        arModeController.showModeFragment(pictureRatio, manager);
        materialViewModel.loadMaterials();
        // Finally any filter popup or name is closed.
        handleBackPressed();
    }

    private void showMovieEffectFragment() {
        // A restored fragment that is attached is hidden. The selected filter and the listeners
        // are set on whichever instance is kept.
        movieEffectFragment = (MovieEffectFragment) getSupportFragmentManager().findFragmentByTag("MovieEffectFragment");
        if (movieEffectFragment == null) {
            movieEffectFragment = MovieEffectFragment.newInstance();
        } else {
            if (movieEffectFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(movieEffectFragment).commitNowAllowingStateLoss();
            }
        }
        movieEffectFragment.setSelectedFilter(cameraPresenter.getFilterControl().getSelectedMovieFilter());
        movieEffectFragment.setMovieFilterListener(new MovieFilterListener());
        movieEffectFragment.setEffectSeekListener(new EffectSeekListener());
    }

    private void bindMovingAverageObservers() {
        // Logs the A/B exposure, and only when moving average is enabled observes its parameter,
        // value, toggle and reset events.
        binding.movingAverageEntry.setVisibilityChangedListener(visibility -> updateMovingAverageState());
        // Enabled logs the two test groups, not enabled and outside the test logs the reference
        // group, and otherwise nothing is logged.
        if (MovingAverageConfig.isMovingAverageEnabled()) {
            AbTestLogger.logExposure("selfie_appr", ABTestDataEnum.MOVING_AVERAGE_20_TEST_A, ABTestDataEnum.MOVING_AVERAGE_20_TEST_B);
        } else if (!MovingAverageConfig.isInAbTest()) {
            AbTestLogger.logExposure("selfie_appr", new ABTestDataEnum[]{ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF});
        }
        if (MovingAverageConfig.isMovingAverageEnabled()) {
            cameraViewModel.getMovingAverageParamsEvent().observe(this, changed -> {
                cameraPresenter.setMovingAverageParams(movingAverageFragment.getMovingAverageParams());
                if (previewStarted) {
                    movingAverageFragment.refreshPreview();
                }
            });
            // Filter strength goes to effect type 12 and smoothing to type 4, the same types the
            // sliders use.
            cameraViewModel.getAverageFilterValue().observe(this, value -> {
                if (value != null) {
                    averageFilterValue = value;
                    cameraPresenter.setEffectValue(12, averageFilterValue);
                }
            });
            cameraViewModel.getAverageSmoothValue().observe(this, value -> {
                if (value != null) {
                    averageSmoothValue = value;
                    cameraPresenter.setEffectValue(4, averageSmoothValue);
                }
            });
            cameraViewModel.getMovingAverageToggleEvent().observe(this, new MovingAverageToggleObserver(this));
            cameraViewModel.getMovingAverageResetEvent().observe(this, new MovingAverageResetObserver(this));
        }
    }

    private void initIndicatorBar() {
        indicatorBar = new IndicatorBar(this);
        List<IndicatorBar.TabItem> tabs = new ArrayList<>();
        // Tab ids 1 (filter), 2 (beauty) and 4 (makeup) are the ids showTabFragment and
        // refreshSelectedTab switch on.
        tabs.add(new IndicatorBar.TabItem(getString(R.string.filter), 1));
        tabs.add(new IndicatorBar.TabItem(getString(R.string.camera_tab_beauty), 2));
        tabs.add(new IndicatorBar.TabItem(getString(R.string.make_up), 4));
        indicatorBar.setOnTabClickListener(new IndicatorTabClickListener(this));
        indicatorBar.attach(binding.indicatorContainer, tabs);
    }

    private void initViews() {
        // Wires the views once from onCreate, after the ViewModels exist. A link sets diyMode only
        // while the stored DIY switch is on: mode "ar" turns it off, and "arDIY" turns it on
        // unless the DIY-removal test applies.
        if (cameraPresenter.getCameraParams().getWebEntity() != null && ArPreferences.isDiySwitchEnabled(this)) {
            if ("ar".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                diyMode = false;
            } else if ("arDIY".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())
                    && !AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
                diyMode = true;
            }
        }
        binding.previewContainer.addOnLayoutChangeListener(this::onLayoutChange);
        binding.topBar.settingButton.setOnClickListener(this::onClick);
        binding.topBar.switchCameraButton.setOnClickListener(this::onClick);
        binding.topBar.touchCaptureButton.setOnClickListener(this::onClick);
        binding.topBar.touchCaptureButton.setSelected(FilterPreferences.isTapCaptureEnabled(this));
        binding.topBar.flashButton.setOnClickListener(this::onClick);
        binding.topBar.ratioButton.setOnClickListener(this::onClick);
        binding.topBar.timerButton.setOnClickListener(this::onClick);
        binding.resetButton.setVisibility(View.GONE);
        binding.arFullButton.setOnClickListener(this::onClick);
        binding.movingAverageEntry.setOnClickListener(this::onClick);
        binding.effectButton.setOnClickListener(this);
        binding.diySwitch.setChecked(diyMode);
        binding.diySwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.effectSeekBar.setOnSeekBarChangeListener(new EffectSeekBarChangeListener(this));
        binding.cameraButton.setCallback(new ShutterClickListener());
        // Video is offered only when the video core is supported and the screen was not opened to
        // capture for a caller.
        binding.cameraButton.setSupportVideo(MtmvCoreSupport.isSupported() && !cameraPresenter.getCameraParams().isCapture());
        // A capture request locks the mode switch, and an AR link also hides the bar.
        if (cameraPresenter.getCameraParams().isCapture()) {
            binding.captureModeBar.lockSwitch();
            WebEntity webEntity = cameraPresenter.getCameraParams().getWebEntity();
            if (webEntity != null && "ar".equalsIgnoreCase(webEntity.getMode())) {
                ViewVisibilityUtil.hide(binding.captureModeBar);
            }
        }
        // The panel fragments exist before the stored filter is applied, since applying a filter
        // updates the panels.
        initArGroupFragment();
        showBeautyFilterFragment();
        showMovieEffectFragment();
        initMakeupFragment();
        if (CameraSettingPreferences.isMovingAverageOpen(this)) {
            initMovingAverageFragment();
        }
        // The last stored filter is looked up and applied; applyFilter ignores null.
        applyFilter(cameraPresenter.getFilterList().findFilter(FilterPreferences.getLastFilter(this)), true);
        binding.arBgmSwitch.setChecked(cameraPresenter.getFilterParams().isArBgmOpen());
        binding.arBgmSwitch.setOnCheckedChangeListener((button, isChecked) -> cameraPresenter.setArBgmOpen(isChecked));
        arModeController.bindCameraParams(cameraPresenter.getCameraParams());
        binding.captureModeBar.setOnCameraModeSwitchListener(new CameraStateListener());
        // Protocol flags pick the start mode: comic 1, movie 3, video 2.
        if (cameraPresenter.getCameraParams().isComicProtocol()) {
            binding.cameraButton.switchMode(0, 1);
            binding.captureModeBar.setCameraMode(1);
        } else if (cameraPresenter.getCameraParams().isMovieProtocol()) {
            binding.captureModeBar.setCameraMode(3);
            arModeController.bindCameraParams(cameraPresenter.getCameraParams());
        } else if (cameraPresenter.getCameraParams().isVideoProtocol()) {
            binding.cameraButton.switchMode(0, 2);
            binding.captureModeBar.setCameraMode(2);
        }
        binding.faceView.setShouldShowFaceRect(false);
        binding.faceView.setCallback(new FaceDetectListener());
        binding.resetButton.setOnClickListener(view -> cameraPresenter.resetEffects());
        binding.cameraToggleButton.setOnClickListener(view -> {
            // Clicks within 200 ms of the last one are ignored.
            if (ClickUtils.isFastClick(200L)) {
                return;
            }
            onCameraToggleClicked();
        });
        mGestureDetector = new GestureDetectorHelper(this, new GestureListener());
        // Taps are disabled when the stored gesture preference says so.
        mGestureDetector.setTapEnabled(!FilterPreferences.isGestureDisabled(this));
        binding.touchLayer.setOnTouchListener((view, event) -> mGestureDetector.onTouchEvent(event));
        TaskExecutor.execute(new LoadArMaterialGroupsTask(this, "LoadArMaterialGroupsTask"));
        binding.focusView.setOnFocusListener(focused -> {
            if (cameraViewModel.isCapturing()) {
                return;
            }
            cameraPresenter.onFocusTriggered();
            if (cameraPresenter.getCameraParams().getCameraMode() == 0 && focused) {
            }
        });
        binding.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
        // Every touch in the larger shutter area goes to the camera button. Action 0 (down) dims
        // the area to 0.7 and presses the button; action 1 (up) restores both; other actions
        // change nothing. Returning true consumes the event.
        binding.shutterTouchArea.setOnTouchListener((view, event) -> {
            binding.cameraButton.dispatchShutterTouch(event);
            int action = event.getAction();
            if (action != 0) {
                if (action == 1) {
                    binding.shutterTouchArea.setAlpha(1.0f);
                    binding.cameraButton.setPressed(false);
                }
            } else {
                binding.shutterTouchArea.setAlpha(0.7f);
                binding.cameraButton.setPressed(true);
            }
            return true;
        });
        initIndicatorBar();
        // The promotion icon needs a stored icon URL and link, the check shown and no pending
        // promotion.
        if (!TextUtils.isEmpty(FilterPreferences.getPromotionIconUrl(this)) && !TextUtils.isEmpty(FilterPreferences.getPromotionLink(this))
                && com.meitu.library.h.e.c_2.a((Context) this) && FilterPreferences.getPendingPromotion() == null) {
            ImageLoader.getInstance().displayImage(this, binding.promotionIcon, FilterPreferences.getPromotionIconUrl(this));
            binding.promotionIcon.setVisibility(View.VISIBLE);
            binding.promotionIcon.setOnClickListener(this::onClick);
            promotionIconShown = true;
        }
        binding.modeTipView.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            arModeController.onModeTipClosed();
            showCameraControls(true);
        });
        // Posted so the shutter is laid out. Its screen y is stored and used to size the bottom
        // area.
        binding.cameraButton.post(() -> {
            int[] location = new int[2];
            binding.cameraButton.getLocationOnScreen(location);
            cameraPresenter.getCameraParams().setCameraButtonLocation(location[1]);
            updateLayoutByCameraButton();
        });
        if (cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getPictureRatio() == 3) {
            binding.arFullButton.setImageResource(R.drawable.camera_ar_full_iv_ic_in_b_sel);
        }
        // The side buttons open the filter or the beauty panel.
        binding.showFilterButton.setOnClickListener(view -> onCameraSideOptionClicked(true, true));
        binding.showBeautyButton.setOnClickListener(view -> onCameraSideOptionClicked(false, true));
    }

    private void bindMontageObservers() {
        // Creates the activity-scoped ViewModels and observes them. onCreate runs it before
        // initViews, which uses them. cameraViewModel is also added as a lifecycle observer.
        Lifecycle lifecycle = getLifecycle();
        cameraViewModel = ViewModelProviders.of(this).get(CameraViewModel.class);
        lifecycle.addObserver(cameraViewModel);
        beautyFilterViewModel = ViewModelProviders.of(this).get(BeautyFilterViewModel.class);

        // Once the camera opens, the album can be opened and the flash button is undimmed.
        cameraViewModel.getCameraOpenedEvent().observe(this, isDone -> {
            albumOpenable = true;
            binding.topBar.flashButton.setSelected(false);
            binding.topBar.flashButton.setAlpha(1.0f);
        });

        cameraViewModel.getFilterChangedEvent().observe(this, new FilterObserver(this));
        dressUpViewModel = ViewModelProviders.of(this).get(MontageDressUpViewModel.class);
        materialViewModel = ViewModelProviders.of(this).get(MontageMaterialViewModel.class);
        dressUpViewModel.getEntryVisibleEvent().observe(this, showBackBtn -> {
            // The montage entry shows only in mode 0, or in mode 2 while not recording, with its
            // guide while the guide preference allows; every other state hides both.
            if (showBackBtn != null && showBackBtn) {
                int mode = cameraPresenter.getCameraParams().getCameraMode();
                boolean isMontageSupport = (mode == 0) || (mode == 2 && !binding.cameraButton.isRecording());
                if (isMontageSupport) {
                    binding.montageEntryButton.setVisibility(View.VISIBLE);
                    if (MontageGuidePrefs.shouldShowGuide(this)) {
                        binding.montageGuideView.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.montageEntryButton.setVisibility(View.GONE);
                    binding.montageGuideView.setVisibility(View.GONE);
                }
            } else {
                binding.montageEntryButton.setVisibility(View.GONE);
                binding.montageGuideView.setVisibility(View.GONE);
            }
        });

        dressUpViewModel.getChooseImageEvent().observe(this, choose -> {
            // Image picking uses request code 3, whose result onActivityResult posts to the
            // material model.
            if (choose != null && choose) {
                Intent intent = new Intent(ActivityCamera.this, BeautyAlbumActivity.class);
                intent.putExtra("IS_CROP_EVENT", true);
                startActivityForResult(intent, 3);
            }
        });

        // The entry button leaves montage: it hides loading, exits in the model, deactivates the
        // controller and turns the guide off for good.
        binding.montageEntryButton.setOnClickListener(v -> {
            binding.montageLoadingView.setVisibility(View.GONE);
            dressUpViewModel.exitMontage();
            arModeController.setActive(false);
            MontageGuidePrefs.setShowGuide(this, false);
        });

        dressUpViewModel.getOpenMontageEvent().observe(this, isOpen -> {
            if (isOpen != null && isOpen) {
                showMontageFragments();
            }
        });

        dressUpViewModel.getLoadingEvent().observe(this, isOpen -> {
            if (isOpen != null && isOpen) {
                binding.montageLoadingView.setVisibility(View.VISIBLE);
            } else {
                binding.montageLoadingView.setVisibility(View.GONE);
            }
        });
        dressUpViewModel.getAdjustPanelEvent().observe(this, this::switchAdjustPanel);

        // Events are logged, then given to the presenter only after the preview has started.
        dressUpViewModel.getMontageEventList().observe(this, filterGroups -> {
            Debug.b("yyp", "====================");
            for (String filterGroup : filterGroups) {
                Debug.b("yyp", "-----直接处理event--->" + filterGroup);
            }
            Debug.b("yyp", "====================");
            if (previewStarted)
                this.cameraPresenter.handleMontageEvents(filterGroups);
        });

        dressUpViewModel.getTipsEvent().observe(this, tip -> {
            tipView.showTip(tip, 200, 3000, 300);
        });

        binding.montageSaveButton.setOnClickListener(v -> {
            MontageSaveManager saveManager = MontageSaveManager.getInstance();
            // With VIP enabled, a non-VIP user whose dress-up uses a paid material gets the
            // subscription prompt instead of a save.
            if (VipUtils.isVipEnabled() && !VipUtils.isVip() && saveManager.hasPaidMaterial()) {
                showVipDialog();
                return;
            }
            cameraPresenter.saveMontage(dressUpViewModel.getCurrentMaterial());
            saveManager.save(this, dressUpViewModel.getCurrentMaterial());
        });

        binding.montageExitButton.setOnClickListener(v -> {
            confirmMontageExit();
        });
        // Moving-average observers are bound last, once cameraViewModel exists.
        bindMovingAverageObservers();
    }

    private boolean isSpecialMode() {
        // Controller mode 3 counts as the expanded list in filter analytics.
        return arModeController.getMode() == 3;
    }

    private boolean isMontagePanelVisible() {
        // True when either montage fragment is visible; key handling and the montage button check
        // it.
        return (montageAdjustFragment != null && montageAdjustFragment.isVisible())
                || (montageMaterialFragment != null && montageMaterialFragment.isVisible());
    }

    /**
     * 是否需要闪光灯：仅后置摄像头返回 true，否则关闭闪光灯。
     */
    private boolean shouldBlockFlash() {
        FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
        CameraParamsModel params = cameraPresenter.getCameraParams();
        // The check applies in mode 2 or when an AR material id is set (not -1), and only while
        // the flash mode is neither "off" nor "torch".
        boolean isNullMaterial = params.getCameraMode() == 2 || paramsModel.getArMaterialId() != -1;
        boolean isFlashOff = "off".equals(params.getFlashMode()) || "torch".equals(params.getFlashMode());
        boolean believeFlash = isNullMaterial && !isFlashOff;
        if (believeFlash) {
            // Camera id 0 returns true so the caller turns the flash off. Any other camera has its
            // flash mode set to "off" here and returns false.
            if (params.getCameraId() == 0) {
                return true;
            }
            params.setFlashMode("off");
        }
        return false;
    }

    private boolean isDressUpVisible() {
        // True when the current dress-up material is in group 6 and the save button shows. onPause
        // and onCameraOpened use it to carry montage events across a pause.
        return dressUpViewModel != null && dressUpViewModel.getCurrentMaterial() != null
                && dressUpViewModel.getCurrentMaterial().getGroupNumber() == 6
                && binding.montageSaveButton != null && binding.montageSaveButton.getVisibility() == View.VISIBLE;
    }

    private boolean isUsingArCore() {
        // AR core counts only outside movie mode.
        return cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getFilterParams().isUseArCore();
    }

    private void updateArAnalysis() {
        // Marks AR analysis as running, except in mode 2.
        if (cameraPresenter.getCameraParams().getCameraMode() != 2) {
            ArAnalyAgent.setAnalyzing(true);
        }
    }

    private void reportArMaterialUsage() {
        if (cameraPresenter.getFilterParams() == null || cameraPresenter.getFilterParams().getArMaterialEntity() == null) return;
        ArMaterial material = cameraPresenter.getFilterParams().getArMaterialEntity();
        int materialId = cameraPresenter.getFilterParams().getArMaterialId();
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
        // Volume and camera keys act as the shutter unless a GIF dialog, the moving-average lock
        // or a montage panel owns the screen; then keys go to the default handling.
        if (cameraPresenter.getCameraParams().isShowArGiphyDialog() || keyBlocked || isMontagePanelVisible()) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up first turns AR music on when it is off and the volume is above zero.
                syncArBgmSwitch();
                return handleKeyEvent(event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down turns AR music off at volume 1 or lower.
                handleVolumeDown();
                return handleKeyEvent(event);
            case KeyEvent.KEYCODE_CAMERA:
                binding.cameraButton.dispatchCameraKey(event);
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
        // Every result first goes to the sticker preview and the montage material fragment, then
        // is handled by request code.
        ActionPremium2.onActivityResultDialogPreviewSticker(requestCode, resultCode, data);

        if (montageMaterialFragment != null) {
            montageMaterialFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Code 1 is the location search: a chosen name is stored and the location refreshed. It
        // returns early, so no later branch sees code 1.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && cameraPresenter != null) {
                cameraPresenter.setLocationName(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);
                cameraPresenter.refreshLocation();
            }
            return;
        }
        // Code 35 (paid unlock) closes the dialog and selects the material saved before it, at its
        // saved position, when all the pieces still exist.
        if (resultCode == RESULT_OK && requestCode == 35 && arMaterialListener != null && selectedMaterial != null && materialGroupFragment != null) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            materialGroupFragment.selectMaterial(selectedMaterial, pendingPosition);
        } else if (resultCode == RESULT_OK && requestCode == 36) {
            // Code 36 resets to a plain camera, and code 56 retries the capture with a long click
            // on the shutter.
            resetCameraState();
        } else if (resultCode == RESULT_OK && requestCode == 56) {
            binding.cameraButton.performLongClick();
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // Code 2 is an album photo for montage. The loading dialog shows while a background
            // task uploads it with its face index.
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                int faceIndex = data.getIntExtra("RETURN_FACE_INDEX", 0);
                showMontageLoading(path, null);
                TaskExecutor.execute(new UploadMontageImageTask(this, "UploadMontageImage", path, faceIndex));
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                // Code 3 passes the cropped image path to the material model.
                String path = data.getStringExtra("RETURN_IMG_PATH");
                materialViewModel.getAlbumImagePath().postValue(path);
            }
        } else {
            // Any other result is offered to every handler in turn; code 8667 also refreshes the
            // presenter.
            handleIntentResult(requestCode, data);
            handleSelectResult(requestCode, resultCode);
            forwardDialogResult(requestCode, resultCode, data);
            forwardActivityResult(requestCode, resultCode, data);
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
        // Back goes through handleBackPress with fromDeleteDialog true.
        handleBackPress(true);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are ignored.
        if (com.norsato.util.common.ClickUtils.isFastClick()) return;

        // Every click except the settings button first closes the filter popup and name. The
        // settings button toggles the popup itself, so closing it first would make that tap reopen
        // it.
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
                // The experience overlay is removed, then the screen refreshed and the movie state
                // restored.
                com.elrovio.camera.mvp.helper.FrameInflater.removeFrame(binding.experienceView);
                experienceShown = false;
                refreshState();
                restoreCameraMode();
                break;

            case R.id.mIvMovieFilter:
                showMovieEffect();
                break;

            case R.id.timer_button:
                cycleTimer();
                break;

            case R.id.touch_capture_button:
                // Tap-to-capture flips the stored preference and the button's selected state.
                boolean tapCapture = !FilterPreferences.isTapCaptureEnabled(this);
                FilterPreferences.setTapCaptureEnabled(this, tapCapture);
                view.setSelected(tapCapture);
                tipView.showTip(getString(tapCapture ? R.string.camera_tap_capture_on : R.string.camera_tap_capture_off), 0, 0, 1500);
                break;

            case R.id.mIvAr:
                updateArAnalysis();
                Debug.h("CameraDebug", "ActivityCamera onClick ar");
                // Resets the AR state and loads its data when needed; the group list refreshes
                // only in video mode.
                resetArState(true, binding.cameraButton.isVideoMode());
                break;

            case R.id.mIvBack:
                handleBackPress(false);
                break;

            case R.id.mIvFilter:
                // When the new-filter tip shows, its flag is cleared and, after the filter panel
                // toggles, the beauty tab (2) is selected.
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
                // Toggles the flash, then applies it to the AR controller.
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
                // The ratio changes first; then the ViewModel and filter panel learn the new
                // ratio.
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
                // The album is refused in mode 2, and in mode 0 until the camera has opened; the
                // && binds before ||.
                if (cameraPresenter.getCameraParams().getCameraMode() == 2
                        || cameraPresenter.getCameraParams().getCameraMode() == 0 && !albumOpenable) {
                    return;
                }
                openAlbum(1);
                break;

            case R.id.mMontageBack:
                // Leaves montage mode and restores the ratio and controls.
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
        // With a network, state 2 with a known location opens the location search (request code 1)
        // with its coordinates, and state 1 requests the location. Without one, a dialog offers
        // the app's system settings page, and a failure to start it is only printed.
        if (NetworkUtils.isConnected(this)) {
            int mode = cameraPresenter.getLocationState();
            if (2 == mode && cameraPresenter.hasLocation()) {
                Intent intent = new Intent(this, LcsSearchAct.class);
                intent.putExtra("LONGITUDE", cameraPresenter.getLocation().getLongitude());
                intent.putExtra("LATITUDE", cameraPresenter.getLocation().getLatitude());
                startActivityForResult(intent, 1);
            } else if (1 == mode) {
                cameraPresenter.requestLocation(true, true);
            }
        } else {
            DialogUtils.showDialog(this,
                    null,
                    getString(R.string.camera_permission_settings_message),
                    getString(R.string.camera_permission_go_settings),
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
                    getString(R.string.cancel),
                    null,
                    null,
                    false
            );
        }
    }
    private void showDatePicker() {
        // In date mode a date is picked and the day count shown as AR text; otherwise the text
        // editor opens.
        if (cameraPresenter.getTextConfig().isDateMode()) {
            Calendar calendar = cameraPresenter.getTextConfig().getDate();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // Calendar months are 0-based, so one is added for the picker and taken off again in
            // the callback.
            com.norsato.widget.wheelview.DatePickerUtils.show(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    (year, month, dayOfMonth) -> {
                        Calendar selectedCal = Calendar.getInstance();
                        selectedCal.set(year, month - 1, dayOfMonth);
                        Calendar today = Calendar.getInstance();
                        // Whole days from the picked date to now; the picked calendar keeps the
                        // current time of day. Past days and today are counted inclusively: today
                        // gives 0 + 1 = 1, and two days ago gives 3.
                        long diffDays = (today.getTimeInMillis() - selectedCal.getTimeInMillis()) / (1000 * 60 * 60 * 24);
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
        // Shows the face frame and hint; onMontageResultEvent calls it after a failed upload so
        // the user can try again.
        binding.faceRectImage.setVisibility(View.VISIBLE);
        binding.faceRectImage.setImageResource(R.drawable.icon_face_rect_area);
        binding.faceRectHint.setVisibility(View.VISIBLE);
        MontageEvents.onFaceRectShown();
        cameraPresenter.showFaceRect();
    }

    private void resetFilterState() {
        // Hides the camera tip and toggles the filter panel (tab 1).
        hideCameraTip();
        switchTab(1, false);
    }

    private void confirmMontageExit() {
        // Without montage changes the panels close and the dress-up resets at once; with changes a
        // confirmation decides.
        if (!com.elrovio.camera.montage.bean.MontageParamsManager.getInstance().hasChanges()) {
            hideMontageViews();
            dressUpViewModel.resetDressUp();
        } else {
            DialogUtils2.showConfirmDialog(this, "", getString(R.string.montage_discard_change), R.string.cancel, R.string.ok, new DiscardMontageListener(this));
        }
    }

    private void restoreRatioAfterMontage() {
        // Restores the controller's mode, applies the picture ratio again and shows the controls.
        arModeController.restoreMode();
        applyPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        setPanelVisible(true);
    }

    private void syncArBgmSwitch() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (!cameraPresenter.getFilterParams().isArBgmOpen() && volume > 0) {
            binding.arBgmSwitch.setChecked(true);
        }
    }

    private void removeMaterialFragments() {
        // Removes both AR group fragments if attached, first setting the fields to the fragments
        // the tags find. The commit is not immediate.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        diyGroupFragment = (ArDiyGroupFragment) getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment");
        if (diyGroupFragment != null && diyGroupFragment.isAdded()) {
            transaction.remove(diyGroupFragment);
        }
        materialGroupFragment = (ArMaterialGroupFragment) getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment");
        if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
            transaction.remove(materialGroupFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void pauseDiyGroup() {
        // Refreshes the DIY list's selection when DIY is enabled.
        if (diyGroupFragment != null && com.elrovio.camera.param.DiyParamManager.getInstance().isDiyEnabled()) {
            diyGroupFragment.refreshSelected();
        }
    }

    private void pauseMaterialGroup() {
        // Refreshes the material list's selection when it has one (not -1).
        if (materialGroupFragment != null && materialGroupFragment.getSelectedPosition() != -1) {
            materialGroupFragment.refreshSelected();
        }
    }

    private void showTextEditDialog() {
        // The editor is created once with autoHideDelay as its maximum length. Later calls show
        // the same instance again, until onMaterialSelected drops it for a new text material.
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
        // Posts the ratio and tells the filter fragment whether it is ratio 3.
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
    public ArMaterialGroupFragment getMaterialGroupFragment() {
        // Created once; the material listener is attached only at creation.
        if (materialGroupFragment == null) {
            materialGroupFragment = new ArMaterialGroupFragment();
            materialGroupFragment.setOnMaterialListener(getArMaterialListener());
            return materialGroupFragment;
        }
        return materialGroupFragment;
    }

    public HashMap<Integer, MakeupParam> getMakeupParams() {
        return cameraPresenter.getFilterParams().getMakeupParamMap();
    }

    public CameraPresenter getCameraPresenter() {
        return cameraPresenter;
    }

    public void refreshMontageIfReady() {
        // Shows the camera tip only after a link entity was handled; showCameraTip clears the
        // flag, so this happens once per entity.
        if (!entityHandled) return;
        showCameraTip();
    }

    public boolean isMontageModeActive() {
        // Reports whether the AR search panel is showing.
        return arSearchShowing;
    }

    public boolean isSpecialCameraMode() {
        // True only in camera mode 2; the material listener treats this as video mode.
        return cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getCameraMode() == 2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytic.trackingActivity(this, "activity_camera");
        super.applyWindowFlags();
        if (DeviceUtils.isTranslucentStatusSupported()) {
            super.setupStatusBar();
        }
        AppPrefs.recordAbTest("selfie_appr", ABTestDataEnum.REMOVE_FR_REF, ABTestDataEnum.REMOVE_FR_TEST, ABTestDataEnum.DIY_REMOVE_TEST);
        //背景增强
        AppPrefs.recordAbTest("selfie_appr", ABTestDataEnum.BG_ENHANCE_REF, ABTestDataEnum.BG_ENHANCE_REF_TEST_A, ABTestDataEnum.BG_ENHANCE_REF_TEST_B, ABTestDataEnum.BG_ENHANCE_REF_TEST_C);

        // The launch count goes up by one, and the second launch sets the first-run and agreed
        // flags.
        int currentCount = FilterPreferences.getLaunchCount();
        currentCount++;
        if (currentCount == 2) {
            FilterPreferences.setFirstRun(this, true);
            FilterPreferences.setAgreed(this, true);
        }
        FilterPreferences.setLaunchCount(currentCount);
        // The entry flag is set only on a fresh start, not when restoring.
        if (savedInstanceState == null) {
            FilterPreferences.setEntryFlag(1);
        }

        // Camera and microphone permissions are requested with code 1 before the camera opens.
        checkLdPermission();

        // The material manager is prepared, and this activity registered as its callback;
        // onDestroy unregisters it.
        materialManager = MaterialManager.getInstance(getApplication());
        materialManager.prepare();
        materialManager.registerCallback(this);

        ParamsHolder.getInstance().init();

        MtmvInitializer.init();
        materialManager.bindActivity(this);
        AppPrefs.setCameraMode(0);

        // The binding must exist before the helpers below, which take its views.
        binding = (ActivityCameraBinding) DataBindingUtil.setContentView(this,
                R.layout.activity_camera);
        arHelper = new LevelController(binding.levelBarLayout);
        cameraControls = new CameraControls(binding.controlsLayout);
        tipView = new MakeupController(binding.tipLayout, cameraControls);
        filterTipView = new MakeupController(binding.filterTipLayout, cameraControls);
        hintView = new MakeupController(binding.hintLayout, cameraControls);
        filterController = new FilterController(ActivityCamera.this, binding.filterButton);
        binding.filterButton.setOnClickListener(ActivityCamera.this);
        binding.bottomBar.leftButton.setOnClickListener(ActivityCamera.this);
        binding.bottomBar.rightButton.setOnClickListener(ActivityCamera.this);
        binding.moreButton.setOnClickListener(ActivityCamera.this);
        binding.bottomControls.albumButton.setOnClickListener(ActivityCamera.this);

        FrameLayout surfaceContainer = (FrameLayout) binding.cameraContainer.findViewById(R.id.surfaceContainer);

        // The presenter is built before the AR controller, which reads its two parameter models.
        cameraPresenter = new CameraPresenter(this, this, R.id.mMTCameraLayout, R.id.mFocusView, R.id.mFaceView, binding.cameraRoot,
                surfaceContainer, getCameraCallback(), cameraControls, tipView);
        arModeController = new ArMaterialController(ActivityCamera.this, binding, cameraPresenter.getCameraParams(), cameraPresenter.getFilterParams(), tipView);
        panelController = new MoreOperChangeHelper(binding.morePanel);
        // These helpers were used but never built; they need the bound views.
        arGroupTracker = new ArGroupTracker();
        giphyState = new GiphyState();
        arGuideHelper = new HelpController(binding.arGuideView, hintView);
        displayAreaController = new DisplayAreaController();
        previewRatioController = new PreviewRatioController(binding.previewContainer);
        // The presenter is attached before super.onCreate runs.
        super.attachPresenter(cameraPresenter);
        super.onCreate(savedInstanceState);

        //Dress_up
        bindMontageObservers();

        // initViews runs after bindMontageObservers because it relies on the ViewModels.
        initViews();

        // Registered for download, montage-result and close events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // A save result is acted on only while the saving flag is set, and the flag is cleared
        // first, so a value delivered again is ignored. Success plays the album animation after
        // 500 ms, and failure shows a toast.
        SaveResultManager.getInstance().getPhotoSaveResult().observe(this, aBoolean -> {
            if (SaveResultManager.getInstance().isPhotoSaving()) {
                if (aBoolean != null) {
                    SaveResultManager.getInstance().setPhotoSaving(false);
                    if (aBoolean) {
                        binding.cameraButton.postDelayed(this::playSelectedAnimation, 500);
                    } else {
                        Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        SaveResultManager.getInstance().getVideoSaveResult().observe(this, aBoolean -> {
            if (SaveResultManager.getInstance().isVideoSaving()) {
                if (aBoolean != null) {
                    SaveResultManager.getInstance().setVideoSaving(false);
                    if (aBoolean) {
                        binding.cameraButton.postDelayed(this::playSelectedAnimation, 500);
                    } else {
                        Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        CameraFragmentUtil.init();
    }


    @Override
    protected void onDestroy() {
        // Releases helpers and dialogs, resets the AR preferences this screen set, removes pending
        // handler work and stops a playing GIF.
        super.onDestroy();
        StickerPreviewDialog.onDestroyDialogPreviewSticker();
        materialManager.unregisterCallback(this);

        if (panelController != null) {
            panelController.release();
        }
        if (orientationHelper != null) {
            orientationHelper.release();
        }
        FilterParamsModel.setIsUseArOrArDiy(false);
        AppPrefs.setArEnabled(false);
        AppPrefs.setArDiyEnabled(false);
        AppPrefs.setCameraMode(0);
        AppPrefs.setLastArKey((String) null);
        // Clears every pending task on mHandler, including the tip hide and the hint tasks.
        mHandler.removeCallbacksAndMessages(null);
        if (arDialog != null) {
            arDialog.release();
        }
        if (dialog != null) {
            dialog.release();
        }

        if (activityResultHandler != null && activityResultHandler.isShowing()) {
            activityResultHandler.dismiss();
        }
        materialManager.clearState();
        dismissFilterPopup();
        filterPopup = null;

        EventBus.getDefault().unregister(this);
        FilterPreferences.setFlag(8, 0);
        FilterPreferences.setFlag(9, 0);
        SaveResultManager.getInstance().removeObservers(this);

        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            //停止播放gif
            cameraPresenter.stopGiphy(true);
        }

        CameraState.needsRefresh = false;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View rl_filter_mode_controllers = binding.filterModeControllers;
        int oldHeight = oldBottom - oldTop;
        int oldWidth = oldRight - oldLeft;
        // When the old size differs from the filter controllers' current size, the beauty panel
        // height follows the controllers' height.
        if (oldHeight != rl_filter_mode_controllers.getHeight() || oldWidth != rl_filter_mode_controllers.getWidth()) {
            arModeController.updateLayoutHeight(binding.beautyPanel, rl_filter_mode_controllers.getHeight());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes onCameraReady read the new intent's web entity, and needHandProtocol
        // asks it to.
        setIntent(intent);
        needHandProtocol = true;
        // Continuing a video clears the material list and the captured segments.
        boolean isTakenVideo = intent.getBooleanExtra("CONTINUE_TAKE_VIDEO", false);
        if (isTakenVideo) {
            arModeController.applyMaterialList((List) null);
            cameraPresenter.clearCapture();
        }
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
        if (paramsModel != null) {
            paramsModel.setOtherPageJump(intent.getStringExtra("OTHER_PAGE_JUMP"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is not ready again until onCameraOpened. A visible dress-up is flagged so its
        // montage events are replayed when the camera reopens.
        cameraReady = false;
        if (isDressUpVisible()) {
            isVideoModeEnabled = true;
        }

        if (arMaterialHelper != null) {
            arMaterialHelper.pause();
        }

        binding.recordProgressView.pause();
        if (arDialog != null && arDialog.isShowing()
                || dialog != null && dialog.isShowing()
                || activityResultHandler != null && activityResultHandler.isShowing()) {
        } else if (binding.cameraButton.getCaptureMode() == 2) {
        } else if (binding.cameraButton.getCaptureMode() == 1) {
        } else if (binding.cameraButton.getCaptureMode() == 0) {
        } else if (binding.cameraButton.getCaptureMode() == 3) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Code 2 is the permission or dependency step for a pending material. A link material is
        // applied directly; otherwise the selection runs again without a download. The grant
        // results are not read here.
        if (requestCode == 2) {
            if (materialApplied) {
                applyArMaterialAt(selectedMaterial, pendingPosition);
            } else if (arMaterialListener != null && selectedMaterial != null) {
                arMaterialListener.onMaterialSelected(false, selectedMaterial, pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart, a shown beauty face panel gets a restart event.
        if (beautyFaceFragment != null && !beautyFaceFragment.isHidden()) {
            cameraViewModel.getRestartLiveData().postValue(true);
        }
        showTopBar();
    }

    @Override
    protected void onResume() {
        Debug.d("MTCameraImpl", "onResume");
        super.onResume();
        // The material state is rechecked unless CameraState.needsRefresh is set.
        if (!CameraState.needsRefresh) {
            refreshMaterialState();
        }
        if (filterPopup != null) {
            filterPopup.refresh();
        }
        // The AR controller refresh is skipped while capturing or while the paid dialog shows.
        if (!shouldSkipArRefresh()) {
            arModeController.refreshState();
        }
        if (!VipUtils.isVip()) {
            getString(R.string.camera_premium_tip);
        }
        if (arDialog == null || (!arDialog.isShowing())) {
            if (AppPrefs.isGuideShown(this)) {
            }
            checkCaptureMode();
            // The moving-average preview is removed once its mode has ended.
            stopPreviewFragment();
        }

        stopBeautyFilterEffect();
        arSearchPending = false;
        animOffset = 0.0F;
        loadImageBuckets();
        // The GIF entrance shows only in mode 0 with no panel open.
        setGiphyVisible(cameraPresenter.getCameraParams().getCameraMode() == 0 && getArModeState() == 0);
        Debug.d("MTCameraImpl", "onResume end");

        // ID-photo and moving-average setup run on every resume.
        setupPhotoRatioViews();
        initMovingAverage();
        if (dialog != null && dialog.isShowing()) {
            dialog.refreshData();
        }
        updateMontageButton();
        ImageView movingAverageGuide = binding.movingAverageGuide;
        if (movingAverageGuide != null) {
            if (movingAverageGuide.getVisibility() == View.VISIBLE
                    && !MovingAverageHelper.isEnabled()) {
            }
        }
        if (arSearchFragment != null) {
            arSearchFragment.syncArMaterial();
        }
        updateEntranceVisibility();
    }

    @Override
    protected void onStart() {
        Debug.d("MTCameraImpl", "onStart");
        super.onStart();
        // The GIF animation restarts with the saved instance when stickers are showing.
        arModeActive = true;
        showTopBar();
        if (this.cameraPresenter.getCameraParams().isShowArGiphy()) {
            this.cameraPresenter.startGiphy(this.cameraPresenter.getGifInstance());
        }
        Debug.d("MTCameraImpl", "onStart end");
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (cameraPresenter.getCameraParams().isShowArGiphy()) {
            //将当前播放的gif对象存入到paramsModel中
            cameraPresenter.getCameraParams().setNativeGifInstance(cameraPresenter.getGifInstance());
        }

        BreathePointView breathePointView = binding.breathePointView;
        if (breathePointView != null) {
            breathePointView.stop();
        }
    }


    @Override
    public void onCameraReady() {
        runOnUiThread(() -> {
            //相机就绪后的相关操作
            FrameInflater.inflate(binding.loadingStub);
            // The loading cover is hidden once the camera is ready.
            binding.loadingCover.setVisibility(View.GONE);
            Debug.d("camera log", "needHandProtocol:" + needHandProtocol);
            if (needHandProtocol) {
                WebEntity serializableExtra = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
                // A web entity whose host is "movie", in any letter case, opens the movie effect.
                // Any other entity is applied only while the tutorial has not been shown.
                // finishStartup runs in every case.
                if (serializableExtra != null && "movie".equalsIgnoreCase(serializableExtra.getHost())) {
                    applyMovieEntity(serializableExtra);
                } else if (!AppPrefs.isTutorialShown()) {
                    applyWebEntity(serializableExtra);
                }
            } else if (firstResume) {
                // The first time the camera shows, its start runs: the permission tip, the
                // link's entity or the stored filter, the guide.
                onShrinkAnimationEnd();
            }
            finishStartup();
        });
    }


    @Override
    public boolean isMaterialSupported() {
        return ArSupportUtils.isArSupported();
    }


    /**
     * Called on a long press. While the presenter is busy the progress bar is only cleared;
     * otherwise the record bars are inflated, the GIF entrance hidden and the buckets loaded.
     */
    public void refreshPreviewTime() {
        if (this.cameraPresenter.isBusy()) {
            this.binding.recordProgressView.clear();
            return;
        }
        reportArMaterialUsage();
        FrameInflater.inflate(binding.recordTopStub);
        FrameInflater.inflate(binding.recordBottomStub);
        setGiphyVisible(false);
        // Each bucket update refreshes the progress list and the breathing point's time.
        boolean loadResult = this.cameraPresenter.loadBuckets((buckets) -> {
            this.binding.recordProgressView.updateList(buckets);
            Debug.d("recorder", "update time=" + ArTimeCalculator.calculate(buckets, this.cameraPresenter.getCameraParams().getCameraMode()));
            this.binding.breathePointView.setTime(ArTimeCalculator.calculate(buckets, this.cameraPresenter.getCameraParams().getCameraMode()));
        });
        // A successful load closes the popups and tip, refreshes the controller and hides the GIF
        // entrance and ratio button.
        if (loadResult) {
            handleBackPressed();
            hideCameraTip();
            arModeController.refresh();
            FrameInflater.inflate(binding.panelStub);
            binding.giphyEntrance.setVisibility(View.GONE);
            binding.ratioButton.setVisibility(View.GONE);
        } else {
            this.binding.recordProgressView.clear();
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
        }
    }

    public void applyDressUp() {
        // Closes montage, resets the model and applies the selected dress-up material with its
        // group number.
        hideMontageViews();
        dressUpViewModel.reset();
        ArMaterial applyArMaterial = dressUpViewModel.getSelectedMaterial();
        if (applyArMaterial != null) {
            cameraPresenter.applyMaterial(applyArMaterial, applyArMaterial.getGroupNumber());
        }
    }


    public void openBeautyAlbum() {
        Intent intent = new Intent(ActivityCamera.this, BeautyAlbumActivity.class);
        intent.putExtra("EXTRA_FROM", 3);
        // Request code 2; onActivityResult uploads the returned photo for montage.
        startActivityForResult(intent, 2);
    }


    void applyArMaterialLevels() {
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        // Only in controller mode 9 with a material: music materials show the music tip, and
        // downloaded ones reset the level bar and toggles.
        if (entity != null && arModeController.getMode() == 9) {
            if (entity.isBgm()) {
                binding.bgmTip.setVisibility(View.VISIBLE);
            }
            if (MaterialManager.getInstance().isDownloaded(entity)) {
                arHelper.resetLevel();
                updateToggleVisibility(entity.getMakeLevel(), entity.getBeautyLevel());
            }
        }
    }


    public void showMovieEffect() {
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
        // Toggles the movie effect panel: controller mode 4 closes it, and any other mode opens
        // it.
        if (arModeController.getMode() != 4) {
            if (movieEffectFragment == null) {
                showMovieEffectFragment();
            }
            FilterList fc = this.cameraPresenter.getFilterList();
            // An unloaded filter list is loaded; if it is still empty a toast appears. Either way
            // the method returns without opening, so another tap is needed.
            if (fc.getFilters() == null) {
                fc.load(this);
                if (fc.getFilters() == null) {
                    ToastUtil.show(this, R.string.does_unzip);
                    return;
                }
                if (MaterialChecker.isReady(this)) {
                    this.cameraPresenter.getFilterList().load(this);
                    this.movieEffectFragment.setFilters(fc.getFilters());
                }
                return;
            }
            FilterParamsModel fp = cameraPresenter.getFilterParams();
            movieEffectFragment.setFilters(fc.getFilters());
            FrameInflater.inflate(binding.panelStub);

            // Opens the panel, selects the stored movie filter and turns movie mode on.
            arModeController.openMovieEffect(paramsModel.getPictureRatio(), fp, movieEffectFragment, getSupportFragmentManager());
            movieEffectFragment.selectMovieFilter(fp.getMovieFilter());
            cameraPresenter.setMovieMode(true);
        } else {
            FrameInflater.inflate(binding.panelStub);
            arModeController.closeMovieEffect(getSupportFragmentManager());
            cameraPresenter.setMovieMode(false);
        }
    }

    public void showTopBar() {
        binding.topBar.getRoot().setVisibility(View.VISIBLE);
    }

    public void removeGuideFragment() {
        // Removes the moving-average fragment and hides its container.
        if (movingAverageFragment != null && movingAverageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(movingAverageFragment).commitAllowingStateLoss();
            binding.movingAverageContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 切换界面
     *
     * @param showDiy true 显示DIY界面  false 显示Ar界面
     */
    final void switchArGroup(boolean showDiy) {

        // A change is needed only when the current fragment is of the other kind.
        boolean needUpdate = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (showDiy && arGroupFragment instanceof ArMaterialGroupFragment
                || (!showDiy && arGroupFragment instanceof ArDiyGroupFragment)) {
            needUpdate = true;
        }
        transaction.setCustomAnimations(R.anim.ar_diy_enter, R.anim.ar_diy_exit);
        if (needUpdate) {
            // Both fragments are added when their tags are missing, then the wanted one shown and
            // the other hidden.
            addArFragments(transaction);
            arGroupFragment = showDiy ? getDiyGroupFragment() : getMaterialGroupFragment();
            arGroupFragment.onGroupLoaded(cameraPresenter.getCameraParams().getPictureRatio());
            arGroupFragment.setMaterial(getArMaterialListener());
            if (showDiy) {
                transaction.show(getDiyGroupFragment());
                transaction.hide(getMaterialGroupFragment());
            } else {
                refreshMontageIfReady();
                transaction.show(getMaterialGroupFragment());
                transaction.hide(getDiyGroupFragment());
            }
            arModeController.applyGroupFragment(arGroupFragment);
        }
        // Committed at once even when nothing changed.
        transaction.commitNowAllowingStateLoss();
    }


    /**
     * 切换Dress Up的Adjust面板
     */
    private void switchAdjustPanel(boolean showMaterial) {
        // Swaps the montage panels: true shows materials and false the adjust panel. Both
        // fragments must exist, which showMontageFragments ensures.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (showMaterial) {
            transaction.show(montageMaterialFragment).hide(montageAdjustFragment).commitNow();
        } else {
            transaction.show(montageAdjustFragment).hide(montageMaterialFragment).commitNow();
        }
    }


    final void adjustTouchRect(boolean needAnim) {
        // Fills the GIF touch area for the ratio, creating the screen size and rect on first use.
        Point screenSizePoint = cameraPresenter.getCameraParams().getScreenSizePoint();
        Rect validTouchRect = cameraPresenter.getCameraParams().getValidTouchRect();
        if (screenSizePoint == null) {
            screenSizePoint = new Point(DensityUtil.getScreenWidth(), CameraState.getScreenHeight());
            cameraPresenter.getCameraParams().setScreenSizePoint(screenSizePoint);
            cameraPresenter.getCameraParams().setScreenWidth(screenSizePoint.x);
            cameraPresenter.getCameraParams().setScreenHeight(screenSizePoint.y);
        }
        final int screenHeight = CameraState.getScreenHeight();
        if (validTouchRect == null) {
            validTouchRect = new Rect(0, 0, 0, 0);
            cameraPresenter.getCameraParams().setValidTouchRect(validTouchRect);
        }
        int picRatio = cameraPresenter.getCameraParams().getPictureRatio();
        switch (picRatio) {
            // Ratio 1: the preview is width / 3 * 4 tall and bottom holds the rest. Width 1080
            // gives 1440, and a 2340 px screen leaves 900.
            case 1:
                validTouchRect.right = 0;
                validTouchRect.left = 0;
                validTouchRect.top = 0;
                validTouchRect.bottom = screenHeight - screenSizePoint.x / 3 * 4;
                screenSizePoint.y = screenSizePoint.x / 3 * 4;
                layoutGifDeleteArea(needAnim, 1);
                break;
            // Ratio 2: a square preview below the status bar. With a 60 px status bar, bottom is
            // 2340 - 60 - 1080 = 1200.
            case 2:
                validTouchRect.top = CameraState.getStatusBarHeight();
                validTouchRect.bottom = screenHeight - validTouchRect.top - screenSizePoint.x;
                validTouchRect.right = 0;
                validTouchRect.left = 0;
                screenSizePoint.y = screenSizePoint.x;
                layoutGifDeleteArea(needAnim, 2);
                break;
            // Ratio 3: full screen with an empty rect.
            case 3:
                validTouchRect.set(0, 0, 0, 0);
                screenSizePoint.y = screenHeight;
                layoutGifDeleteArea(needAnim, 3);
                break;
            default:
        }
    }


    class MovieFilterListener implements MovieEffectFragment.OnMovieFilterListener {
        @Override
        public void onFilterSelected(Filter filter) {
            // Applies a movie filter when the last pick was AR, or when its id or group differ
            // from the stored ones.
            if (filter == null) {
                return;
            }
            FilterParamsModel filterCache = cameraPresenter.getFilterParams();

            int newFilterId = filter.getFilterId();
            int oldFilterId = filterCache.getMovieFilterId();

            int newFilterGroupId = filter.getGroupNumber();
            int oldFilterGroupId = filterCache.getFilterGroupNumber();

            boolean smallChanged = filterCache.isLastClickAr();
            boolean bigChanged = oldFilterId != newFilterId || newFilterGroupId != oldFilterGroupId;
            if (smallChanged || bigChanged) {
                cameraPresenter.applyMovieFilter(filter);
                applyFilter(filter, true);
            }
        }

        @Override
        public void onFilterCleared() {

        }
    }

    private void onFilterButtonClick(View v) {
        CameraParamsModel param = cameraPresenter.getCameraParams();
        // Opens the settings popup except in mode 1.
        if (param.getCameraMode() != 1) {
            showFilterPopup(v, param);
        }
    }

    private void reportEnterMode(int mode) {
        // Asks the presenter to open the album with its mode: 1 top icon, 2 bottom album button, 3
        // top-right album, 4 swipe up.
        Map<String, String> value = new HashMap<>(4);
        switch (mode) {
            case 1:
                value.put("进入形式", "上方icon");
                break;
            case 2:
                value.put("进入形式", "下方album点击");
                break;
            case 3:
                value.put("进入形式", "右上相册点击");
                break;
            case 4:
                value.put("进入形式", "上划");
                break;
            default:
                break;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        if (binding.captureModeBar.getCaptureMode() == 3) {
        }
        EventLogger.log("取景页点击相册");
        cameraPresenter.openAlbum(mode);
    }


    void selectTab(int tabId) {
        showTabFragment(tabId);
    }


    private void checkCaptureMode(boolean initialProcess) {
        if (binding.captureModeBar.getCaptureMode() == 0 && initialProcess) {
        }
    }

    private void applyPictureRatio(int pictureRatio) {
        // The presenter gets the ratio first, because the AR layout, display area, GIF touch area,
        // preview ratio, filter name position and margins all read the new value.
        this.cameraPresenter.setPictureRatio(pictureRatio);
        arModeController.updateLayout(this.cameraPresenter.getCameraParams());
        if (displayAreaController != null) {
            displayAreaController.update(this, this.cameraPresenter.getCameraParams());
        }
        if (this.cameraPresenter.getCameraParams().isShowArGiphy()) {
            setArGiphyVisible(true);
            cameraPresenter.updateGiphyTouchArea(cameraPresenter.getCameraParams().getScreenSizePoint(),
                    this.cameraPresenter.getCameraParams().getValidTouchRect());
        }
        previewRatioController.setPictureRatio(this.cameraPresenter.getCameraParams().getPictureRatio());
        filterController.updatePosition(this.cameraPresenter.getCameraParams().getPictureRatio(),
                binding.previewLayout.getMarginTopOfDisplayArea());
        refreshPreviewLayout();
    }

    private void updateSearchPanelHeight(int state) {
        View container = findViewById(R.id.rl_ar_search_fragment_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        ArMaterial arMaterialEntity = cameraPresenter.getFilterParams().getArMaterialEntity();
        // State 0 resets the search and falls through to 1: a 490 dp panel with the level bar and
        // tip hidden. State 2 uses the stored AR container height. In group 6, state 1 hides the
        // montage buttons and state 2 shows them.
        switch (state) {
            case 0:
                arSearchFragment.resetSearch();
                // 与状态1相同处理
            case 1:
                layoutParams.height = DensityUtil.dp2px(490.0F);
                arHelper.hide();
                binding.arTipView.setVisibility(View.GONE);
                if (arMaterialEntity != null && arMaterialEntity.getGroupNumber() == 6) {
                    arModeController.setMontageMode(false);
                    binding.montageButton.setVisibility(View.GONE);
                    binding.montageAdjustButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                showArBottomBar();
                if (arMaterialEntity != null && arMaterialEntity.getGroupNumber() == 6) {
                    arModeController.setMontageMode(true);
                    binding.montageButton.setVisibility(View.VISIBLE);
                    if (MontageAdjustUtil.isEnabled(this)) {
                        binding.montageAdjustButton.setVisibility(View.VISIBLE);
                    }
                }
                arSearchFragment.resetSearch();
                layoutParams.height = cameraPresenter.getCameraParams().getArContainerHeight();
                break;
            default:
                break;
        }
        container.setLayoutParams(layoutParams);
        // The state is stored for later reads.
        cameraPresenter.getCameraParams().setArSearchHeightState(state);
    }

    private void resetArMaterialState(boolean refreshFilter) {
        // Clears the AR material and everything tied to it: panels, tips, level bar, beauty
        // params, effects and selection.
        hideArMaterialPanel();
        hideArTips();
        binding.arTipView.setVisibility(View.GONE);
        arHelper.hide();
        FrameInflater.hide(binding.arTipText);
        FrameInflater.hide(binding.arHintText);
        BeautyParamManager.getInstance().reset();
        cameraPresenter.clearArMaterial();
        cameraPresenter.clearArEffects();
        dressUpViewModel.setArMaterial((ArMaterial) null);
        cameraPresenter.selectArMaterial((ArMaterial) null, -1);
        if (refreshFilter) {
            updateFilterPopup();
        }
        refreshArIndicator();
        refreshBeautyButton();
        // A filter that the AR material had replaced is restored.
        if (cameraViewModel.isFilterOverridden()) {
            cameraViewModel.setFilterOverridden(false);
            cameraPresenter.restoreFilter(true);
        }
        getArPanelAdapter().cancelSelection();
    }

    @Override
    public void dismissMontageDialog() {
        if (montageDialog != null) {
            montageDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void hideVideoTip() {
        runOnUiThread(() -> binding.videoTipView.setVisibility(View.GONE));
    }

    @Override
    public void hideArLoading() {
        runOnUiThread(() -> FrameInflater.hide(binding.arLoadingView));
    }

    @Override
    public void checkArMaterialPurchase() {
        // Clears the AR material when it is paid and not bought.
        if (cameraPresenter.getFilterParams() == null || cameraPresenter.getFilterParams().getArMaterialEntity() == null) {
            return;
        }
        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        // Groups that use material numbers check by number, the others by paid-info number.
        if (ArMaterialRules.usesMaterialNumber(arMaterial.getGroupNumber())) {
            MaterialPurchaseManager.getInstance().checkMaterial(arMaterial.getNumber());
        } else {
            MaterialPurchaseManager.getInstance().checkPaidInfo(arMaterial.getArMaterialPaidInfoNumber());
        }
        int arMaterialNumberById = materialManager.getPaidInfoId(arMaterial.getNumber());
        ArMaterialPaidInfo arMaterialPaidInfo = materialManager.getPaidInfo(arMaterialNumberById);
        // 付费素材尚未购买时清除AR效果
        boolean isPaidMaterial = (ArMaterialRules.usesMaterialNumber(arMaterial.getGroupNumber()) &&
                arMaterialPaidInfo != null &&
                arMaterialPaidInfo.getIsPaid() != 2 &&
                !MaterialPurchaseManager.getInstance().isPurchased(arMaterialNumberById))
                || (ArUtils.isPaidAr(BaseApplication.getApplication(), arMaterial) &&
                !VipUtils.isVip() &&
                ArUtils.needsUnlock(arMaterial) &&
                !MaterialPurchaseManager.getInstance().isPurchased(arMaterial.getArMaterialPaidInfoNumber()));
        // Purchase is missing when a number-based group's paid state is not 2 and not bought, or a
        // paid AR needs unlocking by a non-VIP user without a purchase.
        if (isPaidMaterial) {
            resetArMaterialState(false);

            if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }
            arHelper.hide();
        }

    }

    @Override
    public void updateFilterPopup() {
        FilterParamsModel filterCache = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParamsModel = cameraPresenter.getCameraParams();
        // Shows or hides the filter name for paid filters.
        if (shouldShowFilterPopup()) {
            if (cameraParamsModel.getCameraMode() == 2) {
                FrameInflater.hide(binding.filterNameView);
            }
            // A locked controller leaves everything as it is.
            if (filterController == null || filterController.isLocked()) {
                return;
            }
            if (filterPopup == null || !filterPopup.isShowing()) {
                filterController.updatePosition(cameraPresenter.getCameraParams().getPictureRatio(),
                        binding.previewLayout.getMarginTopOfDisplayArea());
                Integer realTimeFilterGroupId = cameraPresenter.getFilterParams().getFilterGroupNumber();
                FilterGroup filterGroup = DbHelper.queryById(this, FilterGroup.class, realTimeFilterGroupId);
                // Shown only for a real filter (id not 0).
                if (filterCache.getFilter() != null && filterCache.getFilter().getFilterId() != 0) {
                    filterController.show(cameraPresenter.getFilterParams().getFilter(),
                            filterGroup,
                            shouldShowFilterPopup(), true);
                }
            }
        } else {
            if (filterController != null && filterController.isShowing()) {
                filterController.dismiss();
            }
            FrameInflater.hide(binding.filterNameView);
        }
    }

    @Override
    public void hideGuideMask() {
        // Fades the guide mask out over 250 ms.
        if (binding.guideMask.getVisibility() == View.VISIBLE) {
            MainHandler.get().post(() -> {
                ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(binding.guideMask, "alpha", 1f, 0f);
                hideAnimation.setDuration(250);
                hideAnimation.addListener(new FadeOutListener(this));
                hideAnimation.start();
            });
        }
    }


    @Override
    public void hideLoading() {
        binding.topBar.loadingView.setVisibility(View.GONE);
        binding.topBar.loadingView.stop();
    }

    @Override
    public void refreshSelectedTab() {
        Fragment fragmentForTab = null;
        // The stored tab picks its fragment. The panel is shown again only after the filter panel
        // has opened once and the fragment is visible.
        int tabId = FilterPreferences.getSelectedTab();
        if (tabId == 2) {
            fragmentForTab = beautyFaceFragment;
        } else if (tabId == 4) {
            fragmentForTab = makeupFragment;
        } else if (tabId == 1) {
            fragmentForTab = beautyFilterFragment;
        }

        if (!isFirstFilterOpen && fragmentForTab != null && !fragmentForTab.isHidden()) {
            indicatorBar.setTabSelected(tabId);
            showTabFragment(tabId);
        }
    }

    @Override
    public void showLoading() {
        binding.topBar.loadingView.setVisibility(View.VISIBLE);
        binding.topBar.loadingView.start();
    }

    @Override
    public void runPendingUiTask() {
        // Skipped while capturing.
        if (!CameraState.isCapturing) {
            runOnUiThread(new PendingUiTask(this));
        }
    }

    @Override
    public void hideDownloadProgress() {
        runOnUiThread(() -> {
            binding.downloadProgressView.setVisibility(View.GONE);
        });

    }


    @Override
    public void updateFilterData() {
        // Builds the filter summary and sets it on the LiveData; setValue has to run on the main
        // thread. The same object is reused each time.
        if (filterData == null) {
            filterData = new FilterData();
        }

        filterData.setArFlag(arFlag);
        filterData.setUserAr(cameraPresenter.getFilterParams().isUserAr());
        filterData.setUserDiyAr(cameraPresenter.getFilterParams().isUserDiyAr());
        filterData.setBeautyEnabled(cameraPresenter.isBeautyEnabled());
        // A filter counts only when its id is not 0; without one the makeup flag is false.
        filterData.setHasFilter(cameraPresenter.getFilterParams().getFilter() != null && cameraPresenter.getFilterParams().getFilter().getFilterId() != 0);
        if (filterData.hasFilter()) {
            filterData.setMakeupFilter(cameraPresenter.getFilterParams().getFilter().isMakeupFilter());
        } else {
            filterData.setMakeupFilter(false);
        }
        filterData.setEffectFilter(FilterSelector.isEffectFilter(cameraPresenter.getFilterParams().getFilter()));
        filterData.setBeautyParamsChanged(BeautyParamManager.getInstance().hasChanges());

        cameraViewModel.getFilterDataLiveData().setValue(filterData);
    }

    @Override
    public void resetFocusView() {
        runOnUiThread(() -> binding.focusView.reset());
    }

    @Override
    public void refreshArController() {
        runOnUiThread(() -> {
            arModeController.refresh();
        });

    }

    @Override
    public void syncFilterId() {
        if (cameraPresenter.getFilterParams().getFilter() != null) {
            cameraViewModel.getFilterIdLiveData().setValue(cameraPresenter.getFilterParams().getFilter().getFilterId());
        }
    }

    @Override
    public void showFastPictureBackTips() {
        DialogUtils2.showDialog(this,
                DialogUtils2.buildMessage(this,
                        getString(R.string.selfie_fast_picture_back_tips),
                        Color.BLACK,
                        15),
                getString(R.string.dialog_i_konw),
                null, new FastPictureBackListener(this), true, true);
    }

    @Override
    public void showArLoading() {
        runOnUiThread(() -> FrameInflater.show(binding.arLoadingView));
    }

    @Override
    public int getArPanelState() {
        return arModeController.getPanelState();
    }

    @Override
    public void notifyCameraViewModel() {
        cameraViewModel.notifyUpdate();
    }

    @Override
    public void hideDownloadProgressAndRefresh() {
        runOnUiThread(() -> {
            binding.downloadProgressView.setVisibility(View.GONE);
            refreshArPanel();
        });
    }

    public void updateFastCaptureTip(boolean show) {
        // The fast-capture tip shows only for a pending photo in mode 0 with no panel, no pending
        // tip, no capture and no recording.
        if (show && isPhotoPending && cameraPresenter.getCameraParams().getCameraMode() == 0 && getArPanelState() == 0
                && FilterPreferences.getPendingTip() == null && !CameraState.isCapturing
                && !cameraPresenter.isRecording) {
            binding.fastCaptureTip.setVisibility(View.VISIBLE);
        } else {
            binding.fastCaptureTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArCoreTip(@ArCoreRender.TipType int transitionType) {
        // Fades the tip in over 200 ms. Type 0 hides it, types 1, 3, 4 and 6 play their animation,
        // 5 shows text only, and other types leave it unchanged.
        binding.arCoreTipLayout.setAlpha(0);
        ViewPropertyAnimator viewPropertyAnimator = binding.arCoreTipLayout.animate();
        viewPropertyAnimator.cancel();
        viewPropertyAnimator.alpha(1).setDuration(200).start();
        tipView.setArCoreTipShowing(transitionType != 0);
        if (transitionType == 0) {
            binding.arCoreTipLayout.setVisibility(View.GONE);
        } else if (transitionType == 1) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_looking_space.json");
            binding.arCoreAnimation.playAnimation();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.move_your_phone_left_and_right_to_enter_facial_recognition_mode);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 4) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_tap_screen.json");
            binding.arCoreAnimation.playAnimation();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_your_finger_on_the_screen_to_freeze);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 6) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_display_model.json");
            binding.arCoreAnimation.playAnimation();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_the_device);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 3) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_tap_screen_and_move.json");
            binding.arCoreAnimation.playAnimation();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.hold_the_screen_while_moving_the_phone);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 5) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setVisibility(View.GONE);
            binding.arCoreTipText.setText(R.string.move_your_phone_around_to_view_your_surroundings);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoTip() {
        runOnUiThread(() -> binding.videoTipView.setVisibility(View.VISIBLE));
    }


    private void showTabFragment(int tabId) {
        // Stores the tab and shows its fragment: 2 face, 4 makeup (clearing its new flag), and 1
        // filter after the model gets the current filter.
        FilterPreferences.setSelectedTab(tabId);
        if (tabId == 2) {
            beautyFaceFragment = (BeautyFaceFragment) getBeautyFragment(2, false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), beautyFaceFragment);
            binding.panelShadow.invalidate();
        } else if (tabId == 4) {
            makeupFragment = (MakeupFragment) getBeautyFragment(4, false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), makeupFragment);
            FilterPreferences.setMakeupTabNew(this, false);
            binding.panelShadow.invalidate();

        } else if (tabId == 1) {
            beautyFilterViewModel.updateFilter(cameraPresenter.getFilterParams().isFilterBlur(), cameraPresenter.getFilterParams().isFilterDark(), cameraPresenter.getFilterParams().getFilter(), false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), beautyFilterFragment);
        }
        // Observers are bound (only once), then the ratio and filter data are updated.
        bindCameraObservers();
        updatePictureRatio();
        updateFilterData();
    }


    @Override
    public void updateLightenSwitch() {
        runOnUiThread(() -> {
            // Created on first use; checked when no fill light is added.
            if (arSwitchHelper == null) {
                arSwitchHelper = new ArSwitchHelper(this, binding.lightenLayout, binding.topBar.lightenButton);
            }
            arSwitchHelper.setChecked(!cameraPresenter.getCameraParams().isAddLighten());
        });

    }

    @Override
    public void hideBrightnessBar() {
        binding.brightnessSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadProgress() {
        runOnUiThread(() -> binding.downloadProgressView.setVisibility(View.VISIBLE));

    }


    private void updateTopBarLayout(boolean captureRatioChanged) {
        // Recolors the top bar for the ratio and sizes the bottom area. Labels are white only on
        // 3:4 on devices that are not full-screen.
        updateRatioLayout(captureRatioChanged);
        updateRatioViews(captureRatioChanged);
        boolean deviceSupport = captureRatioChanged && !DensityUtil.isFullScreenDevice();
        binding.topBar.delayLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        //画幅切换按钮文字颜色
        if (captureRatioChanged) {
            binding.topBar.ratioLabel.setText(R.string.if_screen_3_4);
            binding.topBar.ratioLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        } else {
            binding.topBar.ratioLabel.setText(R.string.if_screen_1_1);
            binding.topBar.ratioLabel.setTextColor(Color.BLACK);
        }
        binding.topBar.flashLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        binding.topBar.moreLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);

        if (captureRatioChanged) {
            // On 3:4 the bottom height is the root height minus the 4:3 preview, at least 110 dp:
            // a 2200 px root and 1080 px width give 760.
            int height = binding.rootLayout.getHeight();
            int expectedHeight = (int) Math.max(height - DensityUtil.getScreenWidth() * 4 / 3.0F,
                    DensityUtil.dp2px(110f));
            LayoutUtil.setHeight(binding.bottomLayout, expectedHeight);
            LayoutUtil.setTopMargin(binding.bottomLayout,
                    DensityUtil.isFullScreenDevice() ? CameraState.getFullScreenTopMargin() : 0);
        } else {
            // Square: root minus width minus the top margin.
            int topMargin = CameraState.getSquareTopMargin();
            int bottomHeight = binding.rootLayout.getHeight() - DensityUtil.getScreenWidth() - topMargin;
            LayoutUtil.setHeight(binding.bottomLayout, bottomHeight);
            LayoutUtil.setTopMargin(binding.bottomLayout, topMargin);
        }

    }

    final void exitToHome(boolean resumeSampleMode) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }

        // Unless the screen was opened to capture for a caller, the home screen comes back with
        // CLEAR_TOP and SINGLE_TOP, so an existing home is reused. The screen finishes either way.
        if (!cameraPresenter.getCameraParams().isCapture()) {
            Intent toHome = new Intent();
            toHome.setClass(this, ActivityHome.class);
            toHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(toHome);
            FilterHelperFactory.getInstance().onExit(this);
            CameraSessionManager.getInstance().clear();
        }
        finish();
        ActivityTransition.finishTransition(this);
    }

    @Override
    public void showFps(int fps) {
        // Only in debug: shows fps and the AR id, 0 when none.
        if(DialogUtils.isDebugEnabled()){
            if(binding.fpsText.getVisibility() != View.VISIBLE){
                binding.fpsText.setVisibility(View.VISIBLE);
            }
            binding.fpsText.setText("Output FPS: " + fps);

            int arId = 0;
            if(cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialId() > 0){
                arId = cameraPresenter.getFilterParams().getArMaterialId();
            }
            if(binding.arIdText.getVisibility() != View.VISIBLE){
                binding.arIdText.setVisibility(View.VISIBLE);
            }
            binding.arIdText.setText("AR ID: " + arId);
        }
    }

    @Override
    public void requestAd(int filterCameraType) {
        AdCallbackManager.getInstance().request(this, filterCameraType, new CameraAdCallback(this), false);
    }

    private void checkMakeupMode(String isJoinIn) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {

        }
    }

    private void onMaterialResult(int requestCode, int resultCode) {
        // Code 1234 with RESULT_OK (-1) clears and reloads the material list.
        if (requestCode == 1234 && resultCode == -1) {
            arModeController.setMaterials((List) null);
            cameraPresenter.refreshMaterials();
        }
    }

    private void trackMaterialChange(String source) {
        Map map = new HashMap<>(8);
        map.put("手动点击更换素材", "giphy");
        map.put("AR素材位置", "Hot_5");
        map.put("ar_group", "ARThot");
        map.put("HOT推荐类型", MaterialManager.getInstance().isPersonalRecommend() ? "个人推荐" : "地区推荐");
    }

    public void updateLevelSlider(boolean isMakeUp, boolean hasMaterial) {
        // Sets the level slider to the material's makeup or beauty level: origin from the
        // material, progress from the saved value, and a hint with "+" and the value.
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (entity == null) {
            return;
        }
        // 初始位置
        int initialPosition;
        // 实际位置
        int currentPositon;
        String hint;
        if (isMakeUp) {
            binding.makeupRadio.setChecked(true);
            binding.beautyRadio.setChecked(false);
            initialPosition = entity.getMakeLevel();
            currentPositon = MaterialManager.getInstance().getMakeupProgress(entity);
            hint = getString(R.string.makeup_value);
        } else {
            binding.makeupRadio.setChecked(false);
            binding.beautyRadio.setChecked(true);
            initialPosition = entity.getBeautyLevel();
            currentPositon = MaterialManager.getInstance().getBeautyProgress(entity);
            hint = getString(R.string.camera_beauty_level_hint);
        }
        // 初始位置和实际位置刻度
        binding.levelSeekBar.setOriginPosition(initialPosition);
        binding.levelSeekBar.setProgress(currentPositon);
        if (hasMaterial){
            hintView.showTip(hint + " +" + Math.abs(currentPositon), 0, 500, 600);
        }
    }


    public void handleBackPress(boolean fromDeleteDialog) {
        // Back goes to the first thing open, in order: moving average, montage mode, montage
        // panels, AR search, experience overlay.
        if (keyBlocked) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.handleBack();
                return;
            }
        }

        if (CameraState.isMontageMode) {
            CameraState.isMontageMode = false;
            cameraPresenter.exitMontage();
            restoreRatioAfterMontage();
            return;
        }
        if (closeMontageFragments()) {
            return;
        }

        if (arModeController.isSearchShowing()) {
            showArSearch(false, "");
            arSearchShowing = false;
            showCameraPanel(true);
            updateCameraButtonState();
            return;
        }

        if (experienceShown) {
            FrameInflater.dismiss(binding.experienceStub);
            experienceShown = false;
            restoreCameraMode();
            refreshState();
            return;
        }

        // Then the panels close. A capture in progress stops there, recorded segments ask for
        // confirmation, and the presenter may consume back; otherwise the screen exits.
        hidePanels(fromDeleteDialog);
        if (binding.cameraButton.isProcessing()) {
            return;
        }
        if (binding.cameraButton.hasSegments()) {
            DialogUtils2.showExitConfirm(ActivityCamera.this, new ExitConfirmListener(this));
            return;
        }

        if (cameraPresenter.onBackPressed()) {
            return;
        }
        exitCamera(fromDeleteDialog);
    }

    private void updateTimerLabel(boolean cameraModeEnabled) {
        // White only on 3:4 when the device check is false.
        boolean isShow = cameraModeEnabled && !com.meitu.library.h.c.b_2.o();
        binding.topBar.timerText.setTextColor(isShow ? Color.WHITE : Color.BLACK);
        binding.topBar.timerText.setText(timerLabels[timerIndex]);
    }

    private void updateFlashLabel(boolean cameraModeEnabled) {
        boolean isShow = cameraModeEnabled && !com.meitu.library.h.c.b_2.o();
        binding.topBar.flashText.setTextColor(isShow ? Color.WHITE : Color.BLACK);
        binding.topBar.flashText.setText(flashLabelResIds[flashIndex]);
    }

    @Override
    public void fadeOutCover(Bitmap bitmap) {
        // Fades the cover over 1000 ms; the listener gets the bitmap.
        MainHandler.get().post(() -> {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.coverImage, "alpha", 1f, 0);
            alphaAnimator.setDuration(1000);
            alphaAnimator.addListener(new CoverFadeListener(this, bitmap));
            alphaAnimator.start();
        });
    }

    @Override
    public void onCameraOpened() {
        // Camera ready again: a dress-up flagged by onPause replays its events, the moving average
        // gets the ready call and VIP initializes once.
        cameraReady = true;
        if (isDressUpVisible()) {
            showCameraPanel(false);
        }
        if (isDressUpVisible() && isVideoModeEnabled) {
            List<String> events = MontageParamsManager.getInstance().getEvents();
            Debug.b("CameraDebug", "====================");
            for (String e : events) {
                Debug.b("CameraDebug", "-----页面Restore event--->" + e);
            }
            Debug.b("CameraDebug", "====================");
            cameraPresenter.restoreMontageEvents(events);
            isVideoModeEnabled = false;
        }

        if (VmMixRender.isEnabled()) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.onCameraReady();
            }
        }

        if (!VipUtils.isInitialized()) {
            VipUtils.init(this);
        }
    }

    @Override
    public void setHotTagVisible(boolean isHot) {
        runOnUiThread(() -> {
            if (isHot) {
                FrameInflater.show(binding.hotTagStub);
                binding.hotTagStub.getRoot().setOnClickListener(this);
            } else {
                FrameInflater.hide(binding.hotTagStub);
            }
        });
    }

    @Override
    public void setArTabVisible(boolean isShow) {
        if (isShow && arModeController.getCurrentType() != 0) {
            binding.arTabBar.setVisibility(View.VISIBLE);
        } else {
            binding.arTabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFilterPanelHidden(boolean isHide) {

        // The model is told every time. The filter name hides only when the panel is shown,
        // outside state 4 and movie mode, and not in montage.
        if (beautyFilterViewModel != null) {
            beautyFilterViewModel.setPanelHidden(isHide);
        }

        if (isHide) {
            return;
        }

        if (cameraPresenter.getCameraParams().getCameraState() == 4
                || cameraPresenter.getCameraParams().getCameraMode() == 3) {
            return;
        }

        if (filterController != null && filterController.isShowing() && !CameraState.isMontageMode) {
            filterController.hide();
        }

    }

    public void setOverlayVisible(boolean isVisible) {
        // The argument is inverted: true hides the overlay.
        if (isVisible) {
            binding.overlayView.setVisibility(View.GONE);
        } else {
            binding.overlayView.setVisibility(View.VISIBLE);
        }
    }

    private void loadArMaterial(ArMaterial arMaterialEntity, int iLabel) {
        ArMaterialLoader.load(this, arMaterialEntity , iLabel, "ActivityCamera",  new ArMaterialLoadListener(this));
    }

    private void updateHotButton(int hasHot) {
        if (hasHot == 1) {
            FrameInflater.show(binding.hotButtonStub);
            binding.hotButtonStub.getRoot().setOnClickListener(this);
            ((PressTextView) binding.hotButtonStub.getRoot())
                    .setText(getString(R.string.camera_hot_button));
        } else {
            FrameInflater.hide(binding.hotButtonStub);
        }
    }

    private void showDiyGuide(WebEntity entity) {
        // DIY link: needs DIY support and no removal test. The first time it shows a video guide
        // whose confirm selects the material and whose cancel leaves DIY mode; after that the
        // material is selected at once.
        if (entity == null) {
            return;
        }
        if (!ArDeviceUtils.isArDiySupported(this)
                || AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            return;
        }
        entityHandled = true;
        int materialId = ThemeUtil.toInt(entity.getItem());
        ArDiyMaterialProvider materialUtil = new ArDiyMaterialProvider(this);
        ArDiyMaterial arDiyMaterial = materialUtil.getMaterial(materialId);
        if (FilterPreferences.shouldShowArDiyGuide(this)) {
            MtGuideDialog dialog = new MtGuideDialog.Builder()
                    .setVideoPath("beauty_ardiy_guide.mp4")
                    .setFirstFrame(R.drawable.ardiy_guide_first_frame)
                    .setOnConfirmListener((MtGuideDialog.OnConfirmListener) () -> selectArDiyMaterial(arDiyMaterial))
                    .setOnCancelListener((MtGuideDialog.OnCancelListener) () -> {
                        diyMode = false;
                        createGroupFragment();
                        binding.arDiyToggle.setChecked(false);
                    })
                    .setTitle(getString(R.string.define_my_ar))
                    .setConfirmText(getString(R.string.enter_ar_diy_mode))
                    .setCancelText(getString(R.string.next_time))
                    .build();
            dialog.show(getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
            FilterPreferences.setShowArDiyGuide(this, false);
        } else {
            selectArDiyMaterial(arDiyMaterial);
        }
    }

    private void applyKeywordEntity(WebEntity entity) {
        // Keyword link: only while the camera layout shows. It sets AR mode 1 and opens the search
        // with the keyword.
        if (entity == null || !binding.cameraLayout.isShown()) {
            return;
        }
        String keyWord = entity.getKeyWord();
        binding.keywordSearchView.setVisibility(View.VISIBLE);
        showSearchBar(true);
        cameraPresenter.getCameraParams().setCurrentArMode(1);
        showArSearch(true, keyWord);
        updateArAnalysis();
    }

    private void applyGiphyEntity(WebEntity entity) {
        // GIF link: marks the protocol, hides the controls and opens the GIF panel at state 2 with
        // the keyword.
        if (entity != null && isMaterialSupported()) {
            entityHandled = true;
            cameraPresenter.getCameraParams().setGiphyProtocol(true);
            cameraPresenter.getCameraParams().setLastIsGiphy(true);
            showCameraPanel(false);
            openArGiphy(2, true, entity.getKeyWord());
            updateArAnalysis();
        }
    }

    private void applyWebEntity2(WebEntity entity) {
        // Applies an AR link. A category picks a group; otherwise the item number picks a
        // material.
        if (entity == null) {
            return;
        }
        if (!binding.cameraLayout.isShown()) {
            // 相机未显示
            return;
        }

        analyticsSource = "其他";
        entityHandled = true;

        int materialId = ThemeUtil.toInt(entity.getCategory(), 0);

        // The cartoon theme uses group 6 on devices that support it.
        if ("cartoon".equalsIgnoreCase(entity.getTheme())) {
            if (ArDeviceUtils.isCartoonSupported()) {
                materialId = 6;
            }
        }

        // A group link opens the group when it exists (or is 6), then returns.
        if (materialId != 0) {
            if (ArUtils.containsGroup(MaterialManager.getInstance().getGroups(), materialId) || materialId == 6) {
                selectArGroup(materialId, true);
                updateArAnalysis();
            }
            return;
        } else {
            int number = ThemeUtil.toInt(entity.getItem());
            currentMaterial = materialManager.findMaterial(number);
            if(ArMaterialValidator.needsCheck(currentMaterial)){
                if(!ArMaterialValidator.isChecked(currentMaterial.getId()) && ArUtils.needsUnlock(currentMaterial)){
                    ArUtils.showUnlockDialog(ActivityCamera.this, currentMaterial);
                    return;
                }
            }
            // Unknown material: the filter is applied again.
            if (currentMaterial == null) {
                FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
                if (paramsModel.getFilter() != null) {
                    applyFilter(paramsModel.getFilter(), true);
                }
                return;
            } else if (!TextUtils.isEmpty(currentMaterial.getRedirectTo())) {
                if (currentMaterial.isVersionSupport()) {
                    ToastUtils.openRedirect((Context) this, currentMaterial.getRedirectTo());
                } else {
                    DialogUtils2.showUnsupportedVersion(this);
                }
                return;
            } else if (currentMaterial.getDbgEnable() == 1 && !DeviceSupportChecker.isSupported()) {
                tipView.showTip(getString(R.string.device_no_support_function), 500, 1000, 300);
                FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
                if (paramsModel.getFilter() != null) {
                    applyFilter(paramsModel.getFilter(), true);
                }
                return;
            }
            materialApplied = true;
            FilterPreferences.setArApplied(materialApplied);

            //超级素材校验
            if (ArUtils.isPaidMaterial(getApplication(), currentMaterial)) {
                // Paid, unbought materials show the purchase dialog and stop. On dismiss the list
                // refreshes when it is visible and not searching.
                if (!MaterialPurchaseManager.getInstance().isPurchased(currentMaterial.getArMaterialPaidInfoNumber())) {
                    if (currentMaterial.getArMaterialPaidInfoNumber() != -1 && currentMaterial.getNumber() != -1 && !isFinishing()) {
                        analyticsSource = "其他";
                        dialog = ArMaterialDialogFactory.create(
                                this,
                                currentMaterial,
                                null,
                                entity.isFromBanner(),
                                analyticsSource);
                        dialog.setOnDismissListener((dialog1) -> {
                            this.dialog.clear();
                            if (materialGroupFragment != null && materialGroupFragment.isVisible()) {
                                if (!arSearchShowing) {
                                    materialGroupFragment.refresh();
                                    if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
                                    }
                                }
                            }
                        });

                        dialog.show();
                    }
                    updateArAnalysis();
                    return;
                }
            }

            // Touch materials disable gestures and set busy.
            if (currentMaterial.getIsTouch() == 1) {
                cameraViewModel.setTouchMode(true);
                cameraPresenter.setGestureEnabled(false);
                busy = true;
            }
            if (currentMaterial.getArTipType() != 0 && currentMaterial.getIsDownload() == 1) {
                // 辅助提示
                getCameraCallback().showArTip(currentMaterial);
                arGuideHelper.show(currentMaterial, cameraPresenter.getCameraParams().getPictureRatio());
            }
            int curTab = 1;
            // Hot materials (regional sort or 500016) use tab 1, others their group.
            if (currentMaterial.getRegionHotSort() > 0 || currentMaterial.getNumber() == 500016) {
                curTab = 1;
            } else {
                curTab = currentMaterial.getGroupNumber();
            }

            // Materials needing a download are fetched, then the location is checked, then they
            // are applied; otherwise they load directly.
            if (currentMaterial.needDownLoad()) {
                if (cameraPresenter != null && cameraPresenter.getCameraParams() != null
                        && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    String source = "AR" + currentMaterial.getNumber();
                } else {
                    String source = "AR" + currentMaterial.getNumber();
                }
                int finalCurTab = curTab;
                MaterialDownloadHelper.download(
                        this,
                        currentMaterial,
                        () -> {
                            if (checkMaterialLocation(currentMaterial, finalCurTab)) {
                                applyArMaterialAt(currentMaterial, finalCurTab);
                            }

                            logArMaterialHot(currentMaterial);
                            arGuideHelper.show(currentMaterial, cameraPresenter.getCameraParams().getPictureRatio());
                        },
                        cameraPresenter.getCameraParams().getCameraMode() == 2
                );
            } else {
                loadArMaterial(currentMaterial, curTab);
            }
        }
    }

    private void applyThemeEntity(WebEntity entity) {
        // Filter theme link: the group must exist among the default and other groups, otherwise a
        // dialog applies the current filter again.
        if (entity == null) {
            filterGroupLoading = false;
            return;
        }
        entityHandled = true;
        if (arModeController.getCurrentType() == 2 && arModeController.isSearchShowing()) {
            showCameraPanel(true);
        }
        FilterList filterList = cameraPresenter.getFilterList();
        List filters = filterList.getFilters(this);
        if (filters == null) {
            filterGroupLoading = false;
            ToastUtil.show(this, R.string.does_unzip);
            return;
        }
        if (entity.getTheme() != null) {
            EffectMaterialManager effectMaterialManager = EffectMaterialManager.getInstance(getApplication());
            FilterGroup group = effectMaterialManager.findGroup(ThemeUtil.toInt(entity.getTheme()));
            List<FilterGroup> filterGroups = new ArrayList<>();
            List<FilterGroup> defaultFilters = effectMaterialManager.getDefaultGroups();
            if (defaultFilters != null && !defaultFilters.isEmpty()) {
                filterGroups.addAll(defaultFilters);
            }
            List<FilterGroup> otherFilters = effectMaterialManager.getOtherGroups();
            if (otherFilters != null && !otherFilters.isEmpty()) {
                filterGroups.addAll(otherFilters);
            }
            boolean isGroupExsit = false;
            if (group != null) {
                for (FilterGroup group1 : filterGroups) {
                    if (group.getNumber() == group1.getNumber()) {
                        isGroupExsit = true;
                        break;
                    }
                }
            }

            if (group == null || !isGroupExsit) {
                DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(this);

                builder.setTitle(null)
                        .setMessage(getString(R.string.does_not_exist))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> applyCurrentFilter())
                        .setOnDismissListener((DialogInterface.OnDismissListener) null)
                        .setCancelable(true)
                        .setIcon(R.drawable.flash_rabbit_ic)
                        .setCanceledOnTouchOutside(true);

                builder.create().show();
                filterGroupLoading = false;
                return;
            }

            // Downloaded groups select the filter directly; others download first, then insert or
            // refresh.
            if (effectMaterialManager.isDownloaded(group)) {
                filterGroupLoading = false;
                int filterId = ThemeUtil.toInt(entity.getItem());
                selectProtocolFilter(group, filterId);
            } else {
                MaterialDownloadHelper.download(this, group,
                        () -> {
                            FilterGroup filter = FilterSelector.findGroup(filters, group.getNumber());
                            if (group != null) {
                                FilterGroupRecorder.record(this, group.getFilterlists());
                            }
                            if (filter == null) {
                                // A missing group is inserted at the manager's index.
                                int location = effectMaterialManager.getInsertIndex(filters, group);
                                filters.add(location, group);
                            } else {
                                filterList.refresh(this);
                            }

                            int filtderId = ThemeUtil.toInt(entity.getItem());
                            selectProtocolFilter(group, filtderId);
                            filterGroupLoading = false;
                        });
            }
        } else {
            switchTab(1, false);
        }
    }

    @Override
    public void showTip(String tip) {
        runOnUiThread(() -> tipView.showTip(tip, 500, 1000, 300));
    }

    @Override
    public void updateExportProgress(boolean isLongClick, int currentProgress, int progressMax, boolean isAR) {
        binding.exportSeekBar.setMax(progressMax);
        binding.exportSeekBar.setProgress(currentProgress);
        // Non-AR uses the yellow style, AR the white one.
        if (!isAR) {
            setExportSeekBarStyle(R.drawable.thumb_export_seekbar_yellow_icon, R.drawable.camera_export_seekbar_progress_yellow_bg);
        } else {
            setExportSeekBarStyle(R.drawable.thumb_export_seekbar_white_icon, R.drawable.camera_export_seekbar_progress_white_bg);
        }
    }

    @Override
    public void setExportSeekBarStyle(int thumb, int progress) {
        // Posted. The new progress drawable gets the old bounds, so it draws at once in the same
        // place.
        binding.exportSeekBar.post(() -> {
            binding.exportSeekBar.setThumb(com.meitu.library.h.a.b_2.e(thumb));
            Drawable temp = com.meitu.library.h.a.b_2.e(progress);
            Rect originRect = binding.exportSeekBar.getProgressDrawable().getBounds();
            binding.exportSeekBar.setProgressDrawable(temp);
            binding.exportSeekBar.getProgressDrawable().setBounds(originRect);

        });
    }

    @Override
    public void showCover(Bitmap original) {
        MainHandler.get().post(() -> binding.coverImage.setImageBitmap(original));
    }

    private void forwardDialogResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMaterialClick(Object item, int itemPositon) {
        onArMaterialItemClick((ArMaterial) item, itemPositon);
    }

    @Override
    public void onInAppDialogResult(Object item, int itemPositon, String analyticsSource) {
        onArInAppDialogResult((ArMaterial) item, itemPositon, analyticsSource);
    }

    private void updateDiyVisibility(ArMaterial entity) {
        // The DIY toggle needs no removal test, device support, a non-montage material and type 1.
        int montage = entity != null && entity.isMontageAr() ? 1 : 0;
        int diy = arModeController.getCurrentType() == 1 ? 1 : 0;

        boolean togglerShow = !AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) && ArDeviceUtils.isArDiySupported(this) && montage == 0 && diy != 0;

        binding.arDiyToggle.setVisibility(togglerShow ? View.VISIBLE : View.GONE);

        arModeController.setMontageDiy(montage != 0 && diy != 0);
    }


    public boolean applyWebEntity(WebEntity entity) {
        // Stores the entity and handles it; false when it is missing.
        if (entity == null || cameraPresenter.getCameraParams() == null) {
            return false;
        }
        this.cameraPresenter.getCameraParams().setWebEntity(entity);
        return handleWebEntity();
    }

    public void applyArDiyMaterial(ArDiyMaterial m) {
        // Applies a DIY material, except in modes 1 and 3.
        if (cameraPresenter.getCameraParams().getCameraMode() == 3 || cameraPresenter.getCameraParams().getCameraMode() == 1) {
            return;
        }
        arGroupFragment.onGroupPicked(m.getGroupNumber());
        arGroupFragment.onGroupScrolled((int) m.getId());
        boolean isVideoMode = cameraPresenter.getCameraParams().getCameraMode() == 2;
        ArMaterialUtil.prepareMaterial(this, m.getGroupNumber(), m);
        reportArDiyShow(m, isVideoMode ? "ardiy_validclick_video" : "ardiy_validclick");
        CameraParamRecorder.getInstance().record(m.getPart(), (int) m.getId());
        binding.diyHintView.setVisibility(View.GONE);
        FrameInflater.hide(binding.textEntityView);
        FrameInflater.hide(binding.locationEntityView);
        this.cameraPresenter.resetTextState();
        this.cameraPresenter.resetLocationState();

        this.dressUpViewModel.setSelectedMaterial((ArMaterial) null);
        this.cameraPresenter.updateDiyMaterial(m);
        readCameraMode();
        showOrHideArMaterialFragment(1, false);
        updateArAnalysis();
    }

    @Override
    public void onStatusChanged(boolean b) {
        if (cameraViewModel != null) {
            cameraViewModel.getLockLiveData().postValue(b);
        }
    }


    private void selectProtocolFilter(@NonNull FilterGroup targetGroup, int filterId) {
        Debug.b("dbg log", "protocolSelectFilter-----");
        // Needs a group with at least two filters. The filter is found by id, falling back to the
        // first.
        if (!isFinishing() && targetGroup.getFilterList() != null && targetGroup.getFilterList().size() >= 2) {
            Filter targetFilter = FilterSelector.findFilter(targetGroup, filterId);
            if (targetFilter == null) {
                targetFilter = (Filter) targetGroup.getFilterlists().get(0);
            }
            if (targetFilter == null) {
                return;
            }
            cameraPresenter.setFilter(targetFilter);
            applyFilter(targetFilter, true);
            setFilterHint(null);
            // With the filter panel visible the filter is selected there; otherwise the panel
            // opens.
            if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()) {
                beautyFilterViewModel.applyFilter(targetFilter, true);
                beautyFilterFragment.selectTab(1, false);
            } else {
                switchTab(1, true);
            }
            if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
                Map<String, String> params = new HashMap(4);
                params.put("特效ID", String.valueOf(targetFilter.getFilterId()));
                if (AbTestHelper.isEnabled(this)) {
                    if (targetFilter.getRecommendType() == 1) {
                        params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (targetFilter.getRecommendType() == 2) {
                        params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        params.put("是否用推荐滤镜", "否");
                    }
                }
                params.put("type", "点击");
                params.put("滤镜列表是否展开", isSpecialMode() ? "是" : "否");
            }
        }
    }

    private void selectArDiyMaterial(ArDiyMaterial material) {
        // A null material opens the panel, an unsupported one shows a tip, a downloaded one is
        // applied, and any other downloads behind a dialog whose progress onArDiyDownloadEvent
        // updates.
        if (material == null) {
            showOrHideArMaterialFragment(1, false);
            updateArAnalysis();
            return;
        }
        if (ArMaterialUtil.isUnsupported(material)) {
            DialogUtils2.showVersionTip(this);
            return;
        }
        if (ArMaterialUtil.isDownloaded(material)) {
            applyArDiyMaterial(material);
        } else {
            if (comicWidget == null) {
                comicWidget = new MaterialUpdateDialog(this, R.style.updateDialog);
                comicWidget.setMessage(getString(R.string.dialog_down_mode));
                comicWidget.setOnCancelDownloadListener(di -> MaterialDownloader.getInstance(this).cancel(material));
            }
            comicWidget.show();
            MaterialDownloader.getInstance(this).download(this, material, true);
        }
    }

    @Override
    public void setArFlag(boolean flag) {
        arFlag = flag;
    }

    private void updateToggleVisibility(int bottomIndex, int topIndex) {
        // -1 means the material has no such level. With both levels present, top shows unchecked
        // and then is checked; with only bottom, top hides and is then checked.
        if (topIndex == -1) {
            binding.topToggle.setVisibility(View.GONE);
            binding.topToggle.setChecked(false);
        } else {
            binding.topToggle.setVisibility(View.VISIBLE);
            setPanelState(false, false);
        }
        if (bottomIndex == -1) {
            binding.bottomToggle.setVisibility(View.GONE);
            binding.bottomToggle.setChecked(false);
        } else {
            binding.bottomToggle.setVisibility(View.VISIBLE);
            if (!binding.topToggle.isChecked()) {
                setPanelState(true, false);
            }
        }
    }

    private void logArMaterialHot(ArMaterial material) {
        if (material == null) {
            return;
        }
        // Video mode logs with a separate call.
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            ArAnalyAgent.logVideoHot(material.getNumber(), "Hot_0", material.getGroupNumber());
            return;
        }
        // Span count comes from the list, but is 1 for 500016.
        int spanCount = 1;
        if (materialGroupFragment != null) {
            spanCount = materialGroupFragment.getSpanCount();
            if (material.getNumber() == 500016) {
                spanCount = 1;
            }
        }
        ArAnalyAgent.logHot(material.getNumber(), spanCount, "Hot_0", this.analyticsSource);
    }


    private void applyArMaterial(@NonNull ArMaterial material) {
        // Does nothing while finishing.
        if (isFinishing()) {
            return;
        }
        arGroupFragment.onGroupScrolled(material.getNumber());
        material.setIsHideRed(1);
        // Text materials show the text entry, others reset text. Location materials show the
        // location view.
        if (material.getEnableText() == 1) {
            FrameInflater.show(binding.textEntityView);
            binding.textEntityView.getView().setOnClickListener(this);
        } else {
            FrameInflater.hide(binding.textEntityView);
            cameraPresenter.resetTextState();
        }
        if (material.getLocations() == 0) {
            FrameInflater.hide(binding.locationEntityView);
            cameraPresenter.resetLocationState();
        } else {
            this.showLocationView(material.getLocations());
        }
        materialManager.setSelected(material);
        // the default material 500016 is applied at index 1, others without an index
        int materialIndex = material.getNumber() != 500016 ? -1 : 1;
        this.dressUpViewModel.setSelectedMaterial(material);
        this.selectedMaterial = material;
        this.cameraPresenter.updateMaterial(material, materialIndex);
        showArOnlineTip(material);

        FrameInflater.hide(binding.pendingView);
        FrameInflater.hide(binding.helpView);
        if (this.filterController != null) {
            this.filterController.clear();
        }
    }

    @Override
    public void onTabChanged(int tabIndex) {
        if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden() && cameraPresenter.getCameraParams().getCurrentSelectEffect() != 2) {
        }
    }

    public void applyWebEntityFilter(WebEntity webEntity) {
        // A null entity only clears pendingFlag.
        if (webEntity == null) {
            pendingFlag = false;
            return;
        }
        if (arModeController.getMode() == 2 && arModeController.isOpening()) {
            setLayoutVisible(true);
        }
        isFirstLaunch = false;
        // An unloaded list shows a toast and is loaded when materials are ready; then it returns.
        FilterList list = cameraPresenter.getFilterList();
        if (list.getFilters() == null) {
            ToastUtil.show(this, R.string.does_unzip);
            if (MaterialChecker.isMaterialReady(this)) {
                cameraPresenter.getFilterList().load(this);
                movieEffectFragment.setFilters(list.getFilters());
            }
            pendingFlag = false;
            return;
        }
        // The filter and facula ids are parsed from the entity; the facula id is set on the found
        // filter.
        int id = ThemeUtil.parseId(webEntity.getFilter());
        int findFaculaId = ThemeUtil.parseId(webEntity.getFacula());
        Filter local = list.findFilter(id);
        if (local == null) {
            pendingFlag = false;
            return;
        }
        local.setFaculaId(findFaculaId);
        cameraPresenter.updateFilter(local);
        // With the movie panel visible the filter is applied there; otherwise the panel opens.
        if (movieEffectFragment.isAdded() && !movieEffectFragment.isHidden()) {
            movieEffectFragment.applyFilter(local);
        } else {
            showMovieEffect();
        }
    }

    private void prepareArMaterial(int fromIndicator, boolean fromBanner) {
        boolean showDivider = ArDeviceUtils.isPad(this);
        boolean showHint = false;
        // Outside DIY, with the AR setting and no AR link, the last AR material is used if
        // downloaded, else 500016.
        if (!diyMode && FilterPreferences.hasArSetting(this)
                && !cameraPresenter.getCameraParams().isArProtocol()) {
            long arId = FilterPreferences.getLastArId(this);
            ArMaterial material1;
            if (arId != 0L) {
                material1 = MaterialManager.getInstance().getMaterial((int) arId);
                if (material1 == null || material1.getIsDownload() != 1) {
                    material1 = MaterialManager.get(this).getMaterial(500016);
                }
            } else {
                material1 = MaterialManager.get(this).getMaterial(500016);
            }

            if (material1 != null) {
                applyArMaterial(material1);
                logArMaterialHot(material1);
                arGroupFragment.onGroupPicked(fromIndicator);
            }
            // The hint posts after 300 ms, then the edit button updates after 3000 ms more.
            if (FilterPreferences.shouldShowHint(this)) {
                mHandler.postDelayed(() -> {
                    FrameInflater.show(binding.diyTipView);
                    FilterPreferences.setShowHint(this, false);
                    mHandler.postDelayed(() -> updateEditButton(), 3000L);
                }, 300L);
                showHint = true;
                showDivider = false;
            }

            // Level adjust materials show the level bar.
            if (MaterialManager.getInstance().hasLevelAdjust(material1)) {
                arHelper.refresh();
                updateToggleVisibility(material1.getMakeLevel(), material1.getBeautyLevel());
            }

            FilterPreferences.setArOpened(this, false);
        } else if (fromBanner) {
            arGroupFragment.onGroupPicked(fromIndicator);
        } else if (FilterPreferences.shouldShowHint(this)) {
            mHandler.postDelayed(() -> {
                FrameInflater.show(binding.diyTipView);
                FilterPreferences.setShowHint(this, false);
                mHandler.postDelayed(() -> updateEditButton(), 3000L);
            }, 300L);
            showHint = true;
            showDivider = false;
        }

        // first-run tooltip, only when no hint was scheduled above
        if (DeviceCheck.needsCheck(this) && !FilterPreferences.isDiyTipShown(this) && !showHint) {
            mHandler.postDelayed(() -> {
                // Runs inside the posted task and removes every other pending mHandler task first.
                mHandler.removeCallbacksAndMessages(null);
                FrameInflater.show(binding.diyTipView);
                setupArTip();
                FilterPreferences.setDiyTipShown(this, true);

                mHandler.postDelayed(() -> updateEditButton(), 3000L);
            }, 300L);
        }

        ArMaterial currentArEntity = cameraPresenter.getFilterParams().getArMaterialEntity();
        boolean montageAr = currentArEntity != null && currentArEntity.isMontageAr();

        // Hidden in the test or when showDivider is false; otherwise visible unless montage.
        binding.diyView.setVisibility(
                AbTestHelper.isTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                        || (!showDivider) ? View.GONE :
                        (!montageAr ? View.VISIBLE : View.GONE));


        if (binding.diyView.getBackground() == null)
            binding.diyView.setBackgroundResource(R.drawable.ar_diy_switch_selector);
        checkRecordLimit();
    }

    public void applyAndReportMaterial(ArMaterial material, int p) {
        applyArMaterialAt(material, p);
        logArMaterialHot(material);
    }

    private void resetArState(boolean loadData, boolean refreshGroup) {
        // In search mode 1 the search closes; otherwise the AR panel opens.
        if (cameraPresenter.getCameraParams().getCurrentArMode() == 1) {
            showArSearch(false, "");
        } else {
            this.showOrHideArMaterialFragment(1, false);
            Application application = getApplication();
            if (cameraPresenter.getCameraParams().isLastIsGiphy() && giphyState.isShowing()) {
                giphyState.setShowing(false);
            }
            // AR data reloads only when no material is current, loadData is set and the device is
            // not compatible or not high-end.
            if (this.materialManager.getCurrentMaterial() == null && loadData && (!ArDeviceUtils.isCompatible(this) || !ArDeviceUtils.isHighEnd(this))) {
                this.materialManager.init(application);
                new ArDataLoader(application).load();
                new ArDataCache(application).load();
            }
        }
        // refreshGroup reloads the list.
        if (refreshGroup) {
            this.arGroupFragment.refreshMaterials();
        }
    }

    private void applyFilter(Filter filter, boolean selected) {
        // Null is ignored. The name shows, then the filter data updates; selected is passed as the
        // swipe flag.
        if (filter == null) {
            return;
        }
        this.showFilterPanel(filter, null, selected);
        this.updateFilterPanel();
    }

    private Fragment getBeautyFragment(int type, boolean hideOthers) {
        // Type 2 is face, anything else makeup.
        if (hideOthers) {
            hidePanels();
        }
        BaseFragment fragment;
        if (type == 2) {
            if (this.beautyFaceFragment == null) {
                this.beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.TAG);
                if (this.beautyFaceFragment == null) {
                    this.beautyFaceFragment = BeautyFaceFragment.newInstance(true);
                }
            }
            fragment = this.beautyFaceFragment;
        } else {
            if (makeupFragment == null) {
                makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
                if (makeupFragment == null) {
                    makeupFragment = new MakeupFragment();
                }
            }
            fragment = makeupFragment;
        }
        return fragment;
    }

    private void showOrHideArMaterialFragment(int fromTab, boolean arClick) {
        Debug.h("dbg", "ActivityCamera showOrHideArMaterialFragment start");
        // Toggles the AR panel by controller mode 1: any other mode opens it, 1 closes it.
        if (!isMaterialSupported()) {
            return;
        }
        if (arGroupFragment == null) {
            createGroupFragment();
        }
        if (arClick && fromTab == 6) {
            this.arGroupFragment.onKeyword("协议跳转");
        }
        CameraParamsModel camera = this.cameraPresenter.getCameraParams();
        FilterParamsModel filter = this.cameraPresenter.getFilterParams();
        if (this.arModeController.getMode() != 1) {
            // After a GIF pick the GIF panel opens instead.
            if (this.cameraPresenter.getCameraParams().isLastIsGiphy()) {
                this.arModeController.showGiphy(camera.getPictureRatio(), this.giphyMaterialFragment, getSupportFragmentManager(), false, null);
                this.cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            } else {
                this.arModeController.showMaterial(camera.getPictureRatio(), filter, this.arGroupFragment, getSupportFragmentManager());
                hideCameraTip();
                if (!this.cameraPresenter.getCameraParams().isShowArGiphy()) {
                    prepareArMaterial(fromTab, arClick);
                }
            }
            // The mode view shows outside picture mode when GIF is off, or when the panel state is
            // 1.
            this.binding.modeView.setVisibility(!this.cameraViewModel.isPictureMode() && (!this.cameraPresenter.getCameraParams().isShowArGiphy() && !this.cameraPresenter.getCameraParams().isLastIsGiphy() || getArStatus() == 1) ? View.VISIBLE : View.GONE);
            this.cameraPresenter.setCameraActive(true);
            FrameInflater.hide(this.binding.arPanelView);
            setLayoutVisible(false);
        } else {
            this.cameraPresenter.setCameraActive(false);
            this.arModeController.hideMaterial(camera.getPictureRatio(), getSupportFragmentManager());
            refreshMontageIfReady();
            FrameInflater.showAnimated(this.binding.arPanelView);
            setLayoutVisible(true);
        }
        if (!VipUtils.isVip()) {
            getString(R.string.camera_ar_premium_tip);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }
        Debug.h("dbg", "ActivityCamera showOrHideArMaterialFragment end");
    }

    @Override
    public void onFilterPositionChanged(int index, int position) {
        // Selects the filter position in the model unless the last pick was AR.
        if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden() && !cameraPresenter.getFilterParams().isLastClickAr()) {
            beautyFilterViewModel.selectFilterPosition(position, 0, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArDiyDownloadEvent(DownloadEvents.DownloadEvent d) {
        // Invalid events are dropped. Handled states: 0 applies, 1 error, 2 progress, 3 dismiss.
        if (!d.isValid()) return;
        ArDiyMaterial m = (ArDiyMaterial) d.getMaterial();
        switch (d.getState()) {
            case 0:
                comicWidget.dismiss();
                applyArDiyMaterial(m);
                break;

            case 1:
                DialogUtils2.showError(this);
                comicWidget.dismiss();
                break;

            case 2:
                comicWidget.setProgress(m.getTotalProgress());
                break;

            case 3:
                comicWidget.dismiss();
                break;
        }
    }

    private void reportGiphyEntry(String part, String name) {
        // Builds GIF entry params with the link source.
        Map<String, String> params = new HashMap(4);
        params.put("gif_id", name);
        params.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
    }

    @Override
    public void onIndicatorChanged(int mode) {
        binding.indicatorBarView.invalidate();
    }

    public void applyArMaterialAt(ArMaterial material, int groupIndex) {
        // Skipped in movie mode; mode 1 does nothing.
        if (material != null && cameraPresenter.getCameraParams().getCameraMode() != 3) {
            int cameraMode = cameraPresenter.getCameraParams().getCameraMode();
            boolean firstLocation = true;
            if (cameraMode != 1) {
                // Loads the manager if needed, picks the group and scrolls to the material.
                if (!materialManager.isLoaded()) {
                    materialManager.load(this);
                }
                arGroupFragment.onGroupPicked(groupIndex);
                arGroupFragment.onGroupScrolled(material.getNumber());
                // A travel AR is marked used on first use.
                if (TravelUtils.isTravelAr(material) && !material.isTravelArUsed()) {
                    material.setTravelArUsed(true);
                    ArDeviceUtils.markTravelArUsed(this, material.getId().longValue(), true);
                }
                applyArMaterial(material);
                if (FilterPreferences.hasArSetting(this)) {
                    FilterPreferences.setArOpened(this, false);
                }
                getRecentMaterialHelper().add(material);
                // Location 1 selects the first location, other non-zero values the second.
                if (material.getLocations() != 0) {
                    if (material.getLocations() != 1) {
                        firstLocation = false;
                    }
                    if (firstLocation) {
                        cameraPresenter.selectFirstLocation();
                    } else {
                        cameraPresenter.selectSecondLocation();
                    }
                    cameraPresenter.setLocationMode(firstLocation, false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMontageResultEvent(MontageEvents.MontageResultEvent event) {
        // The camera resets first, even when finishing.
        this.cameraPresenter.resetCamera();
        if (isFinishing()) {
            return;
        }
        dismissMontageDialog();
        onCameraReady();
        binding.loadingView.hideLoading();
        int state = event.getState();
        // State 2 failed upload (source 0 take, else photo) and 1 network; any non-zero shows the
        // face frame.
        if (state == 2) {
            if (event.getSource() == 0) {
                ToastUtil.showError(this, getString(R.string.montage_upload_take_failed_tip));
            } else {
                ToastUtil.showError(this, getString(R.string.montage_upload_photo_failed_tip));
            }
        } else if (state == 1) {
            ToastUtil.showError(this, getString(R.string.montage_internet_error));
        }
        if (state != 0) {
            showFaceRectArea();
            return;
        }
        // State 0 success: the generated material is selected.
        CameraState.montageProcessing = false;
        this.cameraPresenter.resetCamera();
        ArMaterial m = event.getMaterial();
        this.dressUpViewModel.setSelectedMaterial(m);
        this.cameraPresenter.setMaterial(m);
        this.resetArState(false, false);
        this.getArMaterialListener().onMaterialSelected(false, m, 0);
        this.cameraPresenter.setLocked(false);
        restoreRatioAfterMontage();
        materialManager.recordMaterial(m);
        List<ArMaterial> materialList = MaterialManager.getInstance().getMaterialList();
        int totalArCount = 0;
        if (materialList != null) {
            // Count is list size minus 1: 5 gives 4.
            totalArCount = materialList.size() - 1;
        }
        String sourceType = event.getSource() == 0 ? "拍照" : "导图";
        HashMap param = new HashMap(8);
        param.put("来源", sourceType);
        param.put("创建个数", totalArCount + "");
        param.put("创建时间", event.getCreateTime() + "");
        String gender = event.isMale() ? "男" : "女";
        param.put("性别", gender);
        FilterPreferences.setBoolean("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_animeme", false);
    }

    public static CameraViewModel obtainCameraViewModel(FragmentActivity activity) {
        // Returns the activity-scoped instance, so fragments share it.
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    public static MontageMaterialViewModel getMontageViewModel(FragmentActivity activity) {
        ViewModelProvider provider = ViewModelProviders.of(activity);
        return provider.get(MontageMaterialViewModel.class);
    }

    private void showFilterPopup(View anchor, CameraParamsModel params) {
        // Created lazily; a tap toggles it.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this, cameraPresenter.getCameraParams(), tipView, anchor);
            filterPopup.setCallback(new CameraPanelListener());
        }
        if (filterPopup.isShowing()) {
            handleBackPressed();
        } else {
            // Movie mode sets picture mode.
            boolean closeable = cameraPresenter.getCameraParams().getCameraMode() == 3;
            filterPopup.setPictureMode(closeable);
            // Hides the paid-filter name while the popup shows.
            if (shouldShowFilterPopup() && filterController != null) {
                filterController.hide();
            }
            filterPopup.showAt(anchor, Gravity.NO_GRAVITY, DensityUtil.dpToPx(8f), Gravity.CENTER,
                    cameraPresenter.getCameraParams(), cameraPresenter.getFilterParams());
            // The popup mask shows.
            FrameInflater.show(binding.popupMaskStub);
        }
    }

    /**
     * Routes popup events to the presenter.
     */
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
        // The pressed icon needs both flags.
        binding.giphyDeleteView.setImageDrawable(syncServer && abTestOpen
                ? ResourceUtils.getDrawable(R.drawable.ar_giphy_delete_press_icon)
                : ResourceUtils.getDrawable(R.drawable.ar_giphy_delete_icon));
        // syncServer shows the delete icon in place of the toolbar, bottom bar and quick-capture
        // view; otherwise they return.
        if (syncServer && binding.giphyDeleteView.getVisibility() != View.VISIBLE) {
            binding.giphyDeleteView.setVisibility(View.VISIBLE);
            binding.cameraToolbar.setVisibility(View.GONE);
            binding.bottomBar.getRoot().setVisibility(View.GONE);
            setQbVisible(false);
        } else if (!syncServer && binding.giphyDeleteView.getVisibility() != View.GONE) {
            binding.giphyDeleteView.setVisibility(View.GONE);
            binding.cameraToolbar.setVisibility(View.VISIBLE);
            binding.bottomBar.getRoot().setVisibility(cameraPresenter.bottomBarHidden ? View.GONE : View.VISIBLE);
            setQbVisible(true);
        }
    }

    @Override
    public void onCameraStateChanged(boolean colorMode) {
        // A colorMode change relays the layout.
        if (colorMode) {
            adjustTopMargin();
            arModeController.updateLayout(cameraPresenter.getCameraParams());
            updatePictureRatio();
        }
        handleBackPressed();
        ArMaterial material = cameraPresenter.getFilterParams().getArMaterialEntity();
        // An AR core material of any type but 4 disables the shutter and mode switch.
        if ((isUsingArCore() && material != null && material.getArCoreType() != 4)) {
            binding.cameraButton.setEnabled(false);
            binding.bottomBar.switchModeButton.setEnabled(false);
        } else {
            binding.cameraButton.setEnabled(true);
            binding.bottomBar.switchModeButton.setEnabled(true);
        }
    }

    private void showArOnlineTip(@NonNull ArMaterial material) {
        String tip = material.getArOnlineText();
        // Needs text and tip type 1.
        if (TextUtils.isEmpty(tip) || cameraPresenter.getCameraParams().getArTipType() != 1) return;
        tipView.showTip(tip, 0, 1000, 2000);
    }

    @SuppressLint("RestrictedApi")
    private boolean handleKeyEvent(KeyEvent event) {
        CameraParamsModel model = cameraPresenter.getCameraParams();
        FilterParamsModel filterModel = cameraPresenter.getFilterParams();
        // A music material outside mode 1 lets volume keys change the volume; otherwise the
        // shutter handles them.
        if (model.getCameraMode() != 1 &&
                filterModel.getArMaterialEntity() != null &&
                filterModel.getArMaterialEntity().getBgmFlag() == 1) {
            return super.dispatchKeyEvent(event);
        }
        binding.cameraButton.onKeyEvent(event);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Finishes on a close event.
        finish();
    }

    @Override
    public void openArMaterialHelper(int current, ArMaterialHelper.Listener listener) {
        // Created once with its stub.
        if (commonHelper == null) {
            commonHelper = new CommonHelper(this, 1);
            FrameInflater.inflate(binding.arHelperStub);
            arMaterialHelper = new ArMaterialHelper(this, (ImageView) binding.arHelperStub.getRoot(), commonHelper);
        }
        arMaterialHelper.show(current, listener);
    }

    @Override
    public void showArTip(int locations, int type, String content) {
        // Needs tips enabled, text and no pending flow; the flow runs at startup.
        if (!FilterPreferences.isArTipEnabled(this) || TextUtils.isEmpty(content) || closeListener != null) return;
        closeListener = new ArTipFlow(this, content, locations, type);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Created lazily.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorHelper(this, new GestureListener());
        }
        // Tap capture needs mode 0, the preference, under 5 dp of slide, no animation, a collapsed
        // panel and no capture.
        if (arModeController.getMode() == 0
                && FilterPreferences.isTapCaptureEnabled(this)
                && animOffset < DensityUtil.dpToPx(5f)
                && !animating
                && !cameraViewModel.isPanelExpanded()
                && !CameraState.isCapturing) {
            binding.cameraButton.onTapEvent(event);
        }
        // The help listener and the gesture detector get every touch.
        getCameraCallback().onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
    }

    public boolean checkMaterialLocation(final ArMaterial material, final int filterEffectPosition) {
        // True applies now. A material without locations or missing permissions returns true.
        if (material == null) return false;
        if (material.getLocations() == 0) {
            return true;
        } else {
            List addressList = NetworkUtils.getPendingPermissions(getApplicationContext());
            if (addressList == null || addressList.isEmpty()) {
                return true;
            }
            // Otherwise a dialog asks: allow saves the material and requests permissions with code
            // 2, and skip applies it anyway.
            DialogUtils.showDialog(this, getString(R.string.camera_ar_permission_title),
                    getString(R.string.camera_ar_permission_message),
                    getString(R.string.camera_ar_permission_allow), (dialog, which) -> {
                        selectedMaterial = material;
                        pendingPosition = filterEffectPosition;
                        cameraPresenter.requestPermissions(addressList, 2);
                    }, getString(R.string.camera_ar_permission_skip), (dialog, which) -> {
                                applyArMaterialAt(material, filterEffectPosition);
                            }, null, false
            );
        }
        return false;
    }

    @Override
    public void showSelectDialog(FilterGroup group, PremiumFilterDialog.SelectCallback callback, String topDescription, boolean fromOnline) {
        // Skipped while finishing; a new dialog replaces the old.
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
        // Only for the dialog named "BaseArInAppDialog" with result 1.
        if (!"BaseArInAppDialog".equals(from) || result != 1) return;
        // The material must match currentMaterial by id.
        if (currentMaterial == null || material == null || !Objects.equals(currentMaterial.getId(), material.getId())) {
            return;
        }
        // Hot materials use group 1, others their group.
        applyAndReportMaterial(
                material,
                material.getIsHot() != 1 ? material.getGroupNumber() : 1);
        currentMaterial = null;
    }

    private void reportFilterUse(Filter data, int fromWhere, boolean isSwipe) {
        // Builds filter-use params; the AB test adds the recommend type.
        if (data == null) return;
        Map<String, String> param = new HashMap<>(4);
        param.put("特效ID", String.valueOf(fromWhere));
        if (AbTestHelper.isFilterRecommendEnabled(this)) {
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
        if (search == null || TextUtils.isEmpty(search)) return;
        Map<String, String> param = new HashMap<>(4);
        param.put("搜索内容", search);
        param.put("进入", pageTag);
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
        // An empty name does nothing.
        if (TextUtils.isEmpty(data.getName())) {
            return;
        }
        // Nothing shows while the popup is open; movie mode shows a plain tip.
        if (filterPopup == null || !filterPopup.isShowing()) {
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                tipView.showTip(data.getName(), 0, 0, 1000);
            } else {
                filterController.updatePosition(cameraPresenter.getCameraParams().getPictureRatio(),
                        binding.previewContainer.getMarginTopOfDisplayArea());
                FilterGroup group = DatabaseHelper.queryById(this, FilterGroup.class,
                        Integer.valueOf(data.getGroupNumber()));
                filterController.showFilterName(data, group, shouldShowFilterPopup(), isSwipe);
            }
        }
    }

    public void switchTab(int tabPosition, boolean isInit) {
        // Tab 2 removes the filter tip stub.
        if (tabPosition == 2) {
            ViewStubProxy tipStub = binding.filterTipStub;
            if (tipStub != null && tipStub.isInflated()) {
                AppPrefs.setFilterTipVisible(this, false);
            }
            FrameInflater.remove(binding.filterTipStub);
        }
        CameraParamsModel params = cameraPresenter.getCameraParams();
        int currentCount = FilterPreferences.getFilterPanelOpenCount(this);

        // Toggles the filter panel: controller mode 3 closes it, and any other mode opens it.
        if (arModeController.getMode() != 3) {
            showArMaterialFragment();
            List<FilterGroup> groups = cameraPresenter.getFilterDataSource().loadFilterGroups(this);
            Debug.d("filtergroup", groups != null ? "" + groups.size() : "");
            // Groups must load and be ready, otherwise a toast.
            if (groups == null || groups.isEmpty() || !MaterialChecker.isFilterMaterialReady(this)) {
                ToastUtil.show(this, R.string.does_unzip);
                return;
            }
            int position = FilterPreferences.getSelectedTab();
            boolean beauty = position == 1;
            // The open count rises up to 3 when the stored tab is 1; the guide starts when the
            // count reaches 2.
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
                getString(R.string.camera_filter_premium_tip);
            }
            isFirstFilterOpen = false;
            binding.filterMaskView.setVisibility(cameraViewModel.isPanelExpanded() ? View.GONE : View.VISIBLE);
            // The bottom fragment uses the stored tab, not tabPosition.
            arModeController.showBottomFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(),
                    beauty ? beautyFilterFragment : getBeautyFragment(position, false));
            updateTabState(position);
            indicatorBar.setTabSelected(position);
            if (currentCount + 1 == 2 && beauty) {
                binding.filterGuideView.startGuide();
            }
            setQbVisible(false);
        } else {
            // Closing hides the tip and panel.
            arModeController.hideBottomFragment(params.getPictureRatio(), getSupportFragmentManager());
            FrameInflater.hide(binding.filterTipStub);
            cameraPresenter.setFilterPanelShowing(false);
            refreshMontageIfReady();
            setQbVisible(true);
        }
    }

    @Override
    public void onArIndexChanged(int type, int[] indexes, boolean fromSwitchTab) {
        // Posts the face index when the face panel is visible and the type is 4 or the last pick
        // was not AR.
        if (this.beautyFaceFragment != null && this.beautyFaceFragment.isAdded()
                && !this.beautyFaceFragment.isHidden()) {
            if (this.cameraViewModel != null) {
                if (type == 4 || !this.cameraPresenter.getFilterParams().isLastClickAr()) {
                    this.cameraViewModel.getFaceTabIndex().postValue(indexes[type]);
                }
            }
        }
    }

    @Override
    public void setShutterEnabled(boolean show, boolean changeColors) {
        // Toggles clickability; the alpha follows after 100 ms.
        if (show) {
            binding.cameraButton.setClickable(true);
            MainHandler.getHandler().postDelayed(() -> binding.cameraButton.setAlpha(1f), 100);
        } else {
            binding.cameraButton.setClickable(false);
            MainHandler.getHandler().postDelayed(() -> binding.cameraButton.setAlpha(0.5f), 100);
        }
        // changeColors relays the layout and orientation.
        if (changeColors) {
            arModeController.updateLayout(cameraPresenter.getCameraParams());
            if (orientationHelper != null) {
                orientationHelper.update(this, cameraPresenter.getCameraParams());
            }
        }
    }

    @Override
    public void applyFilterEffect(Filter data, boolean isSwipe, boolean force) {
        // Selects the filter in the model when the panel is attached.
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded() && beautyFilterViewModel != null) {
            beautyFilterViewModel.selectFilter(data, false);
            beautyFilterViewModel.notifyFilterApplied(isSwipe, force);
        }
    }

    @Override
    public void applyMovieEffect(Filter data) {
        // Only when the movie panel is attached.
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
        // Null is ignored.
        if (data == null) return;
        applyFilter(data, isSwipe);
        cameraPresenter.getFilterParams();
    }

    private void openArGiphy(int material, boolean isHot, String keyword) {
        // Needs AR support; builds the GIF fragment if missing.
        if (!isMaterialSupported()) return;
        if (giphyMaterialFragment == null) {
            showGiphyFragment();
        }
        // Exposed type 8 returns to the group panel; others open GIF.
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
            if (material == 1) {
                refreshMontageIfReady();
            }
            arModeController.showArGroupPanel(cameraPresenter.getCameraParams().getPictureRatio(), cameraPresenter.getFilterParams(),
                    arGroupFragment, getSupportFragmentManager(), material);
        }
    }

    private void addArFragments(FragmentTransaction fragmentTransaction) {
        // Adds each group fragment only when its tag is missing.
        if (getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment") == null) {
            fragmentTransaction.add(R.id.bottom_fragment_container, getDiyGroupFragment(), "ArDiyGroupFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment") == null) {
            fragmentTransaction.add(R.id.bottom_fragment_container, getMaterialGroupFragment(), "ArMaterialGroupFragment");
        }
    }

    public void checkSegmentDownload(Activity activity, FilterDownloadChecker.DownloadCallback checker,
                                     String serverFileMd5, int from) {
        // A null activity does nothing.
        if (activity == null) {
            return;
        }
        String sizeLabel = activity.getString(R.string.file_size);
        // The size text is the label plus "0.93M".
        String sizeText = sizeLabel + "0.93M";
        // Online without the model: off Wi-Fi, request 3 asks with a dialog and returns.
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
                // On Wi-Fi or with the model present, the download starts.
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
        // The download dialog is created once. Canceling stops the download and reports failure.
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
        // Shown only when asked and not finishing.
        if (!activity.isFinishing() && isShowDialog && !comicWidget.isShowing()) {
            comicWidget.show();
        }
        ImageSegmentExecutor.getInstance().setDownloadListener(new FilterDownloadCallback(this, fileSize, currentFileSize, activity, checker, filter, serverFileMd5, isShowDialog));
        // Downloads only when the size matches the label plus "0.93M".
        if (fileSize.equals(currentFileSize + "0.93M")) {
            if (!ImageSegmentExecutor.getInstance().isDownloaded(1)) {
                ImageSegmentExecutor.getInstance().download(1, serverFileMd5);
            }
        }
    }

    @Override
    public void showValueTip(String type, int value, boolean showForever) {
        // Text is the type, a line break, the sign and the magnitude, so 5 gives "+ 5" and 0 gives
        // "0".
        String sb = type + "\n" + (value > 0 ? "+ " : (value < 0 ? "- " : "")) + Math.abs(value);
        if (showForever) {
            tipView.showTip(sb, 0, 0, 600);
        } else {
            tipView.showTip(sb, 0, Integer.MAX_VALUE, 0);
        }
    }

    private void layoutGifDeleteArea(boolean animate, int state) {
        // Places the GIF delete button by screen fractions.
        int height = cameraPresenter.getCameraParams().getScreenHeight();
        int width = cameraPresenter.getCameraParams().getScreenWidth();
        Rect deleteRect = cameraPresenter.getCameraParams().getGifDeleteRect();
        if (deleteRect == null) {
            deleteRect = new Rect();
            cameraPresenter.setGifDeleteRect(deleteRect);
        }
        switch (state) {
            case 1:
                // Width 1080 and height 1920 in state 1 give margins 453 and 1113, rect 453 to 615
                // by 1113 to 1267.
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.58), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.58), (int) (width * 0.57), (int) (height * 0.66));
                break;
            case 2:
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.52), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.52), (int) (width * 0.57), (int) (height * 0.60));
                break;
            case 3:
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.80), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.80), (int) (width * 0.57), (int) (height * 0.88));
                break;
            default:
                break;
        }
    }

    private void setViewMargins(boolean animate, View view, int y, int x) {
        // Not animated: posted. Animated: set at once.
        if (!animate) {
            mHandler.post(() -> {
                RelativeLayout.LayoutParams rlp = (RatioRelativeLayout.LayoutParams) view.getLayoutParams();
                rlp.setMargins(x, y, 0, 0);
                view.setLayoutParams(rlp);
            });
        } else {
            RelativeLayout.LayoutParams rlp = (RatioRelativeLayout.LayoutParams) view.getLayoutParams();
            rlp.setMargins(x, y, 0, 0);
            view.setLayoutParams(rlp);
        }
    }

    public void updateFaceResult(boolean enabled, com.elrovio.camera.fr.FaceResult result) {
        cameraPresenter.updateFaceResult(enabled, result);
    }

    @Override
    public void onSavingStarted() {
    }

    private void showArSearch(boolean HideStatusbar, String condition) {
        // Needs AR support and a network; builds the search fragment if missing.
        if (!isArSearchAvailable()) {
            return;
        }
        if (arSearchFragment == null) {
            showSearchFragment();
        }
        this.arSearchFragment.prepare(HideStatusbar, condition);
        int layoutState = this.cameraPresenter.getCameraParams().getArSearchLayoutState();
        // Layout state 9 closes the search; others open it at height 1.
        if (layoutState != 9) {
            updateSearchPanelHeight(1);
            showBottomPanel(false);
            hidePanelTips();
            hideMontageEntry();
            refreshTopBar();
            FrameInflater.hide(binding.cameraBottomLayout);
            tipView.hideTip();
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setSearchMode(true);
            }
            arSearchShowing = true;
            arModeController.showSearchFragment(this.cameraPresenter.getCameraParams().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setTabEnabled(false);
            }
        } else {
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setTabEnabled(true);
            }
            binding.arSearchMask.setVisibility(View.GONE);
            arSearchShowing = false;
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setSearchMode(false);
            }
            arModeController.showGroupFragment(this.cameraPresenter.getCameraParams().getPictureRatio(), arGroupFragment,
                    this.cameraPresenter.getFilterParams(), getSupportFragmentManager(), true);
            showBottomPanel(true);
        }
        arSearchFragment.setMode(this.cameraPresenter.getCameraParams().getPictureRatio());
    }

    @Override
    public void showMontageLoading(final String albumId, Bitmap thumb) {
        // The tips hide; the dialog is found by tag or made.
        binding.topTipLayout.setVisibility(View.GONE);
        binding.montageTipView.setVisibility(View.GONE);
        if (montageDialog == null) {
            montageDialog = (MontageDialog) getSupportFragmentManager().findFragmentByTag("MONTAGE_LOADING_DIALOG");
        }
        if (montageDialog == null) {
            montageDialog = new MontageDialog();
            montageDialog.setOnCancelListener(cancel -> cancelMontage());
        }
        montageDialog.setImage(albumId, thumb);
        // Shown only when not added and the state is not saved.
        if (!montageDialog.isAdded() && !montageDialog.isVisible() && !getSupportFragmentManager().isStateSaved()) {
            montageDialog.show(getSupportFragmentManager(), "MONTAGE_LOADING_DIALOG");
        }
    }

    @Override
    public void onArMaterialSelected(final ArMaterial arMaterial) {
        hideArTips();
        // Marks the material in the list.
        if (arGroupFragment != null) {
            arGroupFragment.setSelectedMaterial(arMaterial.getNumber());
            arGroupFragment.refreshList();
        }
    }

    public static MontageDressUpViewModel obtainMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageDressUpViewModel.class);
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule configVaule) {
        CameraPresenter presenter = this.cameraPresenter;
        // Forwards only when a presenter exists.
        if (presenter != null) {
            this.cameraPresenter.applyBeautyConfig(configVaule);
        }
    }

    public void onBitmapCaptured(Bitmap bitmap, int mode) {
        // Forwards the captured bitmap.
        CameraPresenter presenter = this.cameraPresenter;
        if (presenter != null) {
            this.cameraPresenter.onBitmapCaptured(bitmap, mode);
        }
    }

    public void showArMaterialTip(ArMaterial arMaterial, int tipType) {

    }

    private void handleActivityResult(int requestType, Intent data) {
    }

    @Override
    public boolean onVolumeUp(boolean value) {
        return false;
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public boolean onVolumeDown(boolean value) {
        return false;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void refreshBeautyPanel() {
    }

    public void setFilterPanelVisible(boolean visible) {
    }

    /**
     * Posted to open the AR panel.
     */
    class ArPanelRunnable implements Runnable {

        @Override
        public void run() {
            showArPanel(true);
        }
    }

    /**
     * Turns swipes, scrolls and taps on the preview into filter and panel changes.
     */
    class GestureListener extends com.norsato.beautymain.widget.gesturewidget.detector.SimpleGestureListener {
        private float bottomY;
        private float centerY;
        private float hiddenY;
        private float dragDelta;
        private float dragStartY;
        private static final float ANIM_DISTANCE = 196;
        private ValueAnimator slideAnimator;
        private boolean gestureEnabled;
        private float downY;
        private float lastY;
        private float upY;
        private GestureAnimatorEndListener animatorEndListener;

        public GestureListener() {
            centerY = com.meitu.library.h.c.b_2.d(ActivityCamera.this) / 2 - binding.slidePanel.getHeight() / 2;
            bottomY = com.meitu.library.h.c.b_2.d(ActivityCamera.this) + com.meitu.library.h.c.b_2.b(100.0F);
            hiddenY = -com.meitu.library.h.c.b_2.b(100.0F);
            gestureEnabled = true;
            animatorEndListener = new GestureAnimatorEndListener();
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Capturing or a fast gesture is ignored.
            if (cameraViewModel.isCapturing() || ClickUtils.isFastClick(300L)) {
                return true;
            }
            // A locked gesture in mode 0 or a visible guide is also ignored.
            if (arModeController.getMode() == 0 && FilterPreferences.isGestureLocked(ActivityCamera.this)) {
                return true;
            }
            if (FrameInflater.isVisible(binding.guideLayout)) {
                return true;
            }
            // Movie mode goes to the previous movie filter; mode 1 does nothing.
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                applyLeftMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                applyLeftFilter();
            }

            return true;
        }

        private void applyLeftMovieFilter() {
            // Loads the list, steps back from the current movie filter and shows it.
            FilterList list = cameraPresenter.getFilterList();
            if (list.getFilters() == null) {
                list.loadFilters(ActivityCamera.this);
            }
            Filter item = list.getPreviousFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            if (item != null) {
                cameraPresenter.applyFilter(item);
                onMovieFilterChanged(item, true);
                if (movieEffectFragment != null) {
                    movieEffectFragment.setSelectedFilter(item);
                }
            }
        }

        private void applyLeftFilter() {
            // Blocked while isCameraReady is true.
            if (isCameraReady()) {
                return;
            }
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            // Controller mode 3 uses the fragment; otherwise the presenter's previous filter.
            if (beautyFilterFragment != null && arModeController.getMode() == 3) {
                beautyFilterFragment.selectPreviousFilter();
            } else {
                Filter filter = cameraPresenter.getPreviousFilter();
                if (filter != null) {
                    selectFilter(filter, true);
                }
                // An AR filter clears the material selection.
                if (FilterSelector.isArFilter(filter)) {
                    if (materialGroupFragment != null) {
                        materialGroupFragment.clearSelection();
                    }
                }
            }
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Same guards as the other direction.
            if (cameraViewModel.isCapturing() || ClickUtils.isFastClick(300L)) {
                return true;
            }
            if (arModeController.getMode() == 0 && FilterPreferences.isGestureLocked(ActivityCamera.this)) {
                return true;
            }

            if (FrameInflater.isVisible(binding.guideLayout)) {
                return true;
            }
            // Closes the popup first.
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            // Mode 3 goes to the next movie filter; mode 1 does nothing.
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                applyRightMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                applyRightFilter();
            }
            return true;
        }

        private void applyRightMovieFilter() {
            // Steps to the next movie filter and shows it.
            FilterList list = cameraPresenter.getFilterList();
            if (list.getFilters() == null) {
                list.loadFilters(ActivityCamera.this);
            }
            Filter item = list.getNextFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            if (item != null) {
                cameraPresenter.applyFilter(item);
                onMovieFilterChanged(item, false);
                if (ActivityCamera.this.movieEffectFragment != null) {
                    movieEffectFragment.setSelectedFilter(item);
                }
            }
        }

        private void applyRightFilter() {
            // Also blocked while isCameraReady is true.
            if (isCameraReady()) {
                return;
            }
            if (beautyFilterFragment != null && arModeController.getMode() == 3) {
                beautyFilterFragment.selectNextFilter();
            } else {
                Filter filter = cameraPresenter.getNextFilter();
                if (filter != null) {
                    selectFilter(filter, true);
                }
                if (FilterSelector.isArFilter(filter)) {
                    if (materialGroupFragment != null) {
                        materialGroupFragment.clearSelection();
                    }
                }
            }

        }

        @Override
        public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Modes 1, 3, 5 and 7 hide the panel while capturing.
            if ((arModeController.getMode() == 1 || arModeController.getMode() == 3
                    || arModeController.getMode() == 5 || arModeController.getMode() == 7) && cameraViewModel.isCapturing()) {
                arModeController.hidePanel();
            }
            return true;
        }

        @Override
        public void onSingleTap(MotionEvent e1, MotionEvent e2) {
            // Clears tips and focus.
            hideBeautyTip();
            hideFocusView();
            // An expanded search collapses, then after 200 ms height state 2 is set.
            if (arSearchFragment != null && cameraPresenter.getCameraParams().getArSearchHeightState() != 2) {
                arSearchFragment.collapse();
                mHandler.postDelayed(() -> {
                    updateSearchPanelHeight(2);
                    arSearchFragment.setMode(cameraPresenter.getCameraParams().getPictureRatio());
                }, 200);
                return;
            }
            // A closed panel restores the search mask, mode bar and controls.
            if (arModeController.hidePanel()) {
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchMode(false);
                }
                arSearchShowing = false;
                binding.arSearchMask.setVisibility(View.GONE);
                if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                    FrameInflater.hide(binding.modeSwitchLayout);
                } else if (!binding.beautyBar.isExpanded()) {
                    FrameInflater.show(binding.modeSwitchLayout);
                }
                showBottomPanel(true);
                refreshTopBar();
            }
            // Collapses the beauty panel when gestures are free.
            if (!FilterPreferences.isGestureLocked(ActivityCamera.this) && !cameraViewModel.isCapturing()) {
                binding.beautyPanel.collapse();
            }
            updateCaptureButton();
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent event) {
            return super.onMinorFingerDown(event);
        }

        /**
         * After the slide: resets the panel and state.
         */
        class GestureAnimatorEndListener implements Animator.AnimatorListener {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.slideMaskView.setVisibility(View.GONE);
                binding.tipLayout.setVisibility(View.GONE);
                binding.slidePanel.setY(bottomY);
                // A pending search outside mode 2 opens the album with mode 4.
                if (arSearchPending && cameraPresenter.getCameraParams().getCameraMode() != 2) {
                    Analytics.logSimpleEvent("selfie_up_gallery");
                    openAlbum(4);
                }
                animating = false;
                animOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }

    /**
     * Maps the AR help steps to help rules.
     */
    private class ArHelpRuleListener implements ArHelpCallback {
        private static final int HELP_STEP_0 = 0;
        private static final int HELP_STEP_1 = 1;
        private static final int HELP_STEP_2 = 2;
        private static final int HELP_STEP_3 = 3;
        private static final int HELP_STEP_4 = 4;
        private static final int HELP_STEP_5 = 5;
        private static final int HELP_STEP_6 = 6;
        private static final int HELP_STEP_7 = 7;
        private static final int HELP_STEP_8 = 8;
        private static final int HELP_STEP_9 = 9;

        private static final int HELP_EVENT_1 = 1;
        private static final int HELP_EVENT_2 = 2;
        private static final int HELP_EVENT_3 = 3;
        private ArMaterial arMaterial;

        private void notifyHelpRule(int rule) {
            // With no material nothing happens.
            if (getArMaterial() == null) {
                return;
            }
            // A matching rule shows help type 2.
            if (rule == getArMaterial().getArHelpRule()) {
                mHandler.post(() -> {
                    arGuideHelper.showHelp(2);
                });
            }
        }

        public ArMaterial getArMaterial() {
            return arMaterial;
        }

        /** The material whose help guide applies, or null when it has no help rule. */
        public ArMaterial getHelpRule() {
            // The material, or null when it has no help rule.
            return arMaterial != null && arMaterial.getArHelpRule() != 0 ? arMaterial : null;
        }

        /** Remembers the material for its help steps and shows its tip. */
        public void showArTip(ArMaterial material) {
            setArMaterial(material);
            ActivityCamera.this.showArTip(material.getLocations(), material.getArTipType(), material.getArOnlineText());
        }

        @Override
        public void onHelpStep(int step) {
            // Step n maps to rule n + 5, so step 0 gives 5.
            switch (step) {
                case HELP_STEP_0:
                    notifyHelpRule(5);
                    break;
                case HELP_STEP_1:
                    notifyHelpRule(6);
                    break;
                case HELP_STEP_2:
                    notifyHelpRule(7);
                    break;
                case HELP_STEP_3:
                    notifyHelpRule(8);
                    break;
                case HELP_STEP_4:
                    notifyHelpRule(9);
                    break;
                case HELP_STEP_5:
                    notifyHelpRule(10);
                    break;
                case HELP_STEP_6:
                    notifyHelpRule(11);
                    break;
                case HELP_STEP_7:
                    notifyHelpRule(12);
                    break;
                case HELP_STEP_8:
                    notifyHelpRule(13);
                    break;
                case HELP_STEP_9:
                    notifyHelpRule(14);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onHelpEvent(int event) {
            // Events 1 and 3 give rule 4, event 2 gives rule 3.
            if (event == HELP_EVENT_1 || event == HELP_EVENT_3) {
                notifyHelpRule(4);
            } else if (event == HELP_EVENT_2 || event == HELP_EVENT_3) {
                notifyHelpRule(3);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Any touch checks rule 2.
            notifyHelpRule(2);
        }

        public void setArMaterial(ArMaterial arMaterial) {
            this.arMaterial = arMaterial;
        }
    }

    /**
     * GIF callbacks for the AR search panel.
     */
    class ArGiphySearchListener implements GiphyListener {
        String getGiphyKey() {
            return giphyKey;
        }

        ActivityCamera getActivity() {
            return ActivityCamera.this;
        }


        private String giphyKey;

        private ArGiphySearchListener() {
        }

        @Override
        public void onGifSelected(Media media) {
            // Loads the GIF in the background, then shows and logs the search.
            TaskExecutor.execute(new ArSearchGiphyLoadTask(this, "ArGiphyLoader", media));
            showSearchLayout(arSearchFragment.isFromDeepLink(), "");
            Map<String, String> map = new HashMap<>(4);
            map.put("搜索内容", giphyKey);
            map.put("进入", "ar_search");
            map.put("来源", arSearchFragment.isFromDeepLink() ? "deeplink" : "正常进入");
            map.put("gif_id", media.getId());
            Analytics.logEvent("giphy_search", map);
        }

        @Override
        public void onStateChanged(int mode) {
            // Controls show only for state 1.
            setControlsVisible(mode == 1);
            showArSearch(false, "");
        }

        private void showSearchLayout(boolean arModePanel, String searchKey) {
            // Stores the key and opens or closes search.
            cameraPresenter.getCameraParams().setArGiphySearchKey(searchKey);
            if (!isMaterialSupported()) return;
            if (arSearchFragment == null) {
                showSearchFragment();
            }
            arSearchFragment.setPendingSearch(arModePanel, searchKey);
            int status = cameraPresenter.getCameraParams().getArSearchLayoutState();
            // A state other than 9 opens the search panel.
            if (status != 9) {
                updateSearchPanelHeight(arSearchFragment.isAdded() && !arSearchAllowed ? 1 : 0);
                setControlsVisible(false);
                arSearchShowing = true;
                arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchEntryVisible(false);
                }
            } else {
                // State 9 shows the group panel.
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchEntryVisible(true);
                }
                binding.searchMask.setVisibility(View.GONE);
                arSearchShowing = false;
                arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), false);
                setControlsVisible(true);
            }
            arSearchFragment.setMode(cameraPresenter.getCameraParams().getPictureRatio());
            // Marks search selection when the mode is 9.
            cameraPresenter.getCameraParams().setSelectArSearchMaterial(getArLayoutState() == 9);
        }

        @Override
        public void onGiphyPageChanged(int preRatio) {
            // The mask shows and the search opens.
            binding.searchMask.setVisibility(View.VISIBLE);
            showArSearch(false, "");
        }

        @Override
        public void onGiphyKeyChanged(String key) {
            giphyKey = key;
        }

        @Override
        public void onGiphyHotClickChanged(boolean state) {
            giphyHotEnabled = state;
        }
    }

    /**
     * Shutter callbacks.
     */
    class ShutterClickListener implements CameraButton.ShutterListener {
        ActivityCamera getActivity() {
            return ActivityCamera.this;
        }


        @Override
        public boolean canStartRecord() {
            return cameraPresenter.canRecord();
        }

        @Override
        public void onTakePicture(@SelfieAnalytics.CaptureEntrance int entrance) {
            // Montage capture needs exactly one face.
            if (CameraState.isMontageMode) {
                int faceCount = cameraPresenter.getCameraParams().getFaceCount();
                if (faceCount < 1) {
                    ToastUtil.show(ActivityCamera.this, getString(R.string.montage_take_face_failed_tip));
                    return;
                } else if (faceCount > 1) {
                    Analytics.trackEvent("montage_moreface", "人脸数", "" + faceCount);
                    ToastUtil.show(ActivityCamera.this, getString(R.string.montage_multi_face_try_again));
                    return;
                }
            }
            // Disables the panels during capture.
            if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
                beautyFilterFragment.setPanelEnabled(false);
            }
            if (diyGroupFragment != null && diyGroupFragment.isAdded()) {
                diyGroupFragment.setInteractive(false);
            }
            if (arSearchFragment != null && arSearchFragment.isVisible()) {
                arSearchFragment.setInteractive(false);
            }
            if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
                materialGroupFragment.setInteractive(false);
            }
            StatisticsSession.getInstance().onTakePicture();
            reportArMaterialUsage();
            playFlashAnimation();
            handleBackPressed();
            ActionFlow actionFlow = new ActionFlow();
            SelfieAnalytics.getInstance().setCaptureEntrance(entrance);

            // Entrance 2 with a panel open flashes and waits 250 ms.
            if (entrance == 2 && arModeController.getPanelState() != 0) {
                actionFlow.addStep(next -> {
                    if (arModeController.isPanelShown()) {
                        setControlsVisible(true);
                    }
                    FrameInflater.flashView(binding.flashView);
                    mHandler.postDelayed(() -> next.proceed(), 250L);
                });
            }

            // Then the picture is taken with the timer.
            actionFlow.addStep(next -> {
                // The capture waits for the timer chosen on the top bar.
                if (cameraPresenter.takePicture(timerIndex)) {
                    EventLogger.log("点击拍照");
                } else {
                    // A failed take resets the shutter.
                    binding.cameraButton.resetState();
                }
            });
            actionFlow.start();
        }

        @Override
        public void onLongPress() {
            // A long press starts recording.
            refreshPreviewTime();
        }

        @Override
        public boolean onStopRecording(boolean byUser, boolean recordFinished) {
            // Camera state 2 is not handled here.
            if (cameraPresenter.getCameraParams().getCameraState() == 2) {
                return false;
            }
            // The record time and indicator follow the presenter.
            if (cameraPresenter.isRecording()) {
                FrameInflater.showView(binding.recordTimeView);
            } else {
                FrameInflater.hideView(binding.recordTimeView);
            }

            int recordState = cameraPresenter.getRecordState();
            if (recordState == 0) {
                FrameInflater.hideView(binding.recordIndicatorView);
            } else {
                updateRecordIndicator(recordState);
            }

            // A finished recording stops and restores controls.
            if (recordFinished) {
                cameraPresenter.stopRecord((duration, isMirror, cameraFacing, voicePath) -> {
                    // An automatic stop outside mode 0 returns to the controller.
                    if (!byUser && cameraPresenter.getCameraParams().getCameraMode() != 0) {
                        arModeController.onRecordStopped();
                        setControlsVisible(true);
                    } else {
                        cameraPresenter.resetRecord();
                        binding.videoProgressBar.setVisibility(cameraPresenter.getCameraParams().getCameraMode() == 0 ? View.INVISIBLE : View.VISIBLE);

                        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
                            binding.videoProgressBar.setProgress(0);
                        }
                        setControlsVisible(false);
                    }
                    refreshCaptureUi();
                });
            } else {
                // An unfinished stop resets the recording.
                cameraPresenter.resetRecord();
                setControlsVisible(true);
                refreshCaptureUi();
            }
            return true;
        }

        @Override
        public boolean isClickEnabled() {
            int recordState = cameraPresenter.getCameraParams().getCameraState();
            // Blocked in states 1 and 5 unless the experience overlay is showing.
            return !((recordState == 1 || recordState == 5) && !experienceShown);
        }

        public void playFlashAnimation() {
            // A 100 ms flash.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(100L);
            animator.addListener(new FlashAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * Material list callbacks.
     */
    private class ArMaterialListener implements ArMaterialItem {

        @Override
        public void onManageClick() {
            // Blocked with the AR core switch on while AR core is in use.
            if (binding.arCoreSwitch.isChecked() && cameraPresenter.getFilterParams().isUseArCore()) {
                return;
            }
            ensureArDialog();
            arDialog.show();
            Analytics.trackEvent("arstickermanage", null);

            Map<String, String> map = new HashMap<>(4);
            map.put("\u624b\u52a8\u70b9\u51fb\u66f4\u6362\u7d20\u6750", "kARMaterialNumberDelete");
            map.put("AR\u7d20\u6750\u4f4d\u7f6e", "My_0");
            map.put("ar_group", "my");
            map.put("HOT\u63a8\u8350\u7c7b\u578b", "\u5176\u4ed6");
            map.put("HOT\u63a8\u8350\u7c7b\u578b", "\u5176\u4ed6");
            if (isVideoMode()) {
                Analytics.trackEvent(STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK, map);
            } else {
                Analytics.trackEvent(STAT_TAG_ARSTICKER_ENTRY_CLICK, map);
            }

            // Reports the manage dialog when AR core is off.
            if (!isUsingArCore()) {
                cameraPresenter.onArManageShown();
            }
        }

        @Override
        public boolean isManageAvailable() {
            // Available while the AR core switch is off.
            return !binding.arCoreSwitch.isChecked();
        }

        @Override
        public void onLoadResult(boolean isAr) {

            // A failed load shows a dialog.
            if (!isAr) {
                if (!isFinishing()) {
                    DialogUtils2.show(ActivityCamera.this);
                }
            }
        }

        @Override
        public boolean canSelectMaterial() {
            // Not in modes 1 or 9.
            return arModeController.getMode() != 1 && arModeController.getMode() != 9;
        }

        @Override
        public void onGiphyClick() {

            // Opens the GIF panel and logs the click.
            if (giphyMaterialFragment != null) {
                openArGiphy(0, false, null);
                if (isVideoMode()) {
                    buildStatMap(STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK);
                } else {
                    buildStatMap(STAT_TAG_ARSTICKER_ENTRY_CLICK);
                }
                cameraPresenter.getCameraParams().setLastIsGiphy(true);
                if (isUsingArCore()) {
                    cameraPresenter.setArCoreMaterial(null);
                }
            }

        }

        @Override
        public void onMaterialCancel(boolean mustReselect, ArMaterial arMaterial) {

            // Clears the material and its overlays, effects and touch mode.
            selectedMaterial = null;
            binding.arBgmButton.setVisibility(View.GONE);
            arHelper.hide(); //隐藏二级条
            FrameInflater.hide(binding.arTextStub);
            FrameInflater.hide(binding.arLocationStub);
            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();
            ArAnalyAgent.reportMaterial(arMaterial.getNumber());
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArMaterial((ArMaterial) null, -1);
            if (arGroupFragment != null){
                arGroupFragment.setSelectedNumber(0);
            }
            if (arMaterial.getIsTouch() == 1) {
                cameraPresenter.enableTapFocus(true);
                cameraViewModel.setTouchMaterial(false);
            }
            getCameraCallback().setArMaterial(null);
            resetEffectPanel();


            pauseDiyGroup();
            // Refreshes the material state.
            refreshMaterialState();
        }

        @Override
        public void onDependencyMissing(boolean downloadByTap, List<String> depends, ArMaterial material, int mode) {
            Activity activity = ActivityCamera.this;
            // Offers a dependency download: the download saves the material and requests code 2,
            // while skip applies it anyway.
            DialogUtils.showChoiceDialog(
                    activity,
                    activity.getString(R.string.camera_ar_depends_title),
                    activity.getString(R.string.camera_ar_depends_message),
                    activity.getString(R.string.camera_ar_depends_download),
                    (dialogInterface, which) -> {
                        materialApplied = false;
                        FilterPreferences.saveMaterialApplied(materialApplied);
                        selectedMaterial = material;
                        pendingPosition = mode;
                        cameraPresenter.downloadDepends(depends, 2);

                    },activity.getString(R.string.camera_ar_depends_skip),
                    (dialogInterface, which) -> {
                        onMaterialSelected(downloadByTap,material,mode);
                    },
                    null,
                    false);
        }

        @Override
        public void onMaterialSelected(boolean downloadByTap, ArMaterial material, int mode) {
            // A tapped material that is not on the device is fetched first and picked again once
            // it is there; a failed fetch shows the loader's failure tip and applies nothing.
            if (downloadByTap && material != null && material.needDownLoad()) {
                ArMaterialLoader.load(ActivityCamera.this, material, material.getGroupNumber(), "ActivityCamera",
                        new ArMaterialLoadListener(ActivityCamera.this, this, mode));
                return;
            }

            materialApplied = false;

            if (arGroupFragment != null) {
                arGroupFragment.setSelectedNumber(material == null ? 0 : material.getNumber());
            }
            // Resets the AR state, then stores the material and position.
            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();

            if (material != null) {
                cameraPresenter.getCameraParams().setArTipType(material.getArTipType());
            }

            selectedMaterial = material;
            pendingPosition = mode;

            ArMaterial arMaterial = getCameraCallback().getArMaterial();

            // Tip type 2 with a rule shows its guide, unless the same material is picked again.
            if (material != null && material.getArTipType() == 2 && material.getArHelpRule() != 0) {
                tipView.hide();
                if (arMaterial != null && material.getNumber() == arMaterial.getNumber()) {
                    arGuideHelper.dismiss(2);
                } else {
                    getCameraCallback().setArMaterial(material);
                    arGuideHelper.setAutoHide(false);
                    arGuideHelper.show(material, cameraPresenter.getCameraParams().getPictureRatio());
                }
            } else if (material != null && material.getArTipType() == 1) {
                arGuideHelper.dismiss(2);
            } else {
                getCameraCallback().setArMaterial(null);
                tipView.hide();
                arGuideHelper.dismiss(2);
            }

            // Mode 9 resets the search; otherwise the search view model is reset.
            if (getCurrentArTab() == 9) {
                stopArSearchFragment();
            } else {
                stopSearchMaterial();
            }

            dressUpViewModel.setArMaterial(material);
            // The tab type goes to the presenter, or -1 without a list.
            cameraPresenter.applyArMaterial(material, arGroupFragment == null ? -1 : arGroupFragment.getTabType());

            if (material != null) {
                CameraParamsModel model = cameraPresenter.getCameraParams();
                // The back flash turns off unless it is off or torch.
                if (model.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK && !Camera.Parameters.FLASH_MODE_OFF.equals(model.getFlashMode()) && !Camera.Parameters.FLASH_MODE_TORCH.equals(model.getFlashMode())) {
                    cameraPresenter.turnOffFlash();
                }
                cameraPresenter.getCameraParams().setSelectArSearchMaterial(getCurrentArTab() == 9);
                // Touch materials disable tap focus and hide the touch tip.
                cameraViewModel.setTouchMaterial(material.getIsTouch() == 1);
                cameraPresenter.enableTapFocus(material.getIsTouch() == 0);
                binding.arTouchTip.setVisibility(cameraViewModel.isTouchMaterial() ? View.GONE : View.VISIBLE);
                showArOnlineTip(material);
            } else {
                FrameInflater.hide(binding.arOnlineTipStub);
            }
            // Music materials show the button unless the search is expanded.
            if (material != null && material.getBgmFlag() == 1) {

                if ((!arSearchShowing)
                        || cameraPresenter.getCameraParams().getArSearchHeightState() == 2) {
                    binding.arBgmButton.setVisibility(View.VISIBLE);
                }
                if (binding.arBgmButton != null) {
                    binding.arBgmButton.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.camera_ar_bgm_sel);
                }
            } else {
                binding.arBgmButton.setVisibility(View.GONE);
            }

            // Text materials show an entry labelled with the date text or "Aa".
            if (material != null && material.getEnableText() == 1) {
                FrameInflater.show(binding.arTextStub);
                binding.arTextStub.getRoot().setOnClickListener(ActivityCamera.this);
                if (textEditFragment != null) {
                    textEditFragment = null;
                }
                TextView tv = binding.arTextStub.getRoot().findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.pv_edit_text);
                if (cameraPresenter.getArTextModel().isDateText()) {
                    tv.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.date_enter);
                } else {
                    tv.setText("Aa");
                }

            } else {
                FrameInflater.hide(binding.arTextStub);
            }

            if (material != null && material.getLocations() != 0) {
                showArLocationHint(material.getLocations());
            } else {
                FrameInflater.hide(binding.arLocationStub);
            }

            //二级条
            MaterialManager mm = MaterialManager.getInstance();
            // The level bar hides while the search is at state 1.
            boolean showLevelBar = !((arSearchShowing && cameraPresenter.getCameraParams().getArSearchHeightState() == 1));

            if (mm.supportsLevelAdjust(material) && showLevelBar ) {
                arHelper.show();
                updateToggleVisibility(material.getMakeLevel(), material.getBeautyLevel());
            } else {
                arHelper.hide(); //隐藏
            }
            resetEffectPanel();
            pauseDiyGroup();
            if (material != null && material.getLocations() != 0) {
                // Location 1 uses the AR core path.
                boolean isLastClickAr = material.getLocations() == 1;
                if (isLastClickAr) {
                    cameraPresenter.onArCoreMaterialSelected();
                } else {
                    cameraPresenter.onNormalMaterialSelected();
                }
                cameraPresenter.setArCoreMode(isLastClickAr, false);
            }
            // Updates the DIY toggle.
            updateDiyVisibility(material);
        }

        @Override
        public void onPaidMaterialClick(ArMaterial material, int position, RecyclerView.Adapter adapter) {

            // A paid material opens the purchase dialog.
            if (material != null && material.getArMaterialPaidInfoNumber() != -1 && material.getNumber() != -1) {
                selectedMaterial = material;
                pendingPosition = position;

                analyticsSource = "\u81ea\u62cd";
                dialog = ArMaterialDialogFactory.create(ActivityCamera.this, material, adapter, false, analyticsSource);
                // On dismiss the dialog is released and the list reported.
                dialog.setOnDismissListener(dialogInterface -> {
                    dialog.release();
                    if (materialGroupFragment != null && materialGroupFragment.isVisible() && !arSearchShowing) {

                        if (materialGroupFragment.getTabType() == 6) {
                            ArAnalyAgent.reportMaterial(materialGroupFragment.getCurrentGroupId());
                        }
                    }
                });

                // Logs the unlock click.
                dialog.setOnUnlockClickListener(() -> {
                    Analytics.trackPaidMaterialClick(
                            arSearchShowing || materialGroupFragment == null ? 0 : materialGroupFragment.getTabType(),
                            false,
                            cameraPresenter.getCameraParams().getCameraMode() == 2);
                });

                dialog.show();

            }
        }

        @Override
        public void onDiyMaterialSelected(ArDiyMaterial diyMaterial, int index, boolean downloadedByTap) {

            // Logs the click and clears guides.
            reportArDiyShow(diyMaterial, isVideoMode() ? "ardiy_validclick_video" : "ardiy_validclick");

            if (arGuideHelper.isShowing()) {
                tipView.clear();
                arGuideHelper.dismiss(2);
            }
            cameraPresenter.getCameraParams().setArTipType(1);
            cameraPresenter.getCameraParams().setSelectArSearchMaterial(false);
            binding.arBgmButton.setVisibility(View.GONE);
            FrameInflater.hide(binding.arTextStub);
            FrameInflater.hide(binding.arLocationStub);

            // Resets the AR state and applies the DIY material.
            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(diyMaterial);
            resetEffectPanel();
            pauseMaterialGroup();

            cameraViewModel.setTouchMaterial(false);
            cameraPresenter.enableTapFocus(true);
            if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }

        }

        @Override
        public boolean isVideoMode() {
            // Mode 2 counts as video.
            return isSpecialCameraMode();
        }

        @Override
        public void onMontageClick(boolean template) {

            // Made once.
            if (montageController == null) {
                montageController = new MontageResultHandler();
            }

            // Enabled montage with a needed subscription shows a toast; otherwise a request runs,
            // and success resets the camera.
            if (MontageResultHandler.isEnabled()) {
                if (VipUtils.needSubscribe(ActivityCamera.this)) {
                    ToastUtils.show(ActivityCamera.this, 36, "Montage");
                } else {
                    montageController.request(ActivityCamera.this, success -> {
                        if (success) {
                            resetCameraState();
                        }
                    });
                }
            } else {
                // Disabled: reset.
                resetCameraState();
            }

        }

        @Override
        public void onRecommendClick(int type) {
            if (arGroupFragment != null) {
                // Sets the category and opens tab 6.
                arGroupFragment.setCategoryName(type == 1 ? "ARHOT\u5206\u7c7b" : "ARNEW\u5206\u7c7b");
                arGroupFragment.switchTab(6);
            }
        }

        @Override
        public void onDiyMaterialDownloaded(ArDiyMaterial diyMaterial, int index) {}


        private void updateDiyButton(boolean hidden) {
            // Not hidden: the DIY button follows the test and device.
            if (!hidden) {
                binding.diyButton.setVisibility(!AbTestHelper.isInTestGroup(ActivityCamera.this,
                        ABTestDataEnum.DIY_REMOVE_TEST.getCode()) && ArDeviceUtils.isDiyEnabled(ActivityCamera.this) ? View.VISIBLE : View.GONE);
            }
            arModeController.setExpanded(false);
        }

        @Override
        public boolean canApply(ArMaterial material) {
            // The presenter can veto.
            if (!cameraPresenter.canSwitchAr()) {
                return false;
            }
            // While recording, special AR can't swap with normal.
            if (binding.cameraButton.isRecording()) {
                ArMaterial oldData = cameraPresenter.getFilterParams().getArMaterialEntity();
                if (ArUtils.isSpecialAr(material) != ArUtils.isSpecialAr(oldData)) {
                    tipView.showTip(getString(R.string.no_support_swicth_ar), 500, 1000, 300);
                    return false;
                } else {
                    boolean result = cameraPresenter.isRatioSupported(material);
                    if (!result) {
                        String tipText = getResources().getString(R.string.camera_ar_ratio_not_supported);
                        // Ratio 1 shows 3:4, 2 shows 1:1, others 16:9.
                        int ratio = FilterPreferences.getPictureRatio(BaseApplication.getApplication());
                        String ratioText = "16:9";
                        if (ratio == 1) {
                            ratioText = "3:4";
                        } else if (ratio == 2) {
                            ratioText = "1:1";
                        }
                        tipView.showTip(String.format(tipText, ratioText), 500, 1000, 300);
                        return false;
                    }
                }
            }
            // Special AR returns the requirement dialog's result == 0.
            if (ArUtils.isSpecialAr(material) && ArRequirementDialog.shouldShow()) {
                return ArRequirementDialog.show(ActivityCamera.this, true) == 0;
            }
            return true;
        }

        @Override
        public void onGiphyClose() {
            // Stops GIF stickers.
            cameraPresenter.setShowArGiphy(false);
        }

        @Override
        public void onActivityEntranceClick() {
            Analytics.logEvent("ARlist_clk_activity");
            Intent intent = new Intent();
            intent.setClass(ActivityCamera.this, WebActivity.class);
            // The URL is the base (test variant in test), lang, used list and shared flag.
            String arUrl = getString(R.string.travel_ar_h5_introduction);
            String url;
            if (DialogUtils.isTestEnvironment()) {
                url = ActivityCamera.this.getString(R.string.travel_ar_h5_introduction_test);
            } else {
                url = arUrl;
            }
            url += "?lang=" + LanguageUtils.getLanguage(ActivityCamera.this);
            String finalUrl = url + getUseEffectUrl();
            finalUrl += "&shared=" + (ArDeviceUtils.hasShared(ActivityCamera.this) ? "1" : "0");
            intent.putExtra("url", finalUrl);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            ActivityCamera.this.startActivity(intent);
            ActivityTransition.applyOpenTransition(ActivityCamera.this);
        }

        @Override
        public void onSearchClick() {
            // Shows the mask and opens search.
            binding.searchMask.setVisibility(View.VISIBLE);
            showArSearch(false, "");
            Analytics.logEvent("ar_search_clk");
        }

        @Override
        public void onMaterialCancel() {
            // Clears the selection and level bar.
            if (arGroupFragment != null) {
                arGroupFragment.onGroupScrolled(-1);
            }
            cameraPresenter.applyArMaterial(null);
            if (arHelper != null) {
                arHelper.reset();
            }
            if (binding.arTipView != null && binding.arTipView.getVisibility() == View.VISIBLE) {
                binding.arTipView.setVisibility(View.GONE);
            }
        }

        // Appends the ids of the used AR materials 800001..800006 as "&used=[...]".
        private String getUseEffectUrl() {
            int startId = 800001;
            int endId = 800007;
            boolean hasAnyEffect = false;
            for (int i = startId; i < endId; i++) {
                if (ArDeviceUtils.isMaterialUsed((Context) ActivityCamera.this, (long) i)) {
                    hasAnyEffect = true;
                    break;
                }
            }
            // For example, used 800002 and 800005 give "&used=[800002,800005]".
            if (!hasAnyEffect) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("&used=[");
            for (int i = startId; i < endId; i++) {
                if (ArDeviceUtils.isMaterialUsed((Context) ActivityCamera.this, (long) i)) {
                    builder.append(i + ",");
                }
            }
            // Drops the trailing comma.
            builder.deleteCharAt(builder.length() - 1);
            builder.append("]");
            return builder.toString();
        }

        @Override
        public void onArNoneSelected() {
            // Hides GIF and guides; with no AR nothing more happens.
            arModeController.setExpanded(false);
            binding.arHintView.setVisibility(View.GONE);
            binding.arGuideView.setVisibility(View.GONE);
            boolean changed = cameraPresenter.getCameraParams().isShowArGiphy();
            if (changed) {
                cameraPresenter.setShowArGiphy(false);
            }
            if (!cameraPresenter.getFilterParams().isUserAr() && !cameraPresenter.getFilterParams().isUserDiyAr()) {
                return;
            }
            // Clears the AR effect and shows the DIY button.
            clearArEffect(true);
            arHelper.reset();
            arModeController.setExpanded(false);
            binding.diyButton.setVisibility(AbTestHelper.isInTestGroup(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) || !ArDeviceUtils.isDiyEnabled(ActivityCamera.this) || arModeController.getPanelState() != 1 ?
                    View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isDiyPanelHidden() {
            // True when the DIY list is missing, detached or hidden.
            return diyGroupFragment == null ||
                    !diyGroupFragment.isAdded() ||
                    diyGroupFragment.isHidden();
        }

        @Override
        public void onNetworkError() {
            // Mode 2 shows a toast, others a dialog.
            if (!isFinishing()) {
                if (cameraPresenter.getCameraParams() != null && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    ToastUtil.show(ActivityCamera.this, getString(R.string.error_network));
                } else {
                    DialogUtils2.showNetworkError(ActivityCamera.this);
                }
            }
        }

        private void ensureArDialog() {
            // Made once: on dismiss, applies the page material or clears it.
            if (arDialog == null) {
                arDialog = new ArMaterialDownloadDialog(ActivityCamera.this);
                arDialog.setOnDismissListener(dialog -> {
                    logPageImpression();
                    ArMaterial material = materialManager.findArMaterial(arGroupFragment.getPageType());
                    if (material != null && material.getIsDownload() == 1) {
                        if (!isUsingArCore()) {
                            cameraPresenter.applyArMaterial(material);
                            cameraPresenter.updateArEffect();
                            cameraPresenter.updateMakeup();
                            if (!cameraPresenter.getFilterParams().isLastClickAr()) {
                                Filter filter = cameraPresenter.getFilterParams().getFilter();
                                cameraPresenter.setFilter(filter);
                            }
                        }
                    } else {
                        onArNoneSelected();
                    }
                    refreshLayout();
                    if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                        arGroupFragment.onFirstShow();
                    }
                });
            }
        }

        private void logPageImpression() {
            // Logs the impression, plus the new-user one.
            StatisticsReporter.reportEvent(ActivityCamera.this, "selfie_page_impression");
            if (AppPrefs.isNewUser(ActivityCamera.this)) {
                StatisticsReporter.reportEvent(ActivityCamera.this, "new_user_selfie_page_impression");
            }
        }
    }

    /**
     * Face results: the no-face tip.
     */
    class FaceDetectListener implements SimpleFaceView.OnFaceDetectListener {
        ActivityCamera getActivity() {
            return ActivityCamera.this;
        }

        private Runnable showTipTask = new NoFaceTipShowTask(this);
        private Runnable hideTipTask = new NoFaceTipHideTask(this);

        private boolean isPetMaterial() {
            // Pet materials.
            ArMaterial arMaterialEntity = cameraPresenter.getFilterParams().getArMaterialEntity();
            return arMaterialEntity != null && arMaterialEntity.getIsPet() == 1;
        }

        private boolean hasArMaterial() {
            // A material id other than -1 is set.
            return cameraPresenter.getFilterParams().getArMaterialId() != -1;
        }

        // True when an effect is active, no face is found and the camera mode shows the tip.
        private boolean shouldShowFaceTip(List<RectF> list) {
            return (hasArMaterial() || EffectParams.getInstance().isEffectEnabled()) && (list == null || list.size() < 1)
                    && (isPetMaterial() && !cameraPresenter.isPetDetected() || !isPetMaterial())
                    && (cameraPresenter.getCameraParams().getCameraMode() == 0
                    || cameraPresenter.getCameraParams().getCameraMode() == 2)
                    && !cameraPresenter.getFilterParams().isUseArCore();
        }

        @Override
        public void onFaceDetected(List<RectF> list) {
            // Sends faces with the preview area.
            CameraParamsModel model = cameraPresenter.getCameraParams();
            cameraPresenter.updateFaceRects(list, arModeController.getPreviewArea(model.getPictureRatio()));
            // The tasks run on the UI thread.
            if (shouldShowFaceTip(list)) {
                runOnUiThread(showTipTask);
            } else {
                runOnUiThread(hideTipTask);
            }
        }
    }

    /**
     * Effect slider for effect 1 or movie mode.
     */
    class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {

        private void updateProgress(int progress) {
            // Positive values get "+ "; others none, as in "-5".
            String progressStr = progress > 0
                    ? getString(R.string.camera_beauty_progress_tip) + "\n+ " + progress
                    : getString(R.string.camera_beauty_progress_tip) + "\n" + progress;
            tipView.showTip(progressStr, 0, Integer.MAX_VALUE, 0);
            cameraPresenter.setEffectProgress(progress, cameraPresenter.getCameraParams().getCameraMode());
        }

        private void showProgress(int progress) {
            String progressStr = progress > 0
                    ? getString(R.string.camera_beauty_progress_tip) + "\n+ " + progress
                    : getString(R.string.camera_beauty_progress_tip) + "\n" + progress;
            tipView.showTip(progressStr, 0, Integer.MAX_VALUE, 0);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user changes on effect 1 or movie mode.
            if (fromUser && (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParams().getCameraMode() == 3)) {
                updateProgress(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showProgress(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Hides the tip and saves the alpha per filter id.
            tipView.showTip(null, 0, 0, 600);
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                applyMovieFilterProgress(seekBar);
            }
        }

        private void applyMovieFilterProgress(SeekBar seekBar) {
            Filter mFilter;
            // Movie mode uses the movie filter.
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                mFilter = cameraPresenter.getFilterParams().getMovieFilter();
            } else {
                mFilter = cameraPresenter.getFilterParams().getFilter();
            }
            if (mFilter != null) {
                FilterPreferences.saveFilterAlpha(mFilter.getFilterId().intValue(), seekBar.getProgress());
            }
        }

        private void onSeekCancel(SeekBar seekBar) {}
    }


    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Within 3 of 50 snaps: 47 becomes 50, and 46 stays.
                int delta = Math.abs(progress - 50);
                // Snap to the middle value when close to it
                if (delta <= 3) {
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Logs the final value.
            Analytics.logEvent("selfie_brightness_clk", "亮度滑竿值", seekBar.getProgress() + "");
        }
    }

    private class FilterEffectListener implements BeautyFilterEffectNewFragment.FilterEffectCallback {
        @Override
        public void onFilterClick(Filter item, boolean fromUser, boolean repeatClick, boolean openAR, boolean play) {
            // Null is ignored.
            if (item == null) {
                return;
            }
            // Tapping the applied AR filter again is ignored.
            if (openAR && item.equals(cameraPresenter.getFilterParams().getFilter())
                    && cameraPresenter.getFilterParams().isUserAr()
                    && cameraPresenter.getFilterParams().isLastClickAr()) {
                return;
            }

            // Records "8" and the id, so 12 gives "812".
            StatisticsManager.getInstance().record("8" + item.getFilterId());
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = item.getFilterId();
            int oldFilterId = model.getmFilterId();
            int newGroup = item.getGroupNumber();
            int oldGroup = model.getFilterGroupNumber();
            // A change after an AR pick, or a new id or group, applies.
            if (model.isLastClickAr() || oldFilterId != filterId || newGroup != oldGroup) {
                cameraPresenter.selectFilter(item);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                applyFilter(item, play);
                if (fromUser && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    Analytics.logEvent("selfievideo_filter_click", "特效ID", String.valueOf(filterId));
                }
                if (fromUser && cameraPresenter.getCameraParams().getCameraMode() == 0) {
                    reportFilterUse(item, filterId, openAR);
                }
            } else if (repeatClick) {
                applyFilter(item, play);
            }
            // Special filters notify the list.
            if (FilterSelector.isSpecialFilter(item)) {
                if (materialGroupFragment != null) {
                    materialGroupFragment.onFilterApplied();
                }
            }
        }

        @Override
        public void onOpenBeautyPanel() {
            // Opens the effect panel.
            arModeController.showEffectPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager());
            FrameInflater.showView(binding.bottomBarLayout);
            cameraPresenter.setEffectPanelOpen(false);
        }


        @Override
        public void onMakingTypeChanged(int mkingType) {
            // Only a changed type.
            if (cameraPresenter.getFilterParams().getMkingType() != mkingType) {
                cameraPresenter.setMakingType(mkingType);
            }
        }

        @Override
        public void onBeautyValueChanged(int value) {
            cameraPresenter.setBeautyValue(value);
        }

        @Override
        public void onPanelHidden() {

        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {

        }

        @Override
        public void onPanelShown() {

        }

        @Override
        public void onBlurToggled(boolean open) {
            // Toggles blur with a tip.
            cameraPresenter.setBlurEnabled(open);
            int x = DensityUtil.getScreenWidth() / 2;
            DensityUtil.dip2px(80.0F);
            if (open) {
                tipView.showTip(getString(R.string.beauty_submodule_blur_open), 500, 1000, 300);
            } else {
                tipView.showTip(getString(R.string.beauty_submodule_blur_close), 500, 1000, 300);
            }
        }

        @Override
        public void onDarkCornerToggled(boolean open) {
            // Toggles the dark corner with a tip.
            cameraPresenter.setDarkCornerEnabled(open);
            int x = DensityUtil.getScreenWidth() / 2;
            DensityUtil.dip2px(80.0F);
            if (open) {
                tipView.showTip(getString(R.string.beauty_submodule_dark_open), 500, 1000, 300);
            } else {
                tipView.showTip(getString(R.string.beauty_submodule_dark_close), 500, 1000, 300);
            }
        }
    }

    private class CameraStateListener implements CameraStateCallback {

        @Override
        public boolean canSwitchMode() {
            // Mode switch is blocked while busy.
            return !cameraPresenter.isBusy();
        }

        @Override
        public void onModeChanged(@CameraState.Mode int cameraMode, @CameraState.Mode int tabMode, boolean suspendPreview) {
            // Video gets the video icon.
            binding.modeAnimationIcon.setImageResource(
                    tabMode == 2 ? R.drawable.video_animation_icon : R.drawable.camera_animation_icon);
            ActivityCamera.this.cameraMode = cameraMode;
            if (tabMode == 0 && cameraPresenter.getFilterParams() != null) {
                FilterSelector.recordFilterGroup(ActivityCamera.this,
                        cameraPresenter.getFilterParams().getFilterGroupNumber());
            }
            // Video disables the switch button; mode 0 before the camera opens dims it but keeps
            // it enabled.
            if (tabMode == 2) {
                FrameInflater.hideView(binding.captureTipView);
                binding.topBar.switchButton.setSelected(true);
                binding.topBar.switchButton.setAlpha(0.5f);
                binding.topBar.switchButton.setEnabled(false);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(true);
                }
            } else if (tabMode == 0 && !albumOpenable) {
                binding.topBar.switchButton.setSelected(true);
                binding.topBar.switchButton.setAlpha(0.5f);
                binding.topBar.switchButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(false);
                }
            } else {
                binding.topBar.switchButton.setSelected(false);
                binding.topBar.switchButton.setAlpha(1f);
                binding.topBar.switchButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(false);
                }
            }
            // The controller learns the new mode.
            arModeController.onModeChanged(cameraMode, tabMode, isArModeEnabled());
            if (beautyFilterFragment != null) {
                beautyFilterFragment.setCameraMode(tabMode);
            }
            cameraViewModel.getCameraModeData().postValue(tabMode);
            cameraPresenter.switchMode(cameraMode, tabMode);
            // Turns the flash off when needed.
            if (shouldBlockFlash()) {
                cameraPresenter.turnOffFlash();
            }
            // Movie hides the controller.
            if (tabMode == 3) {
                arModeController.setVisible(false);
                hideCameraTip();
            }
            if (tabMode != 0) {
                setTabBarVisible(false);
            } else {
                setTabBarVisible(true);
            }
            // Ends the old page, starts the new one.
            if (cameraMode == 2) {
                Analytics.onPageEnd("selfiepage_video");
            } else if (cameraMode == 0) {
                Analytics.onPageEnd("selfiepage_normal");
            } else if (cameraMode == 3) {
                Analytics.onPageEnd("selfiepage_movie");
            } else if (cameraMode == 1) {
                Analytics.onPageEnd("selfiepage_anime");
            }
            if (tabMode == 2) {
                Analytics.onPageStart("selfiepage_video");
            } else if (tabMode == 0) {
                Analytics.onPageStart("selfiepage_normal");
            } else if (tabMode == 3) {
                Analytics.onPageStart("selfiepage_movie");
            } else if (tabMode == 1) {
                Analytics.onPageStart("selfiepage_anime");
            }
            if (tabMode == 2) {
                Analytics.trackEvent("selfie_video");
            }

            // Movie and mode 1 hide the badge and quick-capture view.
            if (tabMode == 3 || tabMode == 1) {
                FrameInflater.hideView(binding.badgeView);
                FrameInflater.hideView(binding.quickCaptureView);
            } else {
                if (cameraPresenter.shouldShowBadge()) {
                    FrameInflater.showAnimated(binding.badgeView);
                } else {
                    FrameInflater.hideView(binding.badgeView);
                }
                int quickCaptureState = cameraPresenter.getQuickCaptureState();
                if (quickCaptureState == 0) {
                    FrameInflater.hideView(binding.quickCaptureView);
                } else {
                    updateQuickCaptureView(quickCaptureState);
                }
            }
            // Video shows the tip and reschedules its hide.
            if (tabMode == 2) {
                showCameraTip();
                if ((cameraMode == 0) && hideRunnable != null) {
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, 3000);
                }
            }

            // Dress-up buttons show when the photo is ready.
            if (ArUtils.isDressUpMaterial(cameraPresenter.getFilterParams().getArMaterialEntity())
                    && hasMontageDressUp() && ArDeviceUtils.isSupported()) {
                Boolean photoReadyValue = dressUpViewModel.getPhotoReady().getValue();
                boolean isPhotoReady = (photoReadyValue != null && photoReadyValue.booleanValue());
                binding.dressUpButton.setVisibility((isPhotoReady && hasMontageDressUp()) ? View.VISIBLE : View.GONE);

                if (isPhotoReady && MontageAdjustUtil.isAdjustEnabled(BaseApplication.getApplication())) {
                    binding.adjustButton.setVisibility(View.VISIBLE);
                } else {
                    binding.adjustButton.setVisibility(View.GONE);
                }

            } else {
                binding.dressUpButton.setVisibility(View.GONE);
                binding.adjustButton.setVisibility(View.GONE);
            }

            // Switching between photo and video keeps the current state
            if (cameraMode == 2 && tabMode == 0 ||
                    cameraMode == 0 && tabMode == 2) {
                return;
            }
            // Photo or video applies the filter and may show the permission tip.
            if (tabMode == 0 || tabMode == 2) {
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model != null) {
                    Filter filter = model.getFilter();
                    if (!model.isLastClickAr() && filter != null) {
                        applyFilter(filter, true);
                        checkMakeupMode(FilterStatistics.getStatisticsName(filter));
                    }
                }
                if (PermissionUtil.needsRequest() && !FilterPreferences.isPermissionAsked(ActivityCamera.this)
                        && FilterPreferences.shouldShowPermissionTip(ActivityCamera.this)) {
                    DialogUtils.showDialog(ActivityCamera.this, null,
                            getString(R.string.camera_storage_permission_tip),
                            getString(R.string.permission_btn_text),
                            null, null, null, null);
                    FilterPreferences.setShowPermissionTip(ActivityCamera.this, false);
                }
                if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                    arGroupFragment.refreshSelection();
                }
            } else {
                // Logs the movie appearance.
                if (binding.cameraButton.getCaptureMode() == 3 && !isFirstLaunch) {
                    Analytics.trackEvent("movie_appr");
                }
            }
            handleBackPressed();
            // Movie and mode 1 hide the bottom bar.
            if (tabMode == 1 || tabMode == 3) {
                FrameInflater.hideView(binding.bottomBarLayout);
            } else {
                FrameInflater.showView(binding.bottomBarLayout);
            }
            // Leaving movie restores GIF, guides, layout and the saved panel state.
            if (cameraMode == 3) {
                onCameraPreviewReady();
                if (FilterPreferences.getPictureRatio(ActivityCamera.this) != cameraPresenter.getCameraParams().getPictureRatio()) {
                    FilterPreferences.savePictureRatio(ActivityCamera.this, cameraPresenter.getCameraParams().getPictureRatio(), 1);
                }
                if (cameraPresenter.getCameraParams().isShowGiphyBeforeSwitchMode()) {
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(true);
                    cameraPresenter.showArGiphy(true);
                    if (cameraPresenter.getCameraParams().getCameraId() == 0) {
                        cameraPresenter.setEffectsSuspended(false);
                    }
                }
                if (getCameraCallback().getHelpRule() != null) {
                    arGuideHelper.updateGuide(getCameraCallback().getHelpRule(),
                            cameraPresenter.getCameraParams().getPictureRatio());
                }
                arModeController.updateLayout(cameraPresenter.getCameraParams());
                adjustTopMargin();
                cameraViewModel.setArPanelShown(busy);
                cameraPresenter.setEffectsSuspended(!busy && !cameraPresenter.getCameraParams().isShowArGiphy());
                if (orientationHelper != null) {
                    orientationHelper.update(ActivityCamera.this, cameraPresenter.getCameraParams());
                }
                if (tabMode == 2) {
                    binding.hintLayout.setVisibility(View.GONE);
                }
            }
            // Entering movie hides GIF and saves the panel state.
            if (tabMode == 3) {
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.showArGiphy(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(false);
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(true);
                }
                busy = cameraViewModel.isArPanelShown();
                cameraViewModel.setArPanelShown(false);
                cameraPresenter.setEffectsSuspended(true);
                refreshState();
                applyFilter(cameraPresenter.getFilterParams().getMovieFilter(), true);
                restoreCameraMode();
            }
        }
    }

    // ---- The screen's own steps that the pieces call and none of them held ----

    private final List<ArMaterial> recentMaterials = new ArrayList<>();

    /** Redraws what follows the camera's state: the top bar labels, the effect entry, the badge. */
    private void refreshUi() {
        // Each refresh goes through these.
        refreshTopBar();
        updateEffectEntryVisibility();
        updateBeautyBadgeVisibility();
    }

    private void refreshTopBar() {
        // Ratio 1 counts as 3:4.
        boolean threeFour = cameraPresenter.getCameraParams().getPictureRatio() == 1;
        updateFlashLabel(threeFour);
        updateTimerLabel(threeFour);
        updateRatioIcon(threeFour);
    }

    private void updateRatioIcon(boolean threeFour) {
        binding.topBar.ratioLabel.setText(threeFour ? R.string.if_screen_3_4 : R.string.if_screen_1_1);
    }

    private void updateRatioViews(boolean threeFour) {
        updateRatioIcon(threeFour);
    }

    private void updateRatioLayout(boolean threeFour) {
        refreshLayout();
    }

    /** AR works on this device and outside the ID-photo mode. */
    private boolean isArEnabled() {
        return isMaterialSupported() && !AppPrefs.isIdPhotoMode();
    }

    private boolean isArModeEnabled() {
        return isArEnabled() && arModeActive;
    }

    private void showArPanel(boolean show) {
        arPanelShown = show;
        if (show) {
            FrameInflater.showAnimated(binding.arPanelView);
        } else {
            FrameInflater.hide(binding.arPanelView);
        }
    }

    private void switchPanel(int tab) {
        switchTab(tab, false);
    }

    /** The GIF entrance, shown only where AR is. */
    private void setGiphyVisible(boolean visible) {
        binding.giphyEntrance.setVisibility(visible && isArEnabled() ? View.VISIBLE : View.GONE);
    }

    private void showGiphyPanel(boolean visible) {
        setGiphyVisible(visible);
    }

    /** The GIF sticker layer over the preview. */
    private void setArGiphyVisible(boolean visible) {
        binding.giphyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The shutter's controls and the mode bar (which the ID-photo mode never shows). */
    void setControlsVisible(boolean visible) {
        // The mode bar stays hidden in ID-photo mode.
        binding.bottomControls.cameraControlLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.captureModeBar.setVisibility(visible && !AppPrefs.isIdPhotoMode() ? View.VISIBLE : View.GONE);
    }

    private void showCameraControls(boolean visible) {
        setControlsVisible(visible);
    }

    private void showCameraPanel(boolean visible) {
        setControlsVisible(visible);
    }

    private void showBottomPanel(boolean visible) {
        setControlsVisible(visible);
    }

    private void setPanelVisible(boolean visible) {
        setControlsVisible(visible);
    }

    private void setLayoutVisible(boolean visible) {
        setControlsVisible(visible);
    }

    /** Closes what floats over the preview (the filter popup and name), never the screen. */
    private void handleBackPressed() {
        // Closes the popup, then the name.
        closeFilterPopup();
        if (filterController != null) {
            filterController.dismiss();
        }
    }

    private void handleBackPressedClick() {
        handleBackPressed();
    }

    /** Closes the open bottom panel and brings the controls back. */
    private void hidePanels(boolean fromDeleteDialog) {
        // Closes the popup and the open panel.
        handleBackPressed();
        if (arModeController.isPanelShown()) {
            arModeController.hidePanel();
            setControlsVisible(true);
        }
    }

    private void hidePanels() {
        hidePanels(false);
    }

    private void hideArMaterialPanel() {
        hidePanels(false);
    }

    void exitCamera(boolean fromDeleteDialog) {
        // Finishes the screen.
        finish();
    }

    /** The location overlay of an AR material with locations; a tap opens the location search. */
    private void showLocationView(int locations) {
        // A tap opens the location search.
        FrameInflater.show(binding.locationEntityView);
        binding.locationEntityView.getView().setOnClickListener(this);
    }

    /** The filter panel follows the filter just named. */
    private void updateFilterPanel() {
        updateFilterData();
    }

    void updateMovingAverageState() {
        // Shown while active.
        binding.movingAverageContainer.setVisibility(MovingAverageState.isActive() ? View.VISIBLE : View.GONE);
    }

    private void initArGroupFragment() {
        // Applies the group fragment.
        createGroupFragment();
        if (arGroupFragment != null) {
            arModeController.applyGroupFragment(arGroupFragment);
        }
    }

    private void initMakeupFragment() {
        // Reuses a restored fragment.
        if (makeupFragment == null) {
            makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
        }
        if (makeupFragment == null) {
            makeupFragment = new MakeupFragment();
        }
    }

    private void initMovingAverageFragment() {
        showMovingAverageFragment();
    }

    private void onCameraToggleClicked() {
        switchCameraLens();
    }

    /** The bottom area reaches from the shutter's top to the screen's bottom. */
    private void updateLayoutByCameraButton() {
        // Screen 2340 and y 1900 give 440; zero or less is skipped.
        int height = CameraState.getScreenHeight() - cameraPresenter.getCameraParams().getCameraButtonLocation();
        if (height > 0) {
            LayoutUtil.setHeight(binding.bottomLayout, height);
        }
    }

    /** The side buttons open the filter (tab 1) or the beauty (tab 2) panel. */
    private void onCameraSideOptionClicked(boolean filter, boolean fromUser) {
        // Filter is tab 1, beauty tab 2.
        selectTab(filter ? 1 : 2);
    }

    private void showVipDialog() {
        showSubscribePrompt();
    }

    /** At the lowest volume the AR music goes off (volume up turns it on). */
    private void handleVolumeDown() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (cameraPresenter.getFilterParams().isArBgmOpen() && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1) {
            binding.arBgmSwitch.setChecked(false);
        }
    }

    private void handleIntentResult(int requestCode, Intent data) {
        handleActivityResult(requestCode, data);
    }

    private void handleSelectResult(int requestCode, int resultCode) {
        onMaterialResult(requestCode, resultCode);
    }

    private void setFilterTab(int tab) {
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            beautyFilterFragment.setCurrentTab(tab);
        }
        cameraPresenter.setSelectedTab(tab);
    }

    private void updateTabState(int position) {
        FilterPreferences.setSelectedTab(position);
        cameraPresenter.setSelectedTab(position);
    }

    private void showSettingsMenu(View anchor) {
        showFilterPopup(anchor, cameraPresenter.getCameraParams());
    }

    /** The album opens once the camera has reported it open. */
    private void openAlbum(int mode) {
        // Needs albumOpenable.
        if (albumOpenable) {
            reportEnterMode(mode);
        }
    }

    /** The camera and microphone are asked for before the camera opens. */
    private void checkLdPermission() {
        List<String> missing = new ArrayList<>();
        // Requests missing permissions with code 1.
        for (String permission : new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    private boolean shouldSkipArRefresh() {
        // While capturing or with the dialog showing.
        return CameraState.isCapturing || dialog != null && dialog.isShowing();
    }

    /** The moving-average preview goes once its mode has ended. */
    private void stopPreviewFragment() {
        // Removed when inactive.
        if (movingAverageFragment != null && movingAverageFragment.isAdded() && !MovingAverageState.isActive()) {
            getSupportFragmentManager().beginTransaction().remove(movingAverageFragment).commitAllowingStateLoss();
        }
    }

    /** Back on the screen with no panel open, the effect panel counts as closed. */
    private void stopBeautyFilterEffect() {
        // No panel: the effect panel counts as closed.
        if (!arModeController.isPanelShown()) {
            cameraPresenter.setEffectPanelOpen(false);
        }
    }

    private int getArModeState() {
        return getArPanelState();
    }

    private int getArStatus() {
        return getArPanelState();
    }

    /** The bottom panel's mode (9: AR search). */
    private int getArLayoutState() {
        return arModeController.getMode();
    }

    private int getCurrentArTab() {
        return getArLayoutState();
    }

    private void updateEntranceVisibility() {
        updateEffectEntryVisibility();
        updateMontageButton();
    }

    /** The first start is over once the camera is ready. */
    private void finishStartup() {
        // Clears the startup flags.
        isFirstLaunch = false;
        firstResume = false;
        needHandProtocol = false;
    }

    private void applyMovieEntity(WebEntity entity) {
        applyWebEntityFilter(entity);
    }

    private void refreshPreviewLayout() {
        refreshLayout();
    }

    void refreshLayout() {
        // Margin, then layout.
        adjustTopMargin();
        arModeController.updateLayout(cameraPresenter.getCameraParams());
    }

    private void showArBottomBar() {
        setTabBarVisible(true);
    }

    private void setTabBarVisible(boolean visible) {
        // Shows or hides the tab bar.
        binding.arTabBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void hideArTips() {
        // Hides the AR tips.
        binding.arTipView.setVisibility(View.GONE);
        FrameInflater.hide(binding.arTipStub);
        tipView.hideTip();
    }

    private void refreshArIndicator() {
        binding.indicatorBarView.invalidate();
    }

    private void refreshBeautyButton() {
        updateBeautyBadgeVisibility();
    }

    private BaseArGroupFragment getArPanelAdapter() {
        // Builds the fragment if missing.
        if (arGroupFragment == null) {
            createGroupFragment();
        }
        return arGroupFragment;
    }

    void refreshArPanel() {
        // Refreshes the list and controller.
        if (arGroupFragment != null && arGroupFragment.isAdded()) {
            arGroupFragment.refresh();
        }
        arModeController.refresh();
    }

    private void showSearchBar(boolean show) {
        // Shows the keyword view and mask.
        binding.keywordSearchView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.searchMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void selectArGroup(int groupId, boolean fromLink) {
        // Opens the group.
        getMaterialGroupFragment().onGroupPicked(groupId);
    }

    private void readCameraMode() {
        cameraMode = cameraPresenter.getCameraParams().getCameraMode();
    }

    /** The filter's name under the preview; null fades it out. */
    private void setFilterHint(String hint) {
        // Null fades out.
        filterTipView.showTip(hint, 0, 1000, 300);
    }

    private void setPanelState(boolean expanded, boolean animate) {
        // Only the top toggle.
        binding.topToggle.setChecked(expanded);
    }

    /** A recording can't go on past its length: the shutter follows whether it still may. */
    private void checkRecordLimit() {
        // Disabled only while recording past its limit.
        binding.cameraButton.setEnabled(!cameraPresenter.isRecording() || cameraPresenter.canRecord());
    }

    /** The AR materials used lately, newest last. */
    private List<ArMaterial> getRecentMaterialHelper() {
        // remove(null) drops at most one null.
        recentMaterials.remove(null);
        return recentMaterials;
    }

    private void setQbVisible(boolean visible) {
        if (visible) {
            FrameInflater.showView(binding.quickCaptureView);
        } else {
            FrameInflater.hideView(binding.quickCaptureView);
        }
    }

    private void updateQuickCaptureView(int state) {
        // State 1 is selected.
        setQbVisible(true);
        binding.quickCaptureView.setSelected(state == 1);
    }

    private void showArMaterialFragment() {
        if (arGroupFragment == null) {
            createGroupFragment();
        }
    }

    /** AR search needs the materials and the network. */
    private boolean isArSearchAvailable() {
        // Needs AR support and a network.
        return isMaterialSupported() && NetworkUtils.isConnected(this);
    }

    private void hidePanelTips() {
        tipView.hideTip();
        hintView.hideTip();
        filterTipView.hideTip();
    }

    private void hideMontageEntry() {
        binding.montageEntryButton.setVisibility(View.GONE);
    }

    /** The montage's loading was cancelled: the dress-up is dropped. */
    private void cancelMontage() {
        // Clears processing and resets the dress-up.
        CameraState.montageProcessing = false;
        dismissMontageDialog();
        dressUpViewModel.resetDressUp();
    }

    private void hideBeautyTip() {
        hintView.hideTip();
    }

    private void hideFocusView() {
        binding.focusView.reset();
    }

    private void updateCaptureButton() {
        // Disabled while capturing.
        binding.cameraButton.setEnabled(!CameraState.isCapturing);
    }

    private void refreshCaptureUi() {
        updateCaptureButton();
        refreshTopBar();
    }

    /** State 1 recording, 2 paused. */
    private void updateRecordIndicator(int state) {
        FrameInflater.showView(binding.recordIndicatorView);
        binding.recordIndicatorView.setSelected(state == 1);
    }

    /** Logs an entry click with where the camera was opened from. */
    private void buildStatMap(String tag) {
        Map<String, String> map = new HashMap<>(2);
        // The source is deeplink or normal.
        map.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
        Analytics.logEvent(tag, map);
    }

    private void resetEffectPanel() {
        // Refreshes the effects and hides the level bar.
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            beautyFilterFragment.refreshEffects();
        }
        arHelper.hide();
    }

    private void stopArSearchFragment() {
        // Resets the search.
        if (arSearchFragment != null && arSearchFragment.isAdded()) {
            arSearchFragment.resetSearch();
        }
    }

    private void clearArEffect(boolean refresh) {
        // refresh also updates the filter data.
        cameraPresenter.clearArEffects();
        if (refresh) {
            updateFilterData();
        }
    }

    /** Movie mode's preview is up: its effect panel is made ready. */
    private void onCameraPreviewReady() {
        if (movieEffectFragment == null) {
            // Builds the movie panel.
            showMovieEffectFragment();
        }
    }

    /** With the segment model on the device the check ends at once; else it is offered for download. */
    private void checkNetworkAndDownload(Activity activity, FilterDownloadChecker.DownloadCallback checker, String tag, int cameraMode) {
        // With the model present, the callback runs with no filter and not cleared.
        if (ImageSegmentExecutor.getInstance().isDownloaded(1)) {
            checker.onComplete(null, false);
        } else {
            checkSegmentDownload(activity, checker, null, cameraMode);
        }
    }

    private void onArMaterialItemClick(ArMaterial material, int position) {
        // Applies and logs.
        applyAndReportMaterial(material, position);
    }

    /** The location sticker's entry over the preview. */
    private void showArLocationHint(int locations) {
        FrameInflater.show(binding.arLocationStub);
        // A tap opens the location search.
        binding.arLocationStub.getRoot().setOnClickListener(this);
    }

    /** A swipe to another movie filter shows its name. */
    private void onMovieFilterChanged(Filter filter, boolean isSwipe) {
        // Shows the name for 1000 ms.
        tipView.showTip(filter.getName(), 0, 0, 1000);
    }
}
