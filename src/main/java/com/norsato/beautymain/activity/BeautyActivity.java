/*
 * Hosts a photo beauty editor. It finds the image to edit, either from an extra or from an
 * external VIEW, EDIT, SEND or custom edit intent, starts the native engine and hands loading to a
 * background InitDataTask. The tab fragments and the face hot-area view call the on...Selected
 * methods, which build a Bundle with createArgs and open one module fragment at a time under
 * SUBMODULE_PAGE_TAG. Undo, redo and compare read their state from the FaceEditManager in
 * imageEditor and stay locked until loading ends. Saving runs SavePicTask or opens the share
 * fragment, while collectSaveStatistics flattens the editor's step stack into analytics values.
 */
package com.norsato.beautymain.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.action.Action;
import com.action.ActionPremium2;
import com.config.GetData;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.aa.Analytic;
import com.norsato.beautymain.data.ArSessionConfig;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.fragment.AIEnhanceFragment;
import com.norsato.beautymain.fragment.AREffectFragment;
import com.norsato.beautymain.fragment.AcneFragment;
import com.norsato.beautymain.fragment.AdjustFragment;
import com.norsato.beautymain.fragment.AiBeautyFragment;
import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.fragment.BeautyFilterEffectsFragment;
import com.norsato.beautymain.fragment.BeautySubmoduleTabFragment;
import com.norsato.beautymain.fragment.CompensationFragment;
import com.norsato.beautymain.fragment.CountouringFragment;
import com.norsato.beautymain.fragment.CropFragment;
import com.norsato.beautymain.fragment.CropRotateFragment;
import com.norsato.beautymain.fragment.DarkCirclesFragment;
import com.norsato.beautymain.fragment.DefinitionFragment;
import com.norsato.beautymain.fragment.DispersionFragment;
import com.norsato.beautymain.fragment.EnhanceFragment;
import com.norsato.beautymain.fragment.EyesBrightenFragment;
import com.norsato.beautymain.fragment.EyesEnlargeFragment;
import com.norsato.beautymain.fragment.FillLightFragment;
import com.norsato.beautymain.fragment.HalationFragment;
import com.norsato.beautymain.fragment.HighLightFragment;
import com.norsato.beautymain.fragment.NarrowNoseFragment;
import com.norsato.beautymain.fragment.NewTonesFragment;
import com.norsato.beautymain.fragment.OnBeautyFunctionListener;
import com.norsato.beautymain.fragment.ParticleFragment;
import com.norsato.beautymain.fragment.RelightFragment;
import com.norsato.beautymain.fragment.RemoldFragment;
import com.norsato.beautymain.fragment.RemoveWrinkleFragment;
import com.norsato.beautymain.fragment.RotateFragment;
import com.norsato.beautymain.fragment.SimpleBeautyFragment;
import com.norsato.beautymain.fragment.SimpleBeautyGLFragment;
import com.norsato.beautymain.fragment.SlimFragment;
import com.norsato.beautymain.fragment.SmoothFragment;
import com.norsato.beautymain.fragment.SoftFocusFragment;
import com.norsato.beautymain.fragment.TeethWhitenFragment;
import com.norsato.beautymain.fragment.TonesFragment;
import com.norsato.beautymain.fragment.elimination.EliminationPenFragment;
import com.norsato.beautymain.fragment.eye.BeautyEyeFragment;
import com.norsato.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.norsato.beautymain.fragment.skin.BeautySkinFragment;
import com.norsato.beautymain.frame.FrameFragment;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.ImageStack;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeEngine;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.MaterialManager;
import com.norsato.beautymain.utils.OnlineMaterialManager;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.viewmodel.BeautyMainViewModel;
import com.norsato.beautymain.widget.BeautyTipsAnimatorView;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.materialmanager.ArMaterialLoader;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.push.PushDialog;
import com.norsato.util.AppInstallUtil;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.PermissionUtil;
import com.norsato.util.SettingsUtil;
import com.norsato.util.StorageUtil;
import com.norsato.util.TaskExecutor;
import com.norsato.util.TimeCounter;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontRadioButton;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.dialog.ScoreDialog;
import com.elrovio.camera.beauty.BeautyImage;
import com.elrovio.camera.beauty.BeautyRenderManager;
import com.elrovio.camera.beauty.CameraSessionManager;
import com.elrovio.camera.dialog.StickerPreviewDialog;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.dialog.DialogDisperse;
import com.dialog.DialogEnhance;
import com.dialog.DialogPremium;
import com.dialog.DialogRelight;
import com.dialog.DialogRemoveAds;
import com.dialog.DialogRemover;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.feedback.util.DateFormatUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseShareFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.ImageShareNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.helper.score.ScorePrefs;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.helper.stats.EditStats;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AppStatusUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntityManager;

import framework.common.face.control.FaceAreaController;
import app.common.prefs.TrialQuota;
import app.common.prefs.AppPrefs;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.MaterialChecker;
import app.common.prefs.MosaicState;
import app.common.prefs.ShareAdPrefs;
import app.common.prefs.VipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives callbacks from four sources: the submodule tab fragments (tab opened or closed),
 * OnBeautyFunctionListener (each on...Selected entry that opens an editing module), view clicks
 * through onClick, and the share page through onShareDismiss.
 */
public class BeautyActivity extends BaseActivity
        implements BeautySubmoduleTabFragment.OnBeautyTabMenuClickListener, OnBeautyFunctionListener,
        View.OnClickListener, BaseShareFragment.OnShareListener {

    //请求权限
    private static final int REQUEST_STORAGE_PERMISSION = 0x01;
    //请求fragment权限
    public static final int REQUEST_FRAGMENT_PERMISSION = 0x02;

    /**
     * Of the EXTRA_TO_* keys, this class reads only EXTRA_TO_EDIT_KEY, in bindViews, where true
     * starts on the base edit tab and anything else on the advance tab.
     */
    public static final String EXTRA_TO_SCRAWL_KEY = "EXTRA_TO_SCRAWL";
    public static final String EXTRA_TO_RESHAPE_KEY = "EXTRA_TO_RESHAPE";
    public static final String EXTRA_TO_RELIGHT_KEY = "EXTRA_TO_RELIGHT";
    public static final String EXTRA_TO_ENHANCE_KEY = "EXTRA_TO_ENHANCE";
    public static final String EXTRA_TO_EDIT_KEY = "EXTRA_TO_EDIT";
    public static final String EXTRA_TO_FILTER_KEY = "EXTRA_TO_FILTER";

    /**
     * Bundle key under which onSaveInstanceState stores the editor's ImageStack. The
     * savedInstanceState that carries it reaches initEditor and then InitDataTask.
     */
    private static final String IMAGE_STACK_KEY = "IMAGE_STACK";

    public static final String TAG = "MainActivityBeauty";
    public static final String MAIN_ACTIVITY_TAG = "MainActivityBeauty";
    public static final String OPERATOR_MENU_HEIGHT_KEY = "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT";
    public static final String IS_FROM_CAPTURE_KEY = "IS_FROM_CAPTURE";
    public static final String BASE_EDIT_TAG = "BEAUTY_BASE_EDIT_TAG";
    public static final String ADVANCE_EDIT_TAG = "BEAUTY_ADVANCE_EDIT_TAG";

    /**
     * One tag is shared by every editing module fragment, whichever of openModule,
     * showModuleWithContrast or showSubmodule added it. findFragmentByTag with it returns the
     * current module after recreation in initEditor, lets openModule reuse a fragment, and finds
     * the filter page in onNewIntent.
     */
    private static final String SUBMODULE_PAGE_TAG = "BEAUTY_SUBMODULE_PAGE_TAG";
    public static final String EDIT_INTENT_ACTION = "com.drarerix.beauty.camera.plus.makeup.photo.editor.intent.action.EDIT";

    // Where the editor was opened from.
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";
    /**
     * Values of the EXTRA_FROM_KEY extra, copied into fromSource in onCreate. FROM_SAVE_SHARE and
     * FROM_CONFIRM_PAGE make showModule compute a false contrast flag and pick their own source
     * label in the analytics maps. Any other value, including FROM_ALBUM and the default 0, falls
     * to the last source label.
     */
    public static final int FROM_SAVE_SHARE = 1;
    public static final int FROM_ALBUM = 2;
    public static final int FROM_CONFIRM_PAGE = 39;
    public static final String CAMERA_MODE_KEY = "CAMERA_MODE";

    /**
     * Task type and tag that initSegmentation passes to ImageSegmentExecutor.init.
     */
    public static final int SEGMENT_TASK_TYPE = 9;
    public static final String SOFT_FOCUS_MAIN_TAG = "SOFT_FOCUS_BEAUTY_MAIN";

    public static final String EXTRA_FROM_HOME_VALUE = "EXTRA_FROM_HOME";
    public static final String EXTRA_FROM_SHARE_VALUE = "EXTRA_FROM_SHARE";

    //tips动画偏移坐标
    private static final int TIPS_MARGIN_X = 110;
    /**
     * Passed to ViewUtils.layoutTabContainer in bindViews together with the value b_2.b returns
     * for 50f and the image dimensions read for imagePath.
     */
    private static final int TIPS_MARGIN_Y = 120;

    // The path of the image to be edited.
    public static final String EXTRA_IMAGE_PATH_KEY = "EXTRA_IMAGE_PATH";

    /**
     * Static reference to the live activity, set in onCreate and read through getInstance.
     * onDestroy clears it only while it still points at this instance, so a newer activity created
     * before the old one is destroyed keeps its own reference.
     */
    private static BeautyActivity INSTANCE;

    /**
     * Created in setupViewModel. Its LiveData streams drive material loading, AR fragment display,
     * the reward-ad flow and the share page, and it is also added as a lifecycle observer.
     */
    BeautyMainViewModel viewModel;
    private View tipsOverlay;
    private AnimatorSet clickTipAnimatorSet;
    private boolean isFromCapture;
    boolean reportEnabled;
    IconFrontRadioButton baseEditButton;
    /**
     * Started as the last step of onCreate. collectSaveStatistics reports its elapsed milliseconds
     * divided by 1000 as whole seconds, so 65400 ms becomes "65".
     */
    private TimeCounter editTimer;
    IconFrontRadioButton advanceEditButton;
    IconFrontRadioButton beautifyButton;
    /**
     * Both tab fragments live in fl_beauty_tab_contaner and are found by BASE_EDIT_TAG and
     * ADVANCE_EDIT_TAG. A recreated activity therefore reuses the instances the FragmentManager
     * restored instead of adding a second copy.
     */
    BeautySubmoduleTabFragment baseTabFragment;
    BeautySubmoduleTabFragment advanceTabFragment;
    private BaseShareFragment shareFragment;
    /**
     * The editing module on screen, or null when only the tabs show. Back presses, activity
     * results and REQUEST_FRAGMENT_PERMISSION results are forwarded to it, and
     * removeModuleFragment resets it to null.
     */
    BaseBeautyModuleFragment currentModuleFragment;
    /**
     * Null-checked by most callers before use. showArFragment, collectSaveStatistics, saveAndShare
     * and the no-AR share observer dereference it directly, so they may run only once it is set.
     */
    FaceEditManager imageEditor;
    MTGLSurfaceView glSurfaceView;
    FaceHotAreaView faceHotAreaView;
    LottieAnimationView fingerAnimationView;
    LottieAnimationView clickAnimationView;
    TextView clickTipsView;
    private TextView clickFunctionTip;
    //点哪调哪
    FaceAreaController faceController;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton exitButton;
    private ImageButton saveButton;
    private ImageButton contrastButton;
    TextView advanceEditLabel;
    TextView advanceBeautyLabel;
    TextView advanceEffectLabel;
    TextView beautifyLabel;
    /**
     * Visible while a module or submodule tab covers the page and gone when the tabs are back in
     * front. setCatchClickVisible drives it from every open and close path.
     */
    private View catchClickView;
    private IconFrontView filterEffectView;
    ViewStub helpTipStub;
    BeautyTipsAnimatorView helpTipAnimator;
    private View shareMaskView;
    /**
     * Set equal to imagePath near the end of onCreate. saveImage replaces it with a new PathUtils
     * path only when the image was edited, so an unedited save hands the source path to the share
     * page.
     */
    String savePicPath;
    Uri savePicUri;
    private boolean started;
    WebEntity webEntity;
    /**
     * Kept so that onRequestPermissionsResult can give initEditor the same savedInstanceState when
     * the storage permission is granted after onCreate has returned.
     */
    private Bundle savedBundle;
    /**
     * True from showShareFragment until onShareDismiss. onClick ignores every click while it is
     * set, and onResume clears pendingResume only while it is false.
     */
    private boolean shareShowing;
    String imagePath = null;
    String statisticsUuid = "";
    /**
     * Read from EXTRA_FROM_KEY in onCreate, defaulting to 0. It selects source labels for
     * analytics and the contrast flag in showModule, and it is forwarded to the share fragment as
     * EXTRA_BEAUTY_MAIN_FROM.
     */
    int fromSource = 0;
    /**
     * Held false while bindViews checks the starting radio button, then set back to true.
     */
    boolean tabListenerEnabled = true;
    /**
     * reportAnalytics builds nothing while this is true. onResume resets it to false as soon as no
     * share page is showing.
     */
    boolean pendingResume = false;
    boolean resetOnSave = false;
    protected LoadingDialog loadingDialog = null;
    /**
     * Read from ShareAdPrefs in onCreate. A negative value means shouldShowShareAd and
     * onShareDismiss do no share counting.
     */
    private int shareLimit = -1;
    /**
     * Decided in onCreate and false for VIP users. When false, shouldShowShareAd neither reads nor
     * updates the stored share count.
     */
    private boolean shareLimitEnabled = false;
    /**
     * Keyed by filter group number. markAnalyticsGroups sets an entry to true for each paid group
     * it finds in the analytics step queue before an edited save.
     */
    SparseBooleanArray groupSeen = new SparseBooleanArray();
    /**
     * Carries only the delayed events posted by postDelayedEdit. Because it is a separate handler,
     * its removeCallbacksAndMessages(null) cannot drop the clickFunctionTip hide posted on
     * delayHandler.
     */
    private Handler mHandler = new Handler();
    boolean helpTipShown = false;
    private Handler delayHandler = new Handler();
    /**
     * Set on the face-area click path: true for areas 1 and 6 and for new-style eyes in
     * openEyeEnlarge, false for the other areas. While it is true, onUndoAll skips restoring the
     * rest position.
     */
    private boolean skinModeEnabled = false;
    /**
     * Becomes true once setClickTipVisible hides the tip. From then on updateClickTips always
     * takes its animated branch.
     */
    private boolean tipsDismissed = false;
    /**
     * False while a module or submodule tab is open. moveClickAnimation does nothing unless it is
     * true, and removeModuleFragment sets it back.
     */
    private boolean tabVisible = true;
    /**
     * Set by lockControls until the editor's load ends (InitDataTask clears it).
     * updateUndoRedoState returns early while it is true.
     */
    boolean controlsLocked = false;
    /**
     * One listener instance is shared by the base edit, advance edit and beautify radio buttons,
     * which bindViews attaches.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new TabCheckedChangeListener(this);
    /**
     * Posted on faceHotAreaView elsewhere. stopFingerAnimation removes it from that view's queue,
     * so a pending finger guide never starts after a module opens.
     */
    Runnable tipRunnable = new FingerGuideRunnable(this);

    /**
     * Clears the guide-dialog flag in DeviceCheck immediately after showing the dialog. The two
     * false arguments are passed to showGuideDialog unchanged.
     */
    final void showStartupDialog() {
        DialogUtils2.showGuideDialog(this, R.layout.dialog_beauty_startup_guide,
                false, false, new StartupDialogListener(this));
        DeviceCheck.setGuideDialogEnabled(this, false);
    }

    /**
     * Show Tips
     */
    final void addTipsOverlay() {
        // The overlay is inflated without a parent and then added to rl_beauty_main_root, so each
        // call adds one more overlay view. A tap anywhere on it hides it, and onKeyDown also hides
        // it on back.
        LayoutInflater inflater = LayoutInflater.from(this);
        tipsOverlay = inflater
                .inflate(R.layout.layout_beauty_v1_tips, null, false);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rl_beauty_main_root);
        rootView.addView(tipsOverlay);
        tipsOverlay.setOnClickListener(view ->
                tipsOverlay.setVisibility(View.GONE));
        View tipsEdit = tipsOverlay.findViewById(R.id.iv_tips_edit);
        // Tapping the edit icon calls performClick on the base edit button, which checks that tab
        // through the normal listener, and then hides the overlay.
        tipsEdit.setOnClickListener(view -> {
            baseEditButton.performClick();
            tipsOverlay.setVisibility(View.GONE);
        });
    }

    private void showWaitingDialog() {
        // The dialog is created once and reused. The isShowing check stops repeated save taps from
        // calling show twice, and finish sets the field back to null after dismissing it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setStyle(R.style.waitingDialog)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void updateClickTips() {
        // When the click guide is enabled and the tip was never dismissed, the tip becomes visible
        // only if a face was found. Otherwise the faded-in animated tip from setClickTipVisible is
        // used. Both branches post to the UI thread because callers may run off it.
        if (!tipsDismissed && DeviceCheck.isClickGuideEnabled(this)) {
            if (imageEditor != null && imageEditor.hasFace()) {
                runOnUiThread(() -> clickTipsView.setVisibility(imageEditor.hasFace() ? View.VISIBLE : View.GONE));
            }
        } else {
            if (imageEditor != null && imageEditor.hasFace()) {
                runOnUiThread(() -> {
                    setClickTipVisible(clickTipsView, true);
                });
            }
        }
    }

    //首次美型动画
    final void inflateHelpTip() {
        // A ViewStub can be inflated only once, so this may run at most once per activity.
        // onKeyDown later hides the stub and drops helpTipAnimator but keeps helpTipStub, so the
        // null check here does not prevent a second inflate.
        if (helpTipStub != null) {
            helpTipStub.inflate();
            helpTipAnimator = (BeautyTipsAnimatorView) findViewById(R.id.btav_beauty_help_tip_animator);
            helpTipAnimator.startTipAnimation();
            helpTipAnimator.setOnClickListener(new HelpTipClickListener(this));
        }
    }

    final void stopFingerAnimation() {
        // Removing tipRunnable first stops a queued finger guide from starting after the visible
        // animation is cancelled. Re-enabling the hot area's own click animation hands feedback
        // back to that view.
        faceHotAreaView.removeCallbacks(tipRunnable);
        faceHotAreaView.setClickAnimationEnable(true);

        fingerAnimationView.cancelAnimation();
        fingerAnimationView.setVisibility(View.GONE);
    }

    private void addPictureAfterResult() {
        // Runs after a requestCode 46 RESULT_OK in onActivityResult. The dialog cannot be
        // cancelled, so the user waits until AddPicTask, which receives the dialog, finishes.
        if (imageEditor == null) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
                .setCanceledOnTouchOutside(false).create();
        dialog.show();
        TaskExecutor.execute(new AddPicTask(this, "BeautifyAddPicTask", dialog));
    }

    private void showBottomButtons() {
        // This is the only path that brings the buttons back. refreshControls runs right after it
        // in removeModuleFragment and reapplies the visibility rules of updateUndoRedoState.
        exitButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        contrastButton.setVisibility(View.VISIBLE);
    }

    private void initSegmentation() {
        //人像抠图是否初始化
        if (!ImageSegmentExecutor.isInitialized()) {
            // Initialisation happens only when ImageSegmentExecutor is not yet initialised and
            // both c_2.a and c_2.e return true for the application context. The nested ifs mean
            // c_2.e is not called when c_2.a returns false.
            if (com.meitu.library.h.e.c_2.a(getApplicationContext()))
                if (com.meitu.library.h.e.c_2.e(getApplicationContext())) {
                    ImageSegmentExecutor.getInstance().init(SEGMENT_TASK_TYPE, SOFT_FOCUS_MAIN_TAG);
                }
        }
    }

    private void hideBottomButtons() {
        // Called whenever a module or the filter page covers the screen, and by initEditor when a
        // restored module is found.
        exitButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        contrastButton.setVisibility(View.GONE);
    }

    final void dismissWaitingDialog() {
        // Reads the field into a local before the null and isShowing checks, then dismisses
        // through the field.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void onExitRequested() {
        if (imageEditor != null) {
            // The discard dialog appears only when isEdited is true and isUnchanged is false. A
            // null editor, for example when the storage permission was refused, exits at once.
            if (imageEditor.isEdited() && !imageEditor.isUnchanged()) {
                DialogUtils2.showExitConfirmDialog(this,
                        getString(R.string.beauty_discard_edits),
                        new ExitConfirmListener(this));
            } else {
                exitEditor();
            }
        } else {
            exitEditor();
        }
    }

    final void exitEditor() {
        // Releases the process-wide filter helper and camera session and clears dialog caches
        // before finish. The same five unlock flags are also cleared in saveImage, while onCreate
        // clears three of them and onDestroy two.
        FilterHelperFactory.getInstance().release(getApplicationContext());
        CameraSessionManager.getInstance().release();

        DialogUtils.clearCache(getApplicationContext());
        DeviceCheck.setRewardAdPending(this, false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover", false);
        finish();
    }

    final void preloadMaterials() {
        // Preloads materials only when AppStatusUtil reports availability and DeviceCheck says no
        // preload has happened yet. Each of the two steps is skipped independently.
        if (AppStatusUtil.isAvailable(this) && !DeviceCheck.isMaterialPreloaded(this)) {
            MaterialManager.getInstance().preload(this);
        }
        // the shipped filters are unpacked here too, so the filter page opens without the camera first
        if (!MaterialChecker.isFilterUnzipped(this)) {
            EffectMaterialManager.getInstance(this).checkUpdate(this);
        }
    }

    final void removeModuleFragment() {
        // Restores the tab state before removal: the click catcher is hidden and tabVisible is
        // true again, even when no module is open.
        setCatchClickVisible(true);
        tabVisible = true;
        if (currentModuleFragment != null) {
            // For the makeup, AR and filter modules, when the base edit tab is checked,
            // postDelayedEdit is called with needValue false. That call only clears pending events
            // from mHandler and posts nothing.
            if ((currentModuleFragment instanceof BeautyMakeupFragment)
                    || (currentModuleFragment instanceof AREffectFragment)
                    || (currentModuleFragment instanceof BeautyFilterEffectsFragment)) {
                if (baseEditButton.isChecked()) {
                    postDelayedEdit("beauty_editclk", false);
                }

            }
            // Removal uses commitAllowingStateLoss, so closing a module still works after
            // onSaveInstanceState, at the cost of the removal not being recorded in that saved
            // state.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentModuleFragment);
            transaction.commitAllowingStateLoss();
            currentModuleFragment = null;

            showBottomButtons();
            refreshControls();
        }
    }

    private String resolveImagePath() {
        // Produces a readable local file path for an external intent, or toasts, finishes and
        // returns null. initEditor stops when the result is null.
        final Intent intent = getIntent();
        final String action = intent.getAction();
        Uri externalPath = null;

        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_EDIT.equals(action)
                || EDIT_INTENT_ACTION.equals(action)) {
            // VIEW, EDIT and the custom edit action carry the image as intent data. SEND carries
            // it in EXTRA_STREAM.
            externalPath = intent.getData();

        } else if (Intent.ACTION_SEND.equals(action)) {
            externalPath = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // Without READ_EXTERNAL_STORAGE, or with no uri, the last branch runs and the activity
        // finishes.
        if (externalPath != null
                && PermissionUtil.checkSelfPermission(getApplication(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            // First tries the path that a_2.a returns for the uri. When that is null and the uri
            // has the file scheme, the uri's own path is used.
            String imagePathTemp = com.meitu.library.h.d.a_2.a(this, externalPath);

            if (imagePathTemp == null && externalPath != null && externalPath.getScheme() != null
                    && "file".equals(externalPath.getScheme())) {
                //  直接获取路径
                imagePathTemp = externalPath.getPath();
            }

            boolean isReadSuccess = false;
            if (imagePathTemp != null) {
                // Only a candidate path that c_2.n accepts skips the copy step below.
                isReadSuccess = com.meitu.library.h.d.c_2.n(imagePathTemp);
            }
            // Copy the content behind the uri into a temporary file.
            if (!isReadSuccess) {
                // The fallback copies the uri's content into a new temporary file through
                // copyUriToFile. If StorageUtil returns a null path, isReadSuccess stays false and
                // the load fails.
                imagePathTemp = StorageUtil.createTempFilePath();
                if (imagePathTemp != null) {
                    isReadSuccess = copyUriToFile(this, externalPath, imagePathTemp);
                }
            }
            if (isReadSuccess) {
                // Even after a successful read or copy, c_2.m must accept the path, or the same
                // failure toast and finish follow.
                if (!com.meitu.library.h.d.c_2.m(imagePathTemp)) {
                    ToastUtil.showCenter(this, R.string.beauty_image_load_failed);
                    finish();
                    return null;
                }
                return imagePathTemp;
            }
            ToastUtil.showCenter(this, R.string.beauty_image_load_failed);
            finish();
            return null;
        }

        ToastUtil.showCenter(this, R.string.beauty_image_load_failed);
        finish();
        return null;
    }

    final void enterReshape() {
        // Passing false for the rest-position flag makes showModule reset the face view to its
        // starting framing through resetToOrigin.
        RemoldFragment fragment = RemoldFragment.newInstance(glSurfaceView);
        showModule(fragment, createArgs(true, true), false);
        reportAdvancedClick("reshape");
    }

    /** 判断编辑过程中是否添加过AI美颜层。 **/
    private boolean hasAiBeautyEdit() {
        // Edit type 36 is the same type that collectSaveStatistics and putBeautyUsage record as
        // the AI beauty slider.
        return hasEditTypeInStack(36);
    }

    /**
     * Package-level static bridges like this let listener classes holding a BeautyActivity
     * reference call the private methods they wrap.
     */
    static void showArFragmentFrom(BeautyActivity activity, ArMaterial material, int from) {
        activity.showArFragment(material, from);
    }

    private boolean hasEditType38() {
        return hasEditTypeInStack(38);
    }

    private void initTabFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both tab fragments are added in one transaction to the same container. The base fragment
        // is built with true as its third argument and the advance one with false.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // base tab
        baseTabFragment = (BeautySubmoduleTabFragment) fragmentManager.findFragmentByTag(
                BASE_EDIT_TAG);

        ArrayList baseDataSource =
                new ArrayList<>(Arrays.asList(BeautyDataStore.getBaseEditTabs()));

        // Creating a fragment only when the tag lookup fails keeps a restored fragment from being
        // duplicated after recreation.
        if (baseTabFragment == null) {
            baseTabFragment = BeautySubmoduleTabFragment
                    .newInstance(baseDataSource, BASE_EDIT_TAG, true);
            transaction.add(R.id.fl_beauty_tab_contaner, baseTabFragment, BASE_EDIT_TAG);
        }
        advanceTabFragment = (BeautySubmoduleTabFragment) fragmentManager
                .findFragmentByTag(ADVANCE_EDIT_TAG);
        if (advanceTabFragment == null) {
            advanceTabFragment = BeautySubmoduleTabFragment
                    .newInstance(new ArrayList<>(Arrays.asList(BeautyDataStore.getAdvanceEditTabs())),
                            ADVANCE_EDIT_TAG, false);
            transaction.add(R.id.fl_beauty_tab_contaner, advanceTabFragment, ADVANCE_EDIT_TAG);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The order matters: views must be found before lockControls and the radio-button checks run,
     * and faceController, built in onCreate after this call, needs glSurfaceView and
     * faceHotAreaView from here.
     */
    private void bindViews() {
        glSurfaceView = findViewById(R.id.surface_view_beauty);
        faceHotAreaView = findViewById(R.id.face_hot_area_view);
        fingerAnimationView = findViewById(R.id.lav_finger);
        clickAnimationView = findViewById(R.id.lav_click);
        clickTipsView = findViewById(R.id.click_where_tips);
        clickFunctionTip = findViewById(R.id.click_where_function_tip);
        catchClickView = findViewById(R.id.view_catch_click);

        exitButton = findViewById(R.id.ibtn_beauty_exit);
        exitButton.setOnClickListener(this);

        saveButton = findViewById(R.id.ibtn_beauty_save);
        saveButton.setOnClickListener(this);

        undoButton = findViewById(R.id.ibtn_beauty_main_undo);
        undoButton.setOnClickListener(this);
        // Undo and redo start disabled. updateUndoRedoState enables them once the editor exists
        // and controlsLocked is cleared.
        undoButton.setEnabled(false);

        redoButton = findViewById(R.id.ibtn_beauty_main_redo);
        redoButton.setOnClickListener(this);
        redoButton.setEnabled(false);

        contrastButton = findViewById(R.id.ibtn_beauty_main_contrast);
        contrastButton.setOnTouchListener(new ContrastTouchListener());
        // This locks the history controls until the picture is shown. updateUndoRedoState does
        // nothing while controlsLocked is set.
        lockControls();

        advanceEditLabel = findViewById(R.id.tv_beauty_advance_edit);
        advanceBeautyLabel = findViewById(R.id.tv_beauty_advance_beauty);
        advanceEffectLabel = findViewById(R.id.tv_beauty_advance_effect);
        beautifyLabel = findViewById(R.id.tv_beauty_beautify);
        clickFunctionTip = findViewById(R.id.click_where_function_tip);

        advanceEffectLabel.setOnClickListener(this);
        filterEffectView = findViewById(R.id.ibtn_beauty_filter_effect);
        filterEffectView.setOnClickListener(this);


        findViewById(R.id.rl_beauty_makeup).setOnClickListener(this);
        findViewById(R.id.rl_beauty_ar).setOnClickListener(this);

        baseEditButton = findViewById(R.id.rbtn_beauty_base_edit);
        baseEditButton.setOnCheckedChangeListener(checkedListener);

        advanceEditButton = findViewById(R.id.rbtn_beauty_advance_edit);
        advanceEditButton.setOnCheckedChangeListener(checkedListener);

        beautifyButton = findViewById(R.id.rbtn_beauty_beautify);
        beautifyButton.setOnCheckedChangeListener(checkedListener);

        // While the flag is false, checking the starting tab does not count as a user tab change.
        // The flag is restored right after the check.
        tabListenerEnabled = false;
        if (getIntent().getBooleanExtra(EXTRA_TO_EDIT_KEY, false)) {
            baseEditButton.setChecked(true);
        } else {
            advanceEditButton.setChecked(true);
        }
        tabListenerEnabled = true;

        helpTipStub = findViewById(R.id.vs_beauty_help_tip);
        // b_2.b(50f) gives the first margin value, which is passed with the image dimensions and
        // the two TIPS_MARGIN constants to layoutTabContainer.
        int tipsMarginX = com.meitu.library.h.c.b_2.b(50f);

        //获取图片真实大小
        ViewUtils.layoutTabContainer(this, com.meitu.library.h.b.a_2.b(imagePath), tipsMarginX,
                (FrameLayout) findViewById(R.id.fl_beauty_tab_contaner),
                TIPS_MARGIN_X, TIPS_MARGIN_Y);

        shareMaskView = findViewById(R.id.share_mask);

        // Layout is applied before the three updateButtonLayout calls. Each passes false, which
        // keeps the icon centred and the label visible.
        applyBeautyLayout();
        findViewById(R.id.rl_beauty_makeup).setVisibility(View.VISIBLE);
        updateButtonLayout(findViewById(R.id.ib_beauty_ar), findViewById(R.id.tv_beauty_ar), false);
        updateButtonLayout(findViewById(R.id.ib_beauty_makeup), findViewById(R.id.tv_beauty_makeup), false);
        updateButtonLayout(
                findViewById(R.id.ibtn_beauty_filter_effect), findViewById(R.id.tv_beauty_advance_effect), false);
        // The makeup "new" badge stays visible until openMakeup clears the flag and hides it.
        if (DeviceCheck.isMakeupNew()) {
            findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.VISIBLE);
        }

        // Face-area taps go to onFaceAreaClick. The extra touch listener on fl_face_area is
        // attached only when the hot-area feature is enabled.
        faceHotAreaView.setOnFaceAreaClick((selectFaceIndex, faceArea, point) -> {

            onFaceAreaClick(selectFaceIndex, faceArea, point);
        });
        if (DeviceCheck.isFaceHotAreaEnabled()) {
            findViewById(R.id.fl_face_area).setOnTouchListener(new FaceAreaTouchListener(this));
        }
    }

    private void applyBeautyLayout() {
        // Hides the beautify entry, shows AR, paints the tab menu white and sets the tab texts for
        // this layout. checkBeautyTabConfig runs here too, so it sees the buttons already found in
        // bindViews.
        findViewById(R.id.rl_beauty_beautify).setVisibility(View.GONE);
        findViewById(R.id.rl_beauty_ar).setVisibility(View.VISIBLE);
        findViewById(R.id.rg_beauty_tab_menu).setBackgroundColor(Color.WHITE);
        ((IconFrontView) findViewById(R.id.ibtn_beauty_filter_effect))
                .setText(com.meitu.library.h.a.b_2.h(R.string.if_filter));
        DeviceCheck.checkBeautyTabConfig(this);
        baseEditButton.setText(R.string.if_adjust);
        advanceEditButton.setText(R.string.if_beauty);
    }

    private void setupViewModel() {
        // ViewModelProviders ties the model to this activity, so the same instance survives a
        // configuration change and its observers are attached again here.
        viewModel = ViewModelProviders.of(this).get(BeautyMainViewModel.class);
        viewModel.getMaterialLiveData().observe(this, this::loadMaterial);
        viewModel.getIndexLiveData().observe(this, index -> applyArMaterial(null, index.intValue()));
        // A null state is ignored. Otherwise the reward ad is shown with an ArAdCallback carrying
        // that state.
        viewModel.getArStateLiveData().observe(this, arState -> {
            if (arState == null) {
                return;
            }
            AdCallbackManager.getInstance().showRewardAd(this, arState.getResult(), new ArAdCallback(this, arState), true);
        });

        // A null share state is ignored. Otherwise the share page opens with the current
        // savePicPath, which needs imageEditor to be non-null for getBeautyImage.
        viewModel.getNoArStateLiveData().observe(this, shareState -> {
            if (shareState == null) {
                return;
            }
            showShareFragment(shareState.isHasAr(), savePicPath,
                    shareState.isReward(), imageEditor.getBeautyImage());
        });

        viewModel.getSelectedMaterialLiveData().observe(this, this::applyMaterial);
        // Registering the model as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
    }

    /**
     * Judge whether it's launched externally.
     */
    private boolean isExternalIntent() {
        // Covers the same four actions that resolveImagePath handles. A false result means
        // imagePath stays as read from EXTRA_IMAGE_PATH_KEY.
        Intent intent = getIntent();
        String action = intent.getAction();

        return Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)
                || Intent.ACTION_EDIT.equals(action) || EDIT_INTENT_ACTION.equals(action);
    }

    private boolean isRelightVisible() {
        // Used by onMaterialDownloadEvent so that a failed relight download toasts only while the
        // relight module is shown.
        return (currentModuleFragment instanceof RelightFragment) && currentModuleFragment
                .isVisible();
    }

    final void reportAnalytics() {
        // The map is built only when no resume is pending and reporting is enabled. The source
        // label is chosen first by isFromCapture, then by fromSource 39, then 1, then a fallback
        // for every other value; fromSource 2 ends in the fallback.
        if (!pendingResume && reportEnabled) {
            HashMap<String, String> map = new HashMap<>(8);
            if (isFromCapture) {
                map.put("source", "\u81ea\u62cd\u5bfc\u56fe");
            } else {
                int from = fromSource;
                if (from == FROM_CONFIRM_PAGE) {
                    map.put("source", "\u81ea\u62cd\u786e\u8ba4\u9875");
                } else if (from == FROM_SAVE_SHARE) {
                    map.put("source", "\u4fdd\u5b58\u5206\u4eab\u9875");
                } else {
                    map.put("source", "\u76f8\u518c");
                }
            }
            // The face-count entry is "0" when FaceEditManager has no face data. The second entry
            // takes its first value when the user is in the INTUITIVE_UI_REF group and its second
            // value otherwise.
            if (DeviceCheck.isFaceCountStatEnabled()) {
                map.put("\u8bc6\u522b\u4eba\u8138\u6570",
                        FaceEditManager.getInstance().getFaceData() != null
                                ? String.valueOf(FaceEditManager.getInstance().getFaceData().getFaceCount()) : "0");
                map.put("\u662f\u5426\u6709\u70b9\u54ea\u8c03\u54ea\u529f\u80fd",
                        AbTestHelper.isInGroup(BaseApplication.getApplication(),
                                ABTestDataEnum.INTUITIVE_UI_REF.getCode()) ? "\u65e0" : "\u6709");
            }
        }
    }

    /**
     * Set off the special group logo
     */
    private void markAnalyticsGroups() {
        // Needs a non-null imageEditor, and returns at once when the editor has no stack.
        ImageStack stack = imageEditor.getImageStack();
        if (stack == null) {
            return;
        }

        List<ImageStackModel> stepList = stack.getAnalyticsStepQueue();
        if (stepList != null && !stepList.isEmpty()) {
            Iterator modelIterator = stepList.iterator();

            // The do-while skips null entries. The outer loop ends only through the return when
            // the iterator runs out, so every non-null step is visited once.
            while (true) {
                ImageStackModel model;
                do {
                    if (!modelIterator.hasNext()) {
                        return;
                    }

                    model = (ImageStackModel) modelIterator.next();
                } while (model == null);

                if (model.getFilterEntity() != null) {
                    int groupId = model.getFilterEntity().getGroupNumber();
                    // A group is recorded only when FilterSelector reports it as paid and it is
                    // not yet in groupSeen. A group used twice is stored once.
                    if (FilterSelector.isPaidGroup(this, groupId) && !groupSeen.get(groupId)) {
                        groupSeen.put(groupId, true);
                    }
                }
            }
        }
    }

    final void refreshDataCache() {
        // Clears the filter and material preference caches and the dialog cache. getInstance is
        // called only for its side of creating or fetching the factory.
        FilterPreferences.clearFilterCache(this.getApplicationContext());
        FilterPreferences.clearMaterialCache(this.getApplicationContext());
        FilterHelperFactory.getInstance();
        DialogUtils.clearCache(this.getApplicationContext());
    }

    /**
     * Every entry is keyed by a fixed label. Steps are read newest first, and most edit types
     * write only while their key is absent, so the newest step of that type decides the value.
     */
    final void collectSaveStatistics() {
        Map map = new HashMap<>(8);
        if (isFromCapture) {
            map.put("source", "\u81ea\u62cd\u5bfc\u56fe");
        } else {
            int from = fromSource;
            if (from == FROM_CONFIRM_PAGE) {
                map.put("source", "\u81ea\u62cd\u786e\u8ba4\u9875");
            } else if (from == FROM_SAVE_SHARE) {
                map.put("source", "\u4fdd\u5b58\u5206\u4eab\u9875");
            } else {
                map.put("source", "\u76f8\u518c");
            }
        }
        List<ImageStackModel> list = imageEditor.getStackModels();
        String yes = "\u662f";
        if (list != null && !list.isEmpty()) {
            boolean makeupCollected = false;
            // Walk from the newest step so that the latest value of each function wins.
            for (int i = list.size() - 1; i >= 0; i--) {
                ImageStackModel model = list.get(i);
                // For edit type 36 a first parameter of 0.55f gives (int)(55.000002) = "55". Types
                // 39 and 36 both truncate toward zero.
                if (model.getEditType() == 36) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty()
                            && !map.containsKey("AI\u7f8e\u989c\u6ed1\u7aff\u503c")) {
                        map.put("AI\u7f8e\u989c\u6ed1\u7aff\u503c", "" + (int) ((Float) parameters.get(0) * 100.0F));
                    }
                } else if (model.getEditType() == 39) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty() && !map.containsKey("\u8272\u6563")) {
                        map.put("\u8272\u6563", "" + (int) ((Float) parameters.get(0) * 100.0F));
                    }
                } else if (model.getEditType() == 41) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty()
                            && !map.containsKey("\u9897\u7c92\u5ea6\u6ed1\u7aff\u503c")) {
                        // Unlike types 36 and 39 there is no int cast here, so a first parameter
                        // of 0.5f is stored as "50.0".
                        map.put("\u9897\u7c92\u5ea6\u6ed1\u7aff\u503c", "" + (Float) parameters.get(0) * 100.0F);
                    }
                } else if (model.getEditType() == 2) {
                    // Edit type 2 is written on every match without a containsKey check. After the
                    // loop it holds the item name and progress of the earliest type 2 step in the
                    // list.
                    map.put("\u67d4\u7126\u6548\u679c", model.getItemName());
                    map.put("\u9ad8\u7ea7\u67d4\u7126", "" + model.getProgress());
                } else if (model.getEditType() == 40 && !makeupCollected) {
                    if (model.getMakeupEffects() != null) {
                        map.putAll(model.getMakeupEffects());
                        makeupCollected = true;
                    }
                } else if (model.getEditType() == 28) {
                    // Edit type 28 is recorded only for operation modes 1 and 3. Its first
                    // parameter is truncated with intValue, so 37.8f gives "37".
                    if (model.getOperaMode() == 1 || model.getOperaMode() == 3) {
                        List parameters = model.getParameters();
                        if (parameters != null && !parameters.isEmpty() && !map.containsKey("\u9ed1\u773c\u5708")) {
                            map.put("\u9ed1\u773c\u5708", "" + ((Float) parameters.get(0)).intValue());
                        }
                    }
                } else if (model.getEditType() == 44) {
                    if (!map.containsKey("\u9a6c\u8d5b\u514b\u7d20\u6750id")) {
                        map.put("\u9a6c\u8d5b\u514b\u7d20\u6750id", model.getMosaicName());
                    }
                } else if (model.getEditType() == 45) {
                    if (!map.containsKey("\u662f\u5426\u6709\u5e94\u7528\u6d88\u9664\u7b14")) {
                        map.put("\u662f\u5426\u6709\u5e94\u7528\u6d88\u9664\u7b14", "\u662f");
                    }
                } else if (model.getEditType() == 46) {
                    if (!map.containsKey("\u8fb9\u6846\u7d20\u6750id")) {
                        map.put("\u8fb9\u6846\u7d20\u6750id", model.getFrameId());
                    }
                    if (!map.containsKey("\u8fb9\u6846\u7d20\u6750\u989c\u8272")) {
                        map.put("\u8fb9\u6846\u7d20\u6750\u989c\u8272", model.getFrameColor());
                    }
                } else if (model.getEditType() == 32) {
                    if (!map.containsKey("\u662f\u5426\u5e94\u7528\u9762\u90e8\u91cd\u5851")) {
                        map.put("\u662f\u5426\u5e94\u7528\u9762\u90e8\u91cd\u5851", "\u662f");
                    }
                } else if (model.getEditType() == 25) {
                    if (!map.containsKey("\u662f\u5426\u5e94\u7528\u589e\u9ad8")) {
                        map.put("\u662f\u5426\u5e94\u7528\u589e\u9ad8", "\u662f");
                    }
                } else if (model.getEditType() == 29 && !map.containsKey("\u7f8e\u7259\u6a21\u5f0f")) {
                    map.put("\u7f8e\u7259\u6a21\u5f0f", "\u662f");
                }
            }
        }
        map.put("\u4eba\u8138\u8bc6\u522b",
                (imageEditor.getFaceData() != null ? imageEditor.getFaceData().getFaceCount() : 0) + "");
        // Keys that no step filled receive a fixed placeholder value, so each key below is present
        // in every save report.
        if (!map.containsKey("AI\u7f8e\u989c\u6ed1\u7aff\u503c")) {
            map.put("AI\u7f8e\u989c\u6ed1\u7aff\u503c", "\u672a\u4f7f\u7528");
        }
        if (!map.containsKey("\u8272\u6563")) {
            map.put("\u8272\u6563", "\u672a\u4f7f\u7528");
        }
        if (!map.containsKey("\u9897\u7c92\u5ea6\u6ed1\u7aff\u503c")) {
            map.put("\u9897\u7c92\u5ea6\u6ed1\u7aff\u503c", "\u65e0");
        }
        if (!map.containsKey("\u67d4\u7126\u6548\u679c")) {
            map.put("\u67d4\u7126\u6548\u679c", "\u65e0");
            map.put("\u9ad8\u7ea7\u67d4\u7126", "\u65e0");
        }
        // The recommendation key is added only when AbTestHelper enables filter recommendations,
        // and putFilterRecommend may still add nothing.
        if (AbTestHelper.isFilterRecommendEnabled(this)) {
            putFilterRecommend(map);
        }
        if (!map.containsKey("\u9ed1\u773c\u5708")) {
            map.put("\u9ed1\u773c\u5708", "\u65e0");
        }
        // A present mosaic key means a type 44 step exists. The pending event is reported once
        // with false and then cleared, and usage is reported with true while mosaic use is
        // flagged.
        if (!map.containsKey("\u9a6c\u8d5b\u514b\u7d20\u6750id")) {
            map.put("\u9a6c\u8d5b\u514b\u7d20\u6750id", "\u65e0");
        } else {
            if (MosaicState.hasPendingEvent()) {
                MosaicState.setPendingEvent(false);
                reportMosaicUsage(false);
            }
            if (MosaicState.isMosaicUsed()) {
                reportMosaicUsage(true);
            }
        }
        if (!map.containsKey("\u662f\u5426\u6709\u5e94\u7528\u6d88\u9664\u7b14")) {
            map.put("\u662f\u5426\u6709\u5e94\u7528\u6d88\u9664\u7b14", "\u5426");
        }
        if (!map.containsKey("\u8fb9\u6846\u7d20\u6750id")) {
            map.put("\u8fb9\u6846\u7d20\u6750id", "\u65e0");
        }
        if (!map.containsKey("\u8fb9\u6846\u7d20\u6750\u989c\u8272")) {
            map.put("\u8fb9\u6846\u7d20\u6750\u989c\u8272", "\u65e0");
        }
        // putBeautyUsage and EditStats.collect receive the same step list. buildArParams runs only
        // when both the view model and the editor exist.
        putBeautyUsage(map, list);
        EditStats.collect(map, list);
        BeautyMainViewModel model = viewModel;
        if (model != null) {
            FaceEditManager editor = imageEditor;
            if (editor != null) {
                model.buildArParams(map, editor.getStackModels());
            }
        }
        // editTimer must have been started in onCreate; integer division drops the remainder, so
        // 999 ms becomes "0".
        map.put("\u4fee\u56fe\u65f6\u95f4", "" + editTimer.getElapsedMillis() / 1000L);
        FaceEditManager editor = imageEditor;
        if (editor != null) {
            map.put("\u662f\u5426\u4f7f\u7528\u70b9\u54ea\u8c03\u54ea", !editor.isClickAdjustUsed() ? "\u5426" : yes);
        }
        if (fromSource == FROM_SAVE_SHARE && resetOnSave) {}
    }

    private void refreshControls() {
        updateUndoRedoState();
    }

    /**
     * The new style opens the combined skin submodule in the multi-submodule container and reports
     * three function clicks. The old style opens only the smoothing module. Both pass true, so the
     * face view may move to its rest position.
     */
    private void showSkinSmooth() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        if (AbTestHelper.isNewBeautyStyle()) {
            showSubmodule(BeautySkinFragment.newInstance(glSurfaceView), args, true);
            reportAdvancedClick("\u78e8\u76ae");
            reportAdvancedClick("\u80a4\u8272");
            reportAdvancedClick("\u795b\u6591\u795b\u75d8");
        } else {
            showModule(SmoothFragment.newInstance(glSurfaceView), args, true);
            reportAdvancedClick("\u78e8\u76ae");
        }
    }

    private void openContouring() {
        openModule(CountouringFragment.class, createArgs(true, true), true);
        reportAdvancedClick("\u4e94\u5b98\u7acb\u4f53");
    }

    /**
     * The new style opens the combined eye submodule and sets skinModeEnabled, so onUndoAll will
     * not restore the rest position. The old style clears it and opens only the enlarge module.
     */
    private void openEyeEnlarge() {
        if (AbTestHelper.isNewBeautyStyle()) {
            skinModeEnabled = true;
            Bundle bundle = createArgs(true, true);
            bundle.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
            showSubmodule(BeautyEyeFragment.newInstance(glSurfaceView), bundle, true);
            reportAdvancedClick("\u773c\u775b\u653e\u5927");
            reportAdvancedClick("\u4eae\u773c");
            reportAdvancedClick("\u6de1\u5316\u9ed1\u773c\u5708");
        } else {
            skinModeEnabled = false;
            openModule(EyesEnlargeFragment.class, createArgs(true, true), true);
            reportAdvancedClick("\u773c\u775b\u653e\u5927");
        }
    }

    private void openNarrowNose() {
        openModule(NarrowNoseFragment.class, createArgs(true, true), true);
        reportAdvancedClick("\u7f29\u5c0f\u9f3b\u7ffc");
    }

    private void openSlim() {
        openModule(SlimFragment.class, createArgs(true, true), true);
        reportAdvancedClick("\u7626\u8138\u7626\u8eab");
    }

    private void openTeethWhiten() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModule(TeethWhitenFragment.newInstance(glSurfaceView), args, true);
        reportAdvancedClick("\u7f8e\u767d\u7259\u9f7f");
    }

    /**
     * Refresh State of "Undo" and "Redo" button
     */
    final void updateUndoRedoState() {
        // Returns without touching the buttons while the editor is missing or controlsLocked is
        // set. The buttons therefore stay as lockControls left them until loading clears the lock.
        if (imageEditor == null) {
            return;
        }

        if (controlsLocked) {
            return;
        }

        // With canUndo false and canRedo true, all three buttons are shown because at least one of
        // undo and redo is enabled.
        undoButton.setEnabled(imageEditor.canUndo());
        redoButton.setEnabled(imageEditor.canRedo());
        if (undoButton.isEnabled() || redoButton.isEnabled()) {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            contrastButton.setVisibility(View.VISIBLE);
        } else {
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            contrastButton.setVisibility(View.INVISIBLE);
        }

        // When undo is disabled the compare button follows isUnchanged, overriding the step above.
        // With undo and redo both disabled and isUnchanged false, compare is hidden first and then
        // shown again.
        if (!undoButton.isEnabled()) {
            if (imageEditor.isUnchanged()) {
                contrastButton.setVisibility(View.INVISIBLE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
            }
        } else {
            contrastButton.setVisibility(View.VISIBLE);
        }
    }

    private void saveImage() {
        // A device with too little space gets a dialog whose later-button opens storage settings,
        // and nothing is saved.
        if (!StorageUtil.hasEnoughSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setLaterClickListener(view -> SettingsUtil.openStorageSettings(this));
            return;
        }
        // Save clears the hot-area selection, guide, tip and finger animation first, so none of
        // them stays over the share page.
        if (DeviceCheck.isFaceHotAreaEnabled()) {
            setClickTipVisible(clickTipsView, false);
            faceHotAreaView.clearSelection();
            faceController.stopGuide();
            stopFingerAnimation();

        }
        // Without the read permission the save stops with a toast, before any state below is
        // reset.
        if (PermissionUtil.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ToastUtil.showCenter(this, R.string.storage_permission_tip);
            return;
        }

        if (imageEditor == null) {
            return;
        }

        // The reward flag, five unlock flags and the main-state value are reset before the branch,
        // so each save path leaves them cleared.
        DeviceCheck.setRewardAdPending(this, false);

        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_enhance", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover", false);
        AppPrefs.setBeautyMainState(this, 0);

        // An edited image gets a new save path and is written by SavePicTask behind the waiting
        // dialog. An unedited image skips writing and goes to the share page, through the ad path
        // only when shouldShowShareAd returns true.
        boolean hasEdited = imageEditor.isEdited();
        if (hasEdited) {
            markAnalyticsGroups();
            savePicPath = PathUtils.createSavePath();
            showWaitingDialog();
            TaskExecutor.execute(new SavePicTask(this, "BeautifySavePicTask", hasEdited));
        } else if (shouldShowShareAd()) {
            showWaitingDialog();
            saveAndShare(hasEdited, true);
            ShareAdPrefs.setAdShownToday(this, true);
            ShareAdPrefs.setShareCount(this, 0);
        } else {
            showShareFragment(hasEdited, savePicPath,
                    true, imageEditor.getBeautyImage());
        }
    }

    /**
     * Judge whether advertisement needs showing
     */
    final boolean shouldShowShareAd() {
        // Counts shares only while the limit is enabled and not negative, and never after the ad
        // was shown today. With a limit of 3 and a stored count of 1, the count becomes 2 and
        // false is returned. A stored count of 2 becomes 3, which reaches the limit and is stored
        // as well.
        boolean show = false;
        if (shareLimitEnabled) {
            if (shareLimit >= 0) {
                boolean hasShownToday = ShareAdPrefs.isAdShownToday(this);
                if (hasShownToday) {
                    return false;
                }
                int curShareCount = ShareAdPrefs.getShareCount(this);
                curShareCount = curShareCount + 1;
                if (curShareCount >= shareLimit) {
                    if (show) {
                        return true;
                    }
                    ShareAdPrefs.setShareCount(this, curShareCount);
                    return false;
                } else {
                    ShareAdPrefs.setShareCount(this, curShareCount);
                }
            }
        }

        return false;
    }

    @Override
    public void onDermabrasionSelected() {
        // The same smoothing module as the old-style face-area path, but false resets the face
        // view to its starting framing instead of moving to the rest position.
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModule(SmoothFragment.newInstance(glSurfaceView), args, false);
        reportAdvancedClick("\u78e8\u76ae");
    }

    @Override
    public void onType33Selected() {
        reportEditClick("\u9b54\u5e7b\u7b14");
        // The face view is reset to its starting framing first. MagicPenCallback runs after that
        // reset completes.
        faceController.resetToOrigin(new MagicPenCallback(this));
    }

    @Override
    public void onEyeEnlargeSelected() {
        openModule(EyesEnlargeFragment.class, createArgs(true, true),
                false);
        reportAdvancedClick("\u773c\u775b\u653e\u5927");
    }

    @Override
    public void onHighlightReduceSelected() {
        // The tone-style modules pass true for seek-bar tips and false for the compare view, and
        // name the tone group in TONES_FLAG for the fragment to read.
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(HighLightFragment.newInstance(glSurfaceView), args, false);
        reportEditClick("\u9ad8\u5149\u51cf\u6de1");
    }

    @Override
    public void onShadowsSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        // CompensationFragment serves three entries by index: 0 for colour temperature, 1 for
        // shadows and 2 for fade.
        showModule(CompensationFragment.newInstance(glSurfaceView, 1), args, false);
        reportEditClick("shadows");
    }

    @Override
    public void onSlimSelected() {
        openModule(SlimFragment.class, createArgs(true, true), false);
        reportAdvancedClick("\u7626\u8138\u7626\u8eab");
    }

    @Override
    public void onAiEnhanceSelected() {
        openModule(AIEnhanceFragment.class, createArgs(true, true), false);
        reportEditClick("\u589e\u5f3a");
    }

    @Override
    public void onTonesSelected() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "TONES");
        if (AbTestHelper.isNewTonesEnabled()) {
            showModule(NewTonesFragment.newInstance(glSurfaceView), args, false);
        } else {
            showModule(TonesFragment.newInstance(glSurfaceView), args, false);
        }
        reportAdvancedClick("\u80a4\u8272");
    }

    protected final void lockControls() {
        // Hides undo, redo and compare and sets controlsLocked, so updateUndoRedoState leaves them
        // hidden until the flag is cleared.
        redoButton.setVisibility(View.INVISIBLE);
        undoButton.setVisibility(View.INVISIBLE);
        contrastButton.setVisibility(View.INVISIBLE);
        controlsLocked = true;
    }

    @Override
    public void onShareDismiss() {
        // Removes the share fragment if one is held, then clears shareShowing and hides the mask.
        // Clicks are accepted again after this.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseShareFragment fragment = shareFragment;
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            shareFragment = null;
        }
        shareShowing = false;
        if (shareLimitEnabled && shareLimit >= 0 && ShareAdPrefs.getShareCount(this) >= shareLimit - 1
                && !ShareAdPrefs.isAdShownToday(this) && 0 == 0) {}
        shareMaskView.setVisibility(View.GONE);
        resetState();
    }

    public void refreshImage() {
        // Called after undo, redo, undo-all and some activity results. A missing bitmap sends the
        // user home; otherwise faceController redraws with the editor's current bitmap.
        FaceEditManager editor = imageEditor;
        if (editor == null) {
            return;
        }
        NativeBitmap bitmap = editor.getCurrentBitmap();
        if (bitmap == null) {
            ToastUtil.showCenter(this, R.string.beauty_main_image_missing);
            Intent intent = new Intent(this, ActivityHome.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing home activity on the back stack
            // instead of stacking a new one over this editor.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            faceController.setBitmap(bitmap);
        }
        // Runs on both branches, so undo, redo and compare always reflect the editor after an
        // image change.
        updateUndoRedoState();
    }

    @Override
    public void onBrightnessSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        // EnhanceFragment serves three entries by index: 0 for brightness, 1 for contrast and 2
        // for saturation.
        showModule(EnhanceFragment.newInstance(glSurfaceView, 0), args, false);
        reportEditClick("brightness");
    }

    @Override
    public void onBlemishRemoveSelected() {
        openModule(AcneFragment.class, createArgs(true, true),
                false);
        reportAdvancedClick("\u795b\u6591\u795b\u75d8");
    }

    @Override
    public void onType43Selected() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        AdjustFragment adFragment = AdjustFragment.newInstance(glSurfaceView);
        showModule(adFragment, args,
                false);
        reportEditClick("\u8c03\u8282");

    }

    @Override
    public void onWrinkleRemoveSelected() {
        openModule(RemoveWrinkleFragment.class, createArgs(true, true), false);
        reportAdvancedClick("\u795b\u76b1");
    }

    @Override
    public void onContrastSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(EnhanceFragment.newInstance(glSurfaceView, 1), args, false);
        reportEditClick("contrast");
    }

    @Override
    public void onDarkCirclesSelected() {
        openModule(DarkCirclesFragment.class, createArgs(true, true), false);
        reportAdvancedClick("\u6de1\u5316\u9ed1\u773c\u5708");
    }

    @Override
    public void onFillLightSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(FillLightFragment.newInstance(glSurfaceView), args, false);
        reportEditClick("\u667a\u80fd\u8865\u5149");
    }

    @Override
    public void onCropSelected() {
        // Crop, rotate and crop-rotate pass false for both flags, so their fragments get neither
        // seek-bar tips nor the compare view, and the face view is reset.
        Bundle args = createArgs(false, false);
        openModule(CropFragment.class, args,
                false);
        reportEditClick("\u88c1\u526a");
    }

    @Override
    public void onFadeSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(CompensationFragment.newInstance(glSurfaceView, 2), args, false);
        reportEditClick("fade");
    }

    @Override
    public void onDefinitionSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(DefinitionFragment.newInstance(glSurfaceView), args, false);
        reportEditClick("\u6e05\u6670\u5ea6");
    }

    @Override
    public void onDispersionSelected() {
        showModule(DispersionFragment.newInstance(glSurfaceView), createArgs(true, true), false);
        reportEditClick("\u8272\u6563");
    }

    @Override
    public void onRotateItemSelected() {
        Bundle args = createArgs(true, true);

        showModule(SoftFocusFragment.newInstance(), args,
                false);
        reportEditClick("\u9ad8\u7ea7\u67d4\u7126");
    }

    @Override
    public void onContouringSelected() {
        openModule(CountouringFragment.class, createArgs(true, true), false);
        reportAdvancedClick("\u4e94\u5b98\u7acb\u4f53");
    }

    @Override
    public void onType42Selected() {
        Bundle args = createArgs(false, false);
        openModule(CropRotateFragment.class, args,
                false);
        reportEditClick("\u88c1\u526a\u65cb\u8f6c");
    }

    @Override
    public void onColorTempSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(CompensationFragment.newInstance(glSurfaceView, 0), args, false);
        reportEditClick("colortemp");
    }

    @Override
    public void finish() {
        // super.finish runs first. The waiting dialog is then dismissed and dropped, and the
        // editor is released and its singleton destroyed, so a later FaceEditManager.getInstance
        // returns a new instance.
        super.finish();
        if (loadingDialog != null) {
            dismissWaitingDialog();
            loadingDialog = null;
        }
        FaceEditManager editor = imageEditor;
        if (editor != null) {
            editor.release();
            FaceEditManager.destroyInstance();
        }
        AppPrefs.setBeautyMainState(this, 0);
    }

    @Override
    public void onSubmoduleTabOpened() {
        // Opening a submodule tab hides the click catcher, marks the tabs as covered and pauses
        // both tab fragments' animations until the tab closes.
        setCatchClickVisible(true);
        tabVisible = false;
        if (advanceTabFragment != null) {
            advanceTabFragment.pauseAnimations();
        }
        if (baseTabFragment != null) {
            baseTabFragment.pauseAnimations();
        }
    }

    @Override
    public void onEyesBrightenSelected() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModule(EyesBrightenFragment.newInstance(glSurfaceView), args, false);
        reportAdvancedClick("\u4eae\u773c");
    }

    @Override
    public void onSubmoduleTabClosed() {
        // Closing shows the click catcher and resumes both tab animations. When the hot area is
        // enabled, its selection and guide are cleared too.
        setCatchClickVisible(false);
        tabVisible = false;
        if (advanceTabFragment != null) {
            advanceTabFragment.resumeAnimations();
        }
        if (baseTabFragment != null) {
            baseTabFragment.resumeAnimations();
        }
        if (DeviceCheck.isFaceHotAreaEnabled()) {
            faceHotAreaView.clearSelection();
            faceController.stopGuide();
        }
    }

    @Override
    public void onOneKeyBeautySelected() {
        // The GL variant opens through showModule with a given instance. The fallback opens by
        // class through openModule, which also applies the 300 ms fast-click guard.
        if (SimpleBeautyGLFragment.isSupported()) {
            showModule(SimpleBeautyGLFragment.newInstance(glSurfaceView), createArgs(true, true), false);
        } else {
            openModule(SimpleBeautyFragment.class, createArgs(true, true), false);
        }
        reportAdvancedClick("\u4e00\u952e\u7f8e\u989c");
        EventLogger.log("\u70b9\u51fb\u4e00\u952e\u7f8e\u989c");
    }

    @Override
    public void onEnlargeSelected() {
        // Taps within 300 ms of the previous accepted tap are ignored. Otherwise the face view is
        // reset and EnlargeCallback runs after the reset.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        faceController.resetToOrigin(new EnlargeCallback(this));
    }

    @Override
    public void onHalationSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(HalationFragment.newInstance(glSurfaceView), args, false);
        reportEditClick("\u6655\u5f71");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of RESULT_OK with request 25, 33 or 44 only refreshes the image. Any other
        // combination goes to the dispatch below; a RESULT_OK with request 46 first adds a picture
        // through AddPicTask and then falls through to the dispatch as well.
        if (requestCode != 25 && requestCode != 33 && requestCode != 44 || resultCode != RESULT_OK) {
            if (resultCode == RESULT_OK && requestCode == 46) {
                addPictureAfterResult();
                resetPendingResult(requestCode);
            }
            super.onActivityResult(requestCode, resultCode, data);
            // Each result is also given to the current module fragment and to the premium and ad
            // dialog handlers, which may ignore request codes they do not use.
            Fragment fragment = currentModuleFragment;
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            Action.onActivityResultRemoveAds(requestCode, resultCode, data);
            Action.onActivityResultTrialFree(requestCode, resultCode, data);
            ActionPremium2.onActivityResultDisperse(requestCode, resultCode, data);
            ActionPremium2.onActivityResultRemover(requestCode, resultCode, data);
            ActionPremium2.onActivityResultEnhance(requestCode, resultCode, data);
            ActionPremium2.onActivityResultRelight(requestCode, resultCode, data);
            ActionPremium2.onActivityResultDialogPreviewSticker(requestCode, resultCode, data);
            return;
        }
        refreshImage();
        resetPendingResult(requestCode);
    }

    @Override
    public void onBackPressed() {
        // Releases the shared editor resources before the default back handling.
        exitEditor();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A second tap within 300 ms, or any tap while the share page shows, is ignored for every
        // button handled here.
        if (!ClickUtils.isFastClick(300L) && !shareShowing) {
            switch (view.getId()) {
                case R.id.ibtn_beauty_exit:
                    prepareExit();
                    onExitRequested();
                    break;
                case R.id.ibtn_beauty_filter_effect:
                case R.id.tv_beauty_advance_effect:
                    if (DeviceCheck.isFaceHotAreaEnabled()) {
                        setClickTipVisible(clickTipsView, false);
                        faceHotAreaView.clearSelection();
                        faceController.stopGuide();
                        stopFingerAnimation();
                    }
                    // The filter page opens only after the shipped filters are unzipped;
                    // preloadMaterials starts that unpacking.
                    if (!MaterialChecker.isFilterUnzipped(this)) {
                        ToastUtil.show(this, R.string.does_unzip);
                        return;
                    }
                    hideBottomButtons();
                    // Bottom buttons are hidden before the filter page opens. Passing false for
                    // both flags resets the face view to its starting framing.
                    showModuleWithContrast(BeautyFilterEffectsFragment.newInstance(glSurfaceView),
                            createArgs(true, false), false, false);
                    onFilterEffectOpened();
                    break;
                case R.id.ibtn_beauty_main_redo: {
                    FaceEditManager editor = imageEditor;
                    // Redo and undo run only when the editor allows them. refreshImage then
                    // redraws and updates the three buttons.
                    if (editor != null && editor.canRedo()) {
                        imageEditor.redo();
                        refreshImage();
                    }
                    break;
                }
                case R.id.ibtn_beauty_main_undo: {
                    FaceEditManager editor = imageEditor;
                    if (editor != null && editor.canUndo()) {
                        imageEditor.undo();
                        refreshImage();
                    }
                    break;
                }
                case R.id.ibtn_beauty_save:
                    // Tracking, a full-screen ad and the premium dialog are requested before
                    // saveImage. The save counter then grows by one per tap until
                    // FilterPreferences reports its limit.
                    Analytic.trackingActivity(this, "complete_activity");
                    GetData.showFullAds(this, "complete_save_btn");
                    Analytic.trackingEventAdjust("ADJUST_EVENT_TOKEN");
                    Action.showDialogPremium(this);
                    prepareSave();
                    saveImage();
                    if (!FilterPreferences.hasReachedSaveLimit()) {
                        FilterPreferences.setSaveCount(FilterPreferences.getSaveCount() + 1);
                    }
                    break;
                case R.id.rl_beauty_ar:
                    if (DeviceCheck.isFaceHotAreaEnabled()) {
                        setClickTipVisible(clickTipsView, false);
                        faceHotAreaView.clearSelection();
                        faceController.stopGuide();
                        stopFingerAnimation();
                    }
                    // Opens the AR page with no material and source 0. showArFragment reads the
                    // effect bitmap size, so the editor must exist.
                    showArFragment((ArMaterial) null, 0);
                    break;
                case R.id.rl_beauty_makeup:
                    if (DeviceCheck.isFaceHotAreaEnabled()) {
                        setClickTipVisible(clickTipsView, false);
                        faceHotAreaView.clearSelection();
                        faceController.stopGuide();
                        stopFingerAnimation();
                    }
                    openMakeup();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytic.trackingActivity(this, "activity_beauty_edit");
        super.onCreate(savedInstanceState);
        // INSTANCE and the EventBus registration both begin here. onDestroy reverses them.
        INSTANCE = this;
        EventBus.getDefault().register(this);
        setSoftInputModeResize();
        setContentView(R.layout.activity_beauty);
        Action.showBanner(this);
        Action.showRemoveAds(this);
        GetData.showFullAds(this, "my_page_activity_album");
        savedBundle = savedInstanceState;

        // Extras are read before resetState, initTabFragments and bindViews. bindViews uses
        // imagePath and the EXTRA_TO_EDIT flag, and the fragments need the container from
        // setContentView.
        fromSource = getIntent().getIntExtra(EXTRA_FROM_KEY, 0);

        isFromCapture = getIntent().getBooleanExtra(IS_FROM_CAPTURE_KEY, false);

        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH_KEY);
        savePicUri = getIntent().getParcelableExtra("EXTRA_SAVE_PIC_PATH_URI");
        statisticsUuid = getIntent().getStringExtra("IMAGE_STATISTICS_UUID");

        // The tab fragments are created before bindViews so both exist when the starting radio
        // button is checked.
        resetState();
        initTabFragments();
        bindViews();
        setupViewModel();

        /** 美型新旧AB 开始  **/
        DeviceCheck.initBeautyAbTest();
        AppPrefs.registerAbTest("beauty_appr", ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_REF, ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST);
        AppPrefs.registerAbTest("beauty_appr", ABTestDataEnum.MOSAIC_NEW_REF, ABTestDataEnum.MOSAIC_NEW_TEST);
        /** 美型新旧AB 结束  **/

        faceController = new FaceAreaController(this, glSurfaceView,
                DeviceCheck.isFaceHotAreaEnabled() ? faceHotAreaView : null);

        //判断权限
        if (PermissionUtil.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            //没有权限
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    REQUEST_STORAGE_PERMISSION);
        } else {
            // Runs now when the read permission is held. Otherwise onRequestPermissionsResult
            // calls it later with savedBundle.
            initEditor(savedInstanceState);
        }
        // When initEditor ran above and resolved an external path, imagePath already holds that
        // path here. A deferred initEditor leaves savePicPath with the extra's value.
        savePicPath = imagePath;
        // Only a fresh launch marks a new edit session. A recreated activity keeps the session
        // flag.
        if (savedInstanceState == null) {
            FilterPreferences.setEditSessionStarted(BaseApplication.getApplication(), true);
        }
        AppPrefs.setBeautyMainState(this, 2);
        // shareLimit is read before shareLimitEnabled is decided. Both feed shouldShowShareAd and
        // onShareDismiss.
        shareLimit = ShareAdPrefs.getShareLimit(this);
        getString(R.string.beauty_share_limit_key);
        boolean limitEnabled;
        if (!VipUtils.isVip()) {
            getString(R.string.beauty_share_limit_key);
            if (0 != 0) {
                limitEnabled = true;
            } else {
                limitEnabled = false;
            }
        } else {
            limitEnabled = false;
        }
        shareLimitEnabled = limitEnabled;
        // On the first launch of a new day, compared as formatted strings, the shown-today flag is
        // cleared and the share count goes back to 0. A missing stored date counts as a new day.
        String today = DateFormatUtils.format(new Date());
        String lastDateRead = ShareAdPrefs.getLastShareDate(this);
        if (lastDateRead == null || !lastDateRead.equalsIgnoreCase(today)) {
            ShareAdPrefs.setAdShownToday(this, false);
            ShareAdPrefs.setLastShareDate(this, today);
            ShareAdPrefs.setShareCount(this, 0);
        }
        if (shareLimitEnabled && shareLimit >= 0 && ShareAdPrefs.getShareCount(this) >= shareLimit - 1
                && !ShareAdPrefs.isAdShownToday(this) && 0 == 0) {}
        // Segmentation starts here so it can be ready by the time a module asks for it.
        initSegmentation();

        DeviceCheck.setRewardAdPending(this, false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.relight", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse", false);
        // Started last, so the reported edit time excludes onCreate's own setup.
        editTimer = TimeCounter.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the first layer found in this order: tips overlay, help tip animation, share
        // page, current module through handleBack, and finally the exit request. BACK is always
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View overlay = tipsOverlay;
            if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                tipsOverlay.setVisibility(View.GONE);
            } else {
                View tipAnimator = this.helpTipAnimator;
                if (tipAnimator != null && tipAnimator.getVisibility() == View.VISIBLE) {
                    helpTipStub.setVisibility(View.GONE);
                    this.helpTipAnimator.setVisibility(View.GONE);
                    this.helpTipAnimator.stopTipAnimation();
                    this.helpTipAnimator = null;
                } else {
                    BaseShareFragment fragment = shareFragment;
                    if (fragment != null) {
                        fragment.dismiss();
                    } else {
                        BaseBeautyModuleFragment moduleFragment = currentModuleFragment;
                        if (moduleFragment != null) {
                            moduleFragment.handleBack();
                        } else {
                            Log.i(TAG, "doBack() Action");
                            onExitRequested();
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a restored filter page receives the new intent. Other modules ignore it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(SUBMODULE_PAGE_TAG);
        if (fragmentByTag instanceof BeautyFilterEffectsFragment) {
            ((BeautyFilterEffectsFragment) fragmentByTag).handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!shareShowing && !pendingResume) {}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Storage results start the editor when the first result is granted (0) and finish
        // otherwise, including an empty result array. Fragment-permission results go to the
        // current module.
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            if (requestCode != REQUEST_FRAGMENT_PERMISSION) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                Fragment fragment = currentModuleFragment;
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            initEditor(savedBundle);
        } else {
            ToastUtil.showCenter(this, R.string.storage_permission_tip);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportAnalytics();
        // pendingResume is cleared only when no share page shows, so returning from another screen
        // while sharing keeps reportAnalytics quiet.
        if (!shareShowing && pendingResume) {
            pendingResume = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The image path, save uri and editor stack are kept so a recreated activity can reload
        // the same edit.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_IMAGE_PATH_KEY, imagePath);
        outState.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
        FaceEditManager editor = imageEditor;
        if (editor != null) {
            outState.putSerializable(IMAGE_STACK_KEY, editor.getImageStack());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Full-screen mode is set on the first start only. started keeps it from running again on
        // later starts.
        if (!started) {
            started = true;
            setFullScreen(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onHideFaceGuide() {
        if (DeviceCheck.isFaceHotAreaEnabled()) {
            faceHotAreaView.clearSelection();
            faceController.stopGuide();
            stopFingerAnimation();
            setClickTipVisible(clickTipsView, false);
        }
    }

    @Override
    public void onRotateSelected() {
        Bundle args = createArgs(false, false);
        openModule(RotateFragment.class, args,
                false);
        reportEditClick("\u65cb\u8f6c");
    }

    @Override
    public void onType45Selected() {
        // The elimination pen passes false for seek-bar tips and true for the compare view, unlike
        // the other edit-tab modules.
        Bundle args = createArgs(false, true);
        openModule(EliminationPenFragment.class, args,
                false);
        reportEditClick("\u6d88\u9664\u7b14");
    }

    @Override
    public void onSaturationSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(EnhanceFragment.newInstance(glSurfaceView, 2), args, false);
        reportEditClick("saturation");
    }

    @Override
    public void onParticleSelected() {
        showModule(ParticleFragment.newInstance(glSurfaceView), createArgs(true, true), false);
        reportEditClick("\u9897\u7c92\u5ea6");
    }

    @Override
    public void onEditReset() {
        // Closes the module, then resets and restores the face view so the hot area can be
        // refreshed against the new framing.
        removeModuleFragment();
        faceController.resetView();
        faceController.restoreRestPosition();
        faceHotAreaView.refreshHotArea();
    }

    @Override
    public void onTeethWhitenSelected() {
        Bundle args = createArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModule(TeethWhitenFragment.newInstance(glSurfaceView), args, false);
        reportAdvancedClick("\u7f8e\u767d\u7259\u9f7f");
    }

    @Override
    public void onReshapeSelected() {
        enterReshape();
    }

    @Override
    public void onRelightSelected() {
        Bundle args = createArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModule(RelightFragment.newInstance(glSurfaceView), args,
                false);
        reportAdvancedClick("\u6253\u5149");
    }

    @Override
    public void onAiPortraitSelected() {
        if (!TrialQuota.isServerAvailable()) {
            ToastUtil.showMessage(this,
                    this.getString(R.string.server_not_work));
            return;
        }
        FaceEditManager editor = imageEditor;
        if (editor != null && editor.hasFace()) {
            if (!com.meitu.library.h.e.c_2.a((Context) this)) {
                DialogUtils2.showNoNetworkDialog(this);
                return;
            }
            openModule(AiBeautyFragment.class, createArgs(true, true), false);
            reportAdvancedClick("AI\u7f8e\u989c");
            return;
        }
        ToastUtil.showMessage(this,
                getString(R.string.need_face));
    }

    @Override
    public void onNarrowNoseSelected() {
        openModule(NarrowNoseFragment.class, createArgs(true, true), false);
        reportAdvancedClick("\u7f29\u5c0f\u9f3b\u7ffc");
    }

    @Override
    public void onUndoAll() {
        // The reset request is set before the module is removed. The rest position is restored
        // only when it is enabled, skin mode is off and face reset is on.
        if (FaceEditManager.getInstance().isRestPositionEnabled()) {
            FaceEditManager.getInstance().setNeedResetRestPosition(true);
        }
        removeModuleFragment();
        faceController.resetView();
        if (FaceEditManager.getInstance().isRestPositionEnabled() && !skinModeEnabled
                && AbTestHelper.isFaceResetEnabled()) {
            faceController.restoreRestPosition();
        }
        refreshImage();
        faceHotAreaView.refreshHotArea();
    }

    // Passing true hides the view that swallows clicks on the main page.
    private void setCatchClickVisible(boolean mainClickable) {
        if (mainClickable) {
            catchClickView.setVisibility(View.GONE);
        } else {
            catchClickView.setVisibility(View.VISIBLE);
        }
    }

    private void startXiuxiuTask(int type) {
        // The dialog cannot be cancelled and is passed to Go2XiuxiuTask with the edit type, so the
        // task runs behind it until it ends.
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
                .setCanceledOnTouchOutside(false).create();
        dialog.show();
        TaskExecutor
                .execute(new Go2XiuxiuTask(this, "Go2XiuxiuTask", dialog, type));
    }

    /**
     * Linear scan of the editor's steps that stops at the first match. Needs a non-null
     * imageEditor, and a null or empty stack gives false.
     */
    private boolean hasEditTypeInStack(int editType) {
        List<ImageStackModel> stack = imageEditor.getStackModels();
        if (stack != null && !stack.isEmpty()) {
            for (ImageStackModel model : stack) {
                if (model.getEditType() == editType) {
                    return true;
                }
            }
        }
        return false;
    }

    final void openMakeup() {
        // The badge flag is cleared before the module opens. The module gets null arguments, so
        // none of the createArgs keys are set.
        DeviceCheck.setMakeupNew(false);
        findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.GONE);
        showModule(BeautyMakeupFragment.newInstance(glSurfaceView), null, false);
    }

    private void showPushDialog(int editType) {
        // The flag is turned off after the first show. Later onCodeEvent calls with the required
        // app installed then start the task directly.
        PushDialog dialog = new PushDialog(this,
                R.layout.dialog_beauty_push, 1);
        dialog.setOnConfirmListener(new XiuxiuPushDialogListener(this, editType, dialog));
        dialog.show();
        DeviceCheck.setXiuxiuDialogEnabled(this, false);
    }

    @Override
    public void onTextItemSelected(String text) {
        reportEditClick("\u9a6c\u8d5b\u514b");
        // The face view is reset first. MosaicApplyRunnable is posted to the UI thread from the
        // reset callback with the chosen text.
        faceController.resetToOrigin(() -> runOnUiThread(new MosaicApplyRunnable(this, text)));
    }

    @Override
    public void onCodeItemSelected(String frameId) {
        Bundle args = createArgs(false, false);
        args.putString("FRAME_ID", frameId);
        openModule(FrameFragment.class, args, false);
        reportEditClick("\u8fb9\u6846");
    }

    @Override
    public void onHelpSelected(int helpType) {
        // The help type is passed as EXTRA_KEY_HELP_TYPE, and the transition fades the help screen
        // in.
        Intent intent = new Intent(this, HelperActivity.class);
        intent.putExtra("EXTRA_KEY_HELP_TYPE", helpType);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Override
    protected void onDestroy() {
        // Static dialog holders are torn down and the web entity registered in initEditor is
        // unregistered before super.onDestroy. GL, rendering and mosaic state are released after
        // it.
        DialogPremium.onDestroyDialogTrialFree();
        DialogEnhance.onDestroyDialogEnhance();
        DialogRemover.onDestroyDialogRemover();
        DialogDisperse.onDestroyDialogDisperse();
        DialogRelight.onDestroyDialogRelight();
        StickerPreviewDialog.onDestroyDialogPreviewSticker();
        if (webEntity != null) {
            WebEntityManager.getInstance().unregister(webEntity);
        }
        DeviceCheck.setEditorRunning(getApplication(), false);
        super.onDestroy();
        DialogRemoveAds.onDestroyRemoveAds();
        MTGLSurfaceView view = glSurfaceView;
        if (view != null) {
            view.release();
        }
        BeautyRenderManager.getInstance().release();
        MosaicState.setPendingEvent(false);
        MosaicState.clearMosaicIds();
        MosaicState.clear();
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_ai_portrait", false);
        FilterPreferences.setUnlocked("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_disperse", false);
        // The reference is cleared only while it still points at this activity.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every module receives the statistics id and the two flags under fixed keys. The flag names
     * come from the parameter names; how they are used is up to each fragment.
     */
    final Bundle createArgs(boolean enableSeekBarTipsView, boolean contrastViewEnabled) {
        Bundle args = new Bundle();
        args.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
        args.putBoolean("EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW", enableSeekBarTipsView);
        args.putBoolean("EXTRA_SUPPORT_CONTRAST_VIEW", contrastViewEnabled);
        return args;
    }

    private void applyMaterial(ArMaterial entity) {
        // The group argument is the material's group number only when its region hot sort is 0 or
        // less and its number is not 500016; otherwise it is 1. Hot sort 3 gives 1, and hot sort 0
        // with number 42 and group 7 gives 7.
        ArMaterialLoader.load(this, entity,
                entity.getRegionHotSort() <= 0 && entity.getNumber() != 500016
                        ? entity.getGroupNumber() : 1,
                TAG, new ArMaterialLoadCallback(this));
    }

    @Override
    public void onCodeEvent(int editType) {
        // Codes 10018, 10019 and 10020 report their own click labels; other codes report nothing
        // and still take the branch below.
        switch (editType) {
            case 10018:
                reportEditClick("\u6587\u5b57");
                break;
            case 10019:
                reportEditClick("\u8d34\u7eb8");
                break;
            case 10020:
                reportEditClick("\u8fb9\u6846");
                break;
            default:
                break;
        }
        // With the package installed at version 6902 or later, the push flag chooses between the
        // push dialog and starting the task. An older install gets an update dialog, and no
        // install gets the push dialog.
        if (AppInstallUtil.isInstalled(this, "com.mt.mtxx.mtxx")) {
            if (AppInstallUtil.isVersionAtLeast((Context) this, "com.mt.mtxx.mtxx", 6902)) {
                if (!DeviceCheck.isXiuxiuDialogEnabled(this)) {
                    startXiuxiuTask(editType);
                } else {
                    showPushDialog(editType);
                }
            } else {
                // local app version is low
                DialogUtils2.showConfirmDialog(this,
                        getString(R.string.meitu_pic_low_version),
                        getString(R.string.meitu_pic_update),
                        getString(R.string.cancel),
                        new XiuxiuUpdateDialogListener(this));
            }
        } else {
            showPushDialog(editType);
        }
    }

    static void reportAdvancedClickFrom(BeautyActivity activity, String functionName) {
        activity.reportAdvancedClick(functionName);
    }

    static void showModuleFrom(BeautyActivity activity, BaseBeautyModuleFragment fragment, Bundle arguments,
            boolean showRestPositionContrastBtn) {
        activity.showModule(fragment, arguments, showRestPositionContrastBtn);
    }

    final void saveAndShare(boolean autoFinishAfterSave, boolean showShareAfterSave) {
        // The waiting dialog is dismissed before the share page opens. autoFinishAfterSave is
        // passed through as the share page's need-save argument.
        dismissWaitingDialog();
        if (VipUtils.isVip() || 0 == 0) {
            showShareFragment(autoFinishAfterSave,
                    savePicPath, showShareAfterSave, imageEditor.getBeautyImage());
        }
    }

    private void reportAdvancedClick(String functionName) {
        Map<String, String> map = new HashMap<>(4);
        map.put("\u9ad8\u7ea7\u7f8e\u989c\u5185\u529f\u80fd\u70b9\u51fb", functionName);
    }

    public void showScoreDialog(boolean openShare, boolean needShowAd) {
        // The show counter in ScorePrefs grows by one on each call, right after the dialog is
        // shown.
        new ScoreDialog.Builder()
                .setIcon(R.drawable.ai_beauty_icon)
                .setTitle(getString(R.string.beauty_main_ai_beauty))
                .setContent(getString(R.string.new_score_content))
                .setListener(new ScoreDialogListener(this, openShare, needShowAd))
                .create(this)
                .show();
        ScorePrefs.setShowCount(this, ScorePrefs.getShowCount(this) + 1);
    }

    static void postDelayedEditFrom(BeautyActivity activity, String eventId, boolean needValue) {
        activity.postDelayedEdit(eventId, needValue);
    }

    private void loadMaterial(ArMaterial entity) {
        // load material if it does not ready
        ArMaterialLoader.load(this, entity, entity.getGroupNumber(), TAG, new MaterialDownloadCallback(this, entity));
    }

    private void reportMosaicUsage(boolean afterSave) {
        // IDs are joined with a trailing comma that is then deleted, so ["12","34"] becomes
        // "12,34". An empty list leaves the builder empty and no map is built.
        StringBuilder builder = new StringBuilder();
        for (String mosaicId : MosaicState.getMosaicIds()) {
            builder.append(mosaicId);
            builder.append(",");
        }
        if (builder.length() > 0) {
            HashMap<String, String> map = new HashMap<>(8);
            map.put("\u7c7b\u578b", "\u9a6c\u8d5b\u514b");
            map.put("ID", builder.delete(builder.length() - 1, builder.length()).toString());
            map.put("\u6765\u6e90", "\u4eba\u50cf\u7f8e\u989c");
        }
    }

    static void moveClickAnimationFrom(BeautyActivity activity, float x, float y) {
        activity.moveClickAnimation(x, y);
    }

    static void updateButtonLayoutFrom(BeautyActivity activity, View button, TextView label, boolean onlyIcon) {
        activity.updateButtonLayout(button, label, onlyIcon);
    }

    /**
     * Same steps as showModuleWithContrast, but the fragment goes into fl_beauty_multi_submodule.
     * It still uses SUBMODULE_PAGE_TAG, so tag lookups find it like any other module.
     */
    private void showSubmodule(BaseBeautyModuleFragment fragment, Bundle arguments,
                               boolean showRestPositionContrastBtn) {
        setCatchClickVisible(false);
        tabVisible = false;
        hideBottomButtons();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentModuleFragment = fragment;
        if (arguments != null) {
            currentModuleFragment.setArguments(arguments);
        }
        // The rest-position flag and rest state are set on FaceEditManager before prepareShow, so
        // the fragment sees them when it prepares.
        FaceEditManager.getInstance().setRestPositionEnabled(showRestPositionContrastBtn);
        FaceEditManager.getInstance().setRestState(faceController.getRestState());
        currentModuleFragment.prepareShow();
        if (!currentModuleFragment.isAdded()) {
            transaction.add(R.id.fl_beauty_multi_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
            transaction.commitAllowingStateLoss();
        }
        if (showRestPositionContrastBtn && AbTestHelper.isFaceResetEnabled()) {
            faceController.moveToRestPosition((MTGLSurfaceView.RenderCallback) null);
        } else if (!showRestPositionContrastBtn) {
            faceController.resetToOrigin(null);
        }
    }

    static void setClickTipVisibleFrom(BeautyActivity activity, View view, boolean visible) {
        activity.setClickTipVisible(view, visible);
    }

    static void startXiuxiuTaskFrom(BeautyActivity activity, int type) {
        activity.startXiuxiuTask(type);
    }

    static void showShareFragmentFrom(BeautyActivity activity, boolean needSave, String path, boolean saveSuccessful,
            BeautyImage beautyImage) {
        activity.showShareFragment(needSave, path, saveSuccessful, beautyImage);
    }

    private void reportEditClick(String functionName) {
        Map<String, String> map = new HashMap<>(4);
        map.put("\u7f16\u8f91\u5185\u529f\u80fd\u70b9\u51fb", functionName);
    }

    private void initEditor(final Bundle savedInstanceState) {
        // The native engine starts before any path work. An external intent whose path cannot be
        // resolved returns here, after resolveImagePath has already finished the activity.
        NativeEngine.getInstance().init();
        // Check external intent, fetch image path if it's from other apps.
        if (isExternalIntent()) {
            imagePath = resolveImagePath();
            if (imagePath == null) {
                return;
            }
        }
        Debug.b("image", "mImagePath = " + imagePath);
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false)
                .setStyle(R.style.waitingDialog)
                .setCanceledOnTouchOutside(false).create();
        // The dialog cannot be cancelled and is handed to InitDataTask.
        dialog.show();

        webEntity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        if (webEntity != null) {
            WebEntityManager.getInstance().register(webEntity);
        }
        // On recreation the restored module is found by tag, given the new GL surface if it is an
        // OpenGL fragment, and the bottom buttons are hidden to match. The share fragment is found
        // by its own tag.
        if (savedInstanceState != null) {
            currentModuleFragment = (BaseBeautyModuleFragment)
                    getSupportFragmentManager().findFragmentByTag(SUBMODULE_PAGE_TAG);
            if (currentModuleFragment instanceof BaseOpenGLFragment) {
                ((BaseOpenGLFragment) currentModuleFragment).setGlSurfaceView(glSurfaceView);
            }
            if (currentModuleFragment != null) {
                hideBottomButtons();
            }
            shareFragment = (BaseShareFragment) getSupportFragmentManager()
                    .findFragmentByTag("BaseShareFragment");
        }

        TaskExecutor
                .execute(new InitDataTask(this, "BeautifyInitDataTask", savedInstanceState, dialog));
    }

    final void applyArMaterial(ArMaterial entity, int from) {
        showArFragment(entity, from);
    }

    private void onFaceAreaClick(int selectFaceIndex, @FaceHotAreaView.FaceArea int faceArea, float[] point) {
        // Area 0 means the tap hit no face part and only updates the click tip. Areas 1 to 6 store
        // the face index and point, then open the matching module.
        Debug.b("face_area", "onFaceAreaClick: index = " + selectFaceIndex + "      faceArea" + faceArea);

        if (DeviceCheck.isFaceAreaAdjustEnabled()) {
            faceController.onFaceAreaClick(selectFaceIndex, faceArea, point);
        }
        if (faceArea != 0) {
            DeviceCheck.setGuideStep(this, 5);
            boolean isNewStyle = AbTestHelper.isNewBeautyStyle();
            FaceEditManager.getInstance().setSelectedFaceIndex(selectFaceIndex);
            FaceEditManager.getInstance().setSelectedPoint(point);
            String showStr;

            switch (faceArea) {
                case 1:
                    // Each case picks either the area text or the function text, depending on
                    // whether the new beauty style is on. Values above 6 leave the tip text null
                    // and open nothing.
                    showStr = isNewStyle ? getString(R.string.skin_area) : getString(R.string.beauty_main_smooth);
                    showSkinSmooth();
                    skinModeEnabled = true;
                    break;
                case 2:
                    showStr = isNewStyle ? getString(R.string.eye_area)
                            : getString(R.string.beauty_main_eye_enlarge);
                    openEyeEnlarge();
                    break;
                case 3:
                    showStr = isNewStyle ? getString(R.string.cheekbones_area)
                            : getString(R.string.beauty_main_countouring);
                    skinModeEnabled = false;
                    openContouring();
                    break;
                case 4:
                    showStr = isNewStyle ? getString(R.string.cheeks_area) : getString(R.string.slim);
                    skinModeEnabled = false;
                    openSlim();
                    break;
                case 5:
                    showStr = isNewStyle ? getString(R.string.nose_area) : getString(R.string.beauty_main_narrow_nose);
                    skinModeEnabled = false;
                    openNarrowNose();
                    break;
                case 6:
                    showStr = isNewStyle ? getString(R.string.mouth_area)
                            : getString(R.string.beauty_main_teeth_whiten);
                    skinModeEnabled = true;
                    openTeethWhiten();
                    break;
                default:
                    showStr = null;
                    break;
            }
            clickFunctionTip.setVisibility(View.VISIBLE);
            clickFunctionTip.setText(showStr);
            // Pending hides are cleared first, so a second tap restarts the 2000 ms timer. Taps
            // 1500 ms apart hide the tip 3500 ms after the first tap.
            delayHandler.removeCallbacksAndMessages(null);
            if (clickTipsView.getVisibility() == View.VISIBLE) {
                setClickTipVisible(clickTipsView, false);
            }
            delayHandler.postDelayed(() -> {
                clickFunctionTip.setVisibility(View.GONE);
            }, 2000L);
            stopFingerAnimation();
        } else {    //没点中区域
            updateClickTips();
        }
    }

    private void postDelayedEdit(String eventId, boolean needValue) {
        // Every call clears mHandler's queue first. Only needValue true posts trackDelayedEvent,
        // after 1000 ms; an empty event ID returns after the clear.
        mHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (needValue) {
            mHandler.postDelayed(() -> trackDelayedEvent(eventId), 1000L);
        }
    }

    private <T extends BaseBeautyModuleFragment> void openModuleClass(Class<T> clazz) {
        // Opens a module by class with null arguments and false, so the face view is reset to its
        // starting framing.
        openModule(clazz, null, false);
    }

    private <T extends BaseBeautyModuleFragment> void openModule(Class<T> clazz, Bundle arguments,
                                                                 boolean showRestPositionContrastBtn) {
        // The filter page is exempt from the 300 ms fast-click guard. Every other class returns
        // without change when tapped too quickly.
        if (clazz != BeautyFilterEffectsFragment.class) {
            if (ClickUtils.isFastClick(300L)) {
                return;
            }
        }

        setCatchClickVisible(false);
        tabVisible = false;
        FaceEditManager.getInstance().setRestPositionEnabled(showRestPositionContrastBtn);
        FaceEditManager.getInstance().setRestState(faceController.getRestState());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            // A fragment already holding SUBMODULE_PAGE_TAG is reused whatever its class, and in
            // that case the new arguments are not applied. Only a new instance from
            // clazz.newInstance gets them.
            currentModuleFragment = (BaseBeautyModuleFragment) fragmentManager
                    .findFragmentByTag(SUBMODULE_PAGE_TAG);
            if (currentModuleFragment == null) {
                currentModuleFragment = clazz.newInstance();
                if (arguments != null) {
                    currentModuleFragment.setArguments(arguments);
                }
            }
            currentModuleFragment.prepareShow();
            if (!currentModuleFragment.isAdded()) {
                // replace removes whatever sits in fl_beauty_submodule. Exceptions from lookup or
                // instantiation are logged and the face-view step below still runs.
                transaction.replace(R.id.fl_beauty_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Debug.b(e);
        }
        // True moves to the rest position only when face reset is enabled, and false resets to
        // origin. True with face reset disabled leaves the view where it is.
        if (showRestPositionContrastBtn && AbTestHelper.isFaceResetEnabled()) {
            faceController.moveToRestPosition((MTGLSurfaceView.RenderCallback) null);
        } else if (!showRestPositionContrastBtn) {
            faceController.resetToOrigin(null);
        }
    }

    private void showModule(BaseBeautyModuleFragment fragment, Bundle arguments,
                            boolean showRestPositionContrastBtn) {
        // The flag is false when opened from the save-share page (1) or the confirm page (39).
        // fromSource 2 or 0 gives true.
        boolean showContrastControlView = (fromSource != FROM_SAVE_SHARE && fromSource != FROM_CONFIRM_PAGE);
        showModuleWithContrast(fragment, arguments, showContrastControlView,
                showRestPositionContrastBtn);
    }

    private void showModuleWithContrast(BaseBeautyModuleFragment fragment, Bundle arguments,
                                        boolean showContrastControlView,
                                        boolean showRestPositionContrastBtn) {
        // Unlike openModule, this always uses the given instance and adds it to
        // fl_beauty_submodule, and it hides the bottom buttons.
        setCatchClickVisible(false);
        tabVisible = false;
        hideBottomButtons();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentModuleFragment = fragment;
        if (arguments != null) {
            currentModuleFragment.setArguments(arguments);
        }
        FaceEditManager.getInstance().setRestPositionEnabled(showRestPositionContrastBtn);
        FaceEditManager.getInstance().setRestState(faceController.getRestState());
        currentModuleFragment.prepareShow();
        if (!currentModuleFragment.isAdded()) {
            transaction.add(R.id.fl_beauty_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
            transaction.commitAllowingStateLoss();
        }
        if (showRestPositionContrastBtn && AbTestHelper.isFaceResetEnabled()) {
            faceController.moveToRestPosition((MTGLSurfaceView.RenderCallback) null);
        } else if (!showRestPositionContrastBtn) {
            faceController.resetToOrigin(null);
        }
    }

    private void showShareFragment(boolean needSavePic, String savePath, boolean saveSuccessful,
                                   BeautyImage beautyImage) {
        // Setting shareShowing first blocks onClick even before the fragment is attached. The
        // bundle is built only for a new fragment; a fragment found by tag keeps its earlier
        // arguments and only gets the new image.
        shareShowing = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        shareFragment = (BaseShareFragment) fragmentManager.findFragmentByTag("BaseShareFragment");
        if (shareFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_SHARE_PIC_FROM", 3);
            bundle.putInt("EXTRA_BEAUTY_MAIN_FROM", fromSource);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
            bundle.putString("EXTRA_SAVE_PIC_PATH", savePath);
            bundle.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
            bundle.putString("EXTRA_SAVE_PIC_ORG_PATH", imagePath);
            bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", saveSuccessful);
            WebEntity entity = this.webEntity;
            // The web entity is passed on only when it exists and has not already been pushed.
            if (entity != null && !entity.isHasPush()) {
                bundle.putSerializable("KEY_WEB_ENTITY", this.webEntity);
            }
            bundle.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
            shareFragment = ImageShareNewFragment.newInstance(bundle);
        }
        shareFragment.setBeautyImage(beautyImage);
        if (!shareFragment.isAdded()) {
            // replace swaps out the module in fl_beauty_submodule. The mask shown below stays
            // until onShareDismiss hides it.
            transaction.replace(R.id.fl_beauty_submodule, shareFragment, "BaseShareFragment");
            transaction.commitAllowingStateLoss();
        }
        shareMaskView.setVisibility(View.VISIBLE);
    }

    private void showArFragment(ArMaterial material, int from) {
        // The AR fragment gets the effect bitmap's width and height from imageEditor, so the
        // editor must be non-null. It opens through showModule with false, resetting the face
        // view.
        Bundle args = createArgs(true, false);
        ArSessionConfig config = new ArSessionConfig();
        config.setMaterial(material);
        config.setFrom(from);
        AREffectFragment arFragment = AREffectFragment
                .newInstance(glSurfaceView, imageEditor.getEffectBitmap().getWidth(),
                        imageEditor.getEffectBitmap().getHeight(), config);
        showModule(arFragment, args, false);
        if (!VipUtils.hasArSubscription()) {
            getString(R.string.beauty_ar_subscription_key);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }
    }

    /**
     * Copies the content behind the uri into the file at the given path.
     */
    public static boolean copyUriToFile(Context context, Uri uri, String path) {
        // A null uri gives false. Data is copied in 8192-byte blocks into the path, truncating any
        // existing file, and the result is whether the file exists afterwards.
        if (uri == null) {
            return false;
        }
        boolean copied = false;
        File file = null;
        FileOutputStream fileStream = null;
        BufferedOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            file = new File(path);
            inputStream = context.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[8192];
            fileStream = new FileOutputStream(file, false);
            outputStream = new BufferedOutputStream(fileStream);
            BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
            while (true) {
                int read = bufferedInput.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            bufferedInput.close();
            inputStream.close();
            fileStream.close();
            if (file.exists()) {
                copied = true;
            }
        } catch (Exception e) {
            Debug.b(e);
            if (file != null && file.exists()) {
                copied = true;
            }
        } finally {
            // The finally block closes the streams a second time. A close error there is only
            // logged and does not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
        }
        return copied;
    }

    private void putFilterRecommend(Map<String, String> map) {
        // Needs a non-null imageEditor. A null stack or an empty step list adds no key at all.
        ImageStack stack = imageEditor.getImageStack();
        if (stack == null) {
            return;
        }
        List<ImageStackModel> stepList = stack.getAnalyticsStepQueue();
        if (stepList != null && !stepList.isEmpty()) {
            int recommendType = 0;
            // Type 1 wins and stops the loop. Type 2 and type 0 (stored as 3) overwrite each
            // other, so [2, 0] gives 3, [0, 2] gives 2, [2, 1] gives 1. Steps without a filter
            // entity are skipped, and when no step has one, the last value is used.
            for (ImageStackModel model : stepList) {
                if (model == null || model.getFilterEntity() == null) {
                    continue;
                }
                if (model.getFilterEntity().getRecommendType() == 1) {
                    recommendType = 1;
                    break;
                }
                if (model.getFilterEntity().getRecommendType() == 2) {
                    recommendType = 2;
                    continue;
                }
                if (model.getFilterEntity().getRecommendType() == 0) {
                    recommendType = 3;
                }
            }
            if (recommendType == 1) {
                map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c",
                        "\u4f7f\u7528\u4e2a\u4eba\u63a8\u8350\u6ee4\u955c");
                return;
            }
            if (recommendType == 2) {
                map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c",
                        "\u4f7f\u7528\u5730\u533a\u63a8\u8350\u6ee4\u955c");
                return;
            }
            if (recommendType == 3) {
                map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4f7f\u7528\u5176\u4ed6\u6ee4\u955c");
                return;
            }
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4e0d\u4f7f\u7528\u6ee4\u955c");
        }
    }

    private void putBeautyUsage(Map<String, String> map, List<ImageStackModel> list) {
        // Keyed by edit type, so the last step of each type in the list is the one kept.
        HashMap<Integer, ImageStackModel> models = new HashMap<>(16);
        if (list != null && !list.isEmpty()) {
            for (ImageStackModel model : list) {
                models.put(model.getEditType(), model);
            }
        }
        // Each entry is "function:1" when the edit type was used, otherwise "function:0".
        String usage = "\u7f8e\u989c:" + (models.containsKey(19) ? "1" : "0") + ","
                + "\u7626\u8138:" + (models.containsKey(23) ? "1" : "0") + ","
                + "\u80a4\u8272:" + (models.containsKey(21) ? "1" : "0") + ","
                + "\u6253\u5149:" + (models.containsKey(35) ? "1" : "0") + ","
                + "\u91cd\u5851:" + (models.containsKey(32) ? "1" : "0") + ","
                + "\u78e8\u76ae:" + (models.containsKey(20) ? "1" : "0") + ","
                + "\u53bb\u76b1:" + (models.containsKey(31) ? "1" : "0") + ","
                + "\u773c\u775b:" + (models.containsKey(26) ? "1" : "0") + ","
                + "\u795b\u75d8:" + (models.containsKey(22) ? "1" : "0") + ","
                + "\u4e94\u5b98:" + (models.containsKey(24) ? "1" : "0") + ","
                + "\u9f3b\u7ffc:" + (models.containsKey(30) ? "1" : "0") + ","
                + "\u4eae\u773c:" + (models.containsKey(27) ? "1" : "0") + ","
                + "\u9ed1\u773c:" + (models.containsKey(28) ? "1" : "0") + ","
                + "\u589e\u9ad8:" + (models.containsKey(25) ? "1" : "0") + ","
                + "\u7f8e\u7259:" + (models.containsKey(29) ? "1" : "0") + ","
                + "ai\u7f8e\u989c:" + (models.containsKey(36) ? "1" : "0") + ",";
        // The string lists sixteen label:flag pairs in a fixed order, each flag "1" when that edit
        // type is present. The final comma is cut, so a list of types 19 and 36 gives flag 1 first
        // and last, 0 elsewhere.
        map.put("\u662f\u5426\u4f7f\u7528\u7f8e\u989c\u529f\u80fd", usage.substring(0, usage.length() - 1));
        ImageStackModel filterModel;
        String filterId;
        // The filter ID comes from the last type 34 step that has a filter entity; otherwise the
        // placeholder is stored.
        if (models.containsKey(34) && (filterModel = models.get(34)) != null
                && filterModel.getFilterEntity() != null) {
            filterId = String.valueOf(filterModel.getFilterEntity().getFilterId());
        } else {
            filterId = "\u65e0";
        }
        map.put("\u6ee4\u955cID", filterId);
    }

    public static BeautyActivity getInstance() {
        // Returns null before the first onCreate and after the live instance's onDestroy.
        return INSTANCE;
    }

    /**
     * Index-based scan that stops at the first match. A null or empty list gives false.
     */
    private boolean containsEditType(List<ImageStackModel> list, int editType) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEditType() == editType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialDownloadEvent(OnlineMaterialManager.DownloadEvent materialEvent) {
        if (materialEvent.getMaterial().getName()
                .equals(getString(R.string.relight_online_materials))) {
            if (materialEvent.getMaterial().getState() == 3) {
                DeviceCheck.setRelightMaterialReady(this, true);
            } else if (materialEvent.getMaterial().getState() == 2 && isRelightVisible()) {
                ToastUtil.showLong(this, R.string.download_failed);
            }
        }
    }

    private void updateButtonLayout(View button, TextView label, boolean onlyIcon) {
        // For CENTER_IN_PARENT, RelativeLayout treats 0 as off and any non-zero value as on, so
        // true removes centring and false centres the icon. The label is shown either way.
        if (onlyIcon) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            button.setLayoutParams(params1);
            label.setVisibility(View.VISIBLE);

        } else {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            button.setLayoutParams(params2);
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the click tips is visible.
     */
    private void setClickTipVisible(final View view, boolean visible) {
        // The fade animates the given view, while visibility and alpha reset use clickTipsView;
        // callers pass clickTipsView. A set still running is left alone.
        if (visible) {
            clickTipsView.setVisibility(View.VISIBLE);
            if (clickTipAnimatorSet != null && clickTipAnimatorSet.isRunning()) {
                return;
            }
            clickTipAnimatorSet = new AnimatorSet();
            ObjectAnimator firToVis = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200L);
            ObjectAnimator firToGone = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200L);
            // The fade-in and a 3800 ms delay both start at 0 and the fade-out waits for both, so
            // it begins at 3800 ms and ends at 4000 ms.
            clickTipAnimatorSet.play(firToGone).after(3800L).after(firToVis);
            clickTipAnimatorSet.addListener(new ClickTipAnimatorListener(this));
            clickTipAnimatorSet.start();
        } else {
            // Cancelling the set, restoring alpha to 1 and marking the tip dismissed lets a later
            // show start from a fully opaque view.
            if (clickTipAnimatorSet != null) {
                clickTipAnimatorSet.cancel();
            }
            clickTipsView.setAlpha(1f);
            clickTipsView.setVisibility(View.GONE);
            tipsDismissed = true;
        }
    }

    /**
     * Does nothing while a module covers the tabs. The margins put the view's corner at the tap
     * minus the offset: x 300.7 with an offset of 112.5 gives a leftMargin of 188.
     */
    private void moveClickAnimation(float x, float y) {
        if (!tabVisible) {
            return;
        }
        float offset = com.meitu.library.h.c.b_2.b(37.5F);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clickAnimationView.getLayoutParams();
        layoutParams.leftMargin = (int) (x - offset);
        layoutParams.topMargin = (int) (y - offset);
        clickAnimationView.setLayoutParams(layoutParams);
        clickAnimationView.setVisibility(View.VISIBLE);
        // The composition loads from assets on the first call and plays once when ready. Later
        // calls replay the loaded composition.
        if (clickAnimationView.getComposition() == null) {
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(),
                    "lottie/dntn_lottie/dntn_click_point.json");
            clickAnimationView.addAnimatorListener(new ClickAnimationListener(this));
            task.addListener((LottieListener<LottieComposition>) composition -> {
                clickAnimationView.setComposition(composition);
                clickAnimationView.playAnimation();
                clickAnimationView.setRepeatCount(0);
            });
        } else {
            clickAnimationView.playAnimation();
        }
    }

    private void prepareExit() {
    }

    private void resetState() {
    }

    final void recompositeAllLayers() {
    }

    private void onFilterEffectOpened() {
    }

    private void clearPendingState() {
    }

    static void trackDelayedEvent(String eventId) {
    }

    private void prepareSave() {
    }

    private void resetPendingResult(int requestCode) {
    }

    // Shows the original image while the contrast button is pressed.
    private final class ContrastTouchListener implements View.OnTouchListener {

        /**
         * Returning false leaves the button's own touch handling in place. The button keeps the
         * gesture, so ACTION_UP or ACTION_CANCEL still arrives and the edited image returns.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    faceController.showOriginal();
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    faceController.showEdited();
                    return false;
                default:
                    return false;
            }
        }
    }
}
