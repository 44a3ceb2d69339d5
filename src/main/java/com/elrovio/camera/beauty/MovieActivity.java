/*
 * Shows a captured or album photo with a movie-style blur or filter effect, lets the user pick
 * blurs and filters from a bottom list, and saves or shares the result. MoviePresenter owns the
 * photo data and the save pipeline, and it reports back through the MovieView callbacks such as
 * onLoadingStateChanged, onSaveData, onPlayStateChanged and onBackAction. Button and volume-key
 * requests go through startAction. While the presenter is loading, the request is stored in mode
 * and replayed by onLoadingStateChanged(false). Otherwise it runs at once. In presenter mode 7
 * without a subscription, saving goes through a premium gate first. onCreate has to build the
 * binding, the helpers and the presenter before initViews and the rotation calls, because all of
 * them read the presenter's photo data.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsato.beautymain.utils.RateDialogHelper;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.referral.ReferralDialog;
import com.norsato.util.ActivityTransition;
import com.norsato.util.LayoutUtil;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ThemeUtil;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.SaveLoadingView;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.ActionFlow;
import com.action.Action;
import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.CameraState;
import com.dialog.DialogPremium;
import com.meitu.library.util.device.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseShareFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ExitEvent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraMovieActivityBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieBlurListFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieActivity extends BaseCameraConfirmActivity implements MovieContract.MovieView,
        View.OnClickListener, View.OnTouchListener, GestureImageView.OnGestureListener {

    private static final String TAG = "MovieActivity";
    CameraMovieActivityBinding binding;
    MovieContract.Presenter presenter;
    private PendingTask pendingTask;

    private ImageView saveAndBackButton;
    private MovieBlurListFragment blurListFragment;
    private MovieRotationHelper rotationHelper;
    private IconFrontLayout blurButton;
    private IconFrontLayout filtersButton;

    /**
     * Attached to the blur list fragment only when showBlurList first creates it.
     */
    MovieBlurListFragment.FilterListener blurListener = new MovieBlurListener(this);

    private IconFrontLayout backButton;
    IconFrontLayout saveAndShareButton;
    private SaveLoadingView saveLoadingView;
    /**
     * Set once the rate dialog has been shown, so a later onBackAction in the same screen never
     * opens the referral dialog.
     */
    private boolean skipReferral;

    private Observer observer;


    /**
     * True from the save navigation in onSaveData until onLoadComplete. While it is set, a volume
     * key press that is not deferred does nothing.
     */
    private boolean isSaving = false;
    /**
     * Starts at 2 and is replaced by setWebEntity only with 2, 3, 4 or 7. The blur list receives
     * it only when that list is first created.
     */
    int shareType = 2;
    private MovieToolbarHelper toolbarHelper;
    private ViewStub blurRedStub;
    View blurRedView;
    private MakeupController tipView;
    View hintView = null;

    /**
     * Mirrors the last onLoadingStateChanged argument, which onCreate seeds with
     * presenter.isLoading(). While it is true, startAction defers requests instead of running
     * them.
     */
    private boolean toolsEnabled = true;
    /**
     * Cleared while an action is deferred or playback runs; onBackPressed ignores the key until it
     * is restored.
     */
    boolean backEnabled = true;
    @MovieActivity.ActionMode
    int mode = ActionMode.MODE_NONE;
    private boolean actionStarted = false;

    /**
     * Inflates the bottom bar into bottomBarLayout without attaching it first, then adds it,
     * caches every button and routes their clicks to onClick. The red-dot ViewStub is only looked
     * up here; initViews decides whether to inflate it.
     */
    private void inflateBottomBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_movie_bottom_bar_new, binding.bottomBarLayout, false);
        binding.bottomBarLayout.addView(view);
        backButton = view.findViewById(R.id.btn_back);
        saveAndShareButton = view.findViewById(R.id.btn_save_and_share);
        saveAndBackButton = view.findViewById(R.id.btn_save_and_back);
        saveLoadingView = view.findViewById(R.id.save_loading_view);
        blurButton = view.findViewById(R.id.iv_blur);
        filtersButton = view.findViewById(R.id.iv_filters);
        blurRedStub = view.findViewById(R.id.iv_blur_red);

        backButton.setOnClickListener(this);
        saveAndShareButton.setOnClickListener(this);
        saveAndBackButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        saveLoadingView.setOnClickListener(this);
        // Loading-view events are handled by MovieLoadingListener, which holds this activity.
        saveLoadingView.setOnLoadingListener(new MovieLoadingListener(this));
    }

    /**
     * Must run after presenter.onCreate and toolbarHelper creation, since the mask listener and
     * the layout margins below use both.
     */
    private void initViews() {
        inflateBottomBar();

        // Tapping the dim mask closes the blur or filter list.
        binding.maskView.setOnClickListener(v -> toolbarHelper.hideFragment(blurListFragment));
        binding.movieView.setOnLongClickListener(this);

        // The tips view top is half the screen width plus 17dp plus a dimension. For example, a
        // 1080px-wide screen at density 3 gives 540 + 51 px plus that dimension.
        int bottomMargin = DensityUtil.getScreenWidth(this) / 2;
        int editViewTop = DensityUtil.dip2px(this, 17) + getResources().getDimensionPixelOffset(R.dimen.camera_effect_seekbar_tips_with_dialog_top_margin);
        LayoutUtil.setTopMargin(binding.tipsView, bottomMargin + editViewTop);
        binding.tipsView.setVisibility(View.GONE);

        // The red dot is inflated only while the preference asks for it; showBlurList(2) clears
        // the preference.
        if (AppPrefs.isShowBlurRedDot(this)) {
            if (blurRedStub != null) {
                blurRedView = blurRedStub.inflate();
            }
        }
        if (false) {
            hintView = binding.guideStub.getViewStub().inflate();
            saveAndShareButton.post(new HintRunnable(this));
        }

        // Album photos, or a missing photo, keep the layout defaults; only camera captures get the
        // ratio-specific margins below.
        if (presenter.getPhotoData() == null || presenter.getPhotoData().ismFromAlbum()) {
            return;
        }

        // Ratio 2 gets the full-screen top margin and full screen height, ratio 1 only a top
        // margin and only on full-screen devices, any other ratio nothing.
        if (presenter.getPhotoData().mTakePictureRatio == 2) {
            LayoutUtil.setTopMargin(binding.movieView, CameraState.getFullScreenTopMargin());
            LayoutUtil.setHeight(binding.movieView, DensityUtil.getScreenHeight());
        } else if (presenter.getPhotoData().mTakePictureRatio == 1) {
            if (DensityUtil.isFullScreen()) {
                LayoutUtil.setTopMargin(binding.movieView, CameraState.getThreeFourTopMargin());
            }
        }
    }

    /**
     * True only for orientations 90 or 270; 0, 180 or missing photo data give false.
     */
    private boolean isRotated() {
        return presenter.getPhotoData() != null && (presenter.getPhotoData().getScreenOrientation() == 90
                || presenter.getPhotoData().getScreenOrientation() == 270);
    }

    /**
     * Finishes directly, bypassing onBackPressed's backEnabled check and its fragment handling.
     */
    private void onBackClicked() {
        Map<String, String> map = new HashMap<>(1);
        map.put("back_type", "左侧返回键");
        finish();
    }

    final void onSaveAndShare() {
        // When the presenter is not ready, it is asked to reload and the share request is dropped
        // rather than retried here.
        if (!presenter.isReady()) {
            presenter.reload();
            return;
        }

        ActionFlow premiumSaveFlow = new ActionFlow();
        // Either a filter subscription or VIP status counts as premium.
        boolean isPremium = FilterPreferences.isSubscribed(this) || VipUtils.isVip();
        // In presenter mode 7 without premium, the old premium screen ends the call when that
        // screen is enabled. Otherwise a running loading indicator is only stopped and the call
        // ends. If neither applies, the premium dialog is shown and an empty step is queued ahead
        // of the save step.
        if (presenter.getMode() == 7 && !isPremium) {
            if (VipUtils.isOldPremiumEnabled(this)) {
                PremiumOld.start(this, "电影光斑");
                return;
            }

            if (saveLoadingView.isLoading()) {
                saveLoadingView.stopLoading();
                return;
            }
            Action.showDialogPremium(this);
            premiumSaveFlow.then(flow -> {
            });
        }

        // The save step marks the share mode and asks the presenter to save; the outcome arrives
        // through onSaveData or onSaveError.
        premiumSaveFlow.then(flow -> {
            mode = ActionMode.MODE_SHARE;
            presenter.save(ActionMode.MODE_SHARE);
        });
        premiumSaveFlow.start();
    }

    /**
     * Re-enables the preview and clears the pending action and its loading indicator.
     */
    final void resetState() {
        presenter.setPreviewEnabled(true);
        mode = ActionMode.MODE_NONE;
        saveLoadingView.reset();
    }

    /**
     * Always records the mode, even when it returns false. It returns true when the action is
     * deferred: the indicator runs, the touch blocker swallows taps and back is disabled until
     * onSaveStart, or the blur/filter branch of onLoadingStateChanged, restores them. A false
     * result tells the caller to run the action itself.
     */
    private boolean startAction(@MovieActivity.ActionMode int mode) {
        this.mode = mode;
        if (toolsEnabled) {
            saveLoadingView.startLoading();
            binding.touchBlockView.setClickable(true);
            backEnabled = false;
            return true;
        }
        return false;
    }

    /**
     * The save-and-back button is not part of this pressed-state group.
     */
    private void setPressedState(boolean pressed) {
        backButton.setPressed(pressed);
        blurButton.setPressed(pressed);
        saveAndShareButton.setPressed(pressed);
        filtersButton.setPressed(pressed);
    }

    /**
     * Type 2 opens the blur list and type 1 the filter list, matching the buttons in onClick.
     * Nothing happens without photo data.
     */
    final void showBlurList(int type) {
        if (presenter.getPhotoData() == null) {
            return;
        }

        // The fragment is created once and reused. Its listener, its initially selected filter and
        // shareType are set only on this first creation.
        if (blurListFragment == null) {
            blurListFragment = MovieBlurListFragment.newInstance();
            blurListFragment.setFilterListener(blurListener);
            blurListFragment.setSelectedFilter(presenter.getPhotoData().getMovieFilter());
            blurListFragment.init(this, shareType);
        }
        blurListFragment.setListType(type);
        // Material info, unlike the fields above, is refreshed on every opening.
        blurListFragment.setMaterialInfo(EffectMaterialManager.getInstance(this).getMaterialInfo(this));

        LayoutUtil.showFragment(blurListFragment, R.id.fl_movie_container, "MovieBlurListFragment",
                getSupportFragmentManager());

        // The toolbar stays hidden until toolbarHelper.hideFragment closes the list from the mask
        // tap or the back key.
        toolbarHelper.hideToolbar();
        if (rotationHelper != null && presenter.getPhotoData() != null) {
            blurListFragment.setSeekBarStyle(rotationHelper.getSeekBarStyle(presenter.getPhotoData().getScreenOrientation()));
        }
        // The first time the blur list is opened with the red dot visible, the dot is hidden and
        // its preference turned off for good.
        if (type == 2) {
            if (blurRedView != null && blurRedView.getVisibility() != View.GONE) {
                AppPrefs.setShowBlurRedDot(this, false);
                blurRedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveError() {
        // A failed save shows a toast and closes the screen.
        Toast.makeText(this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT)
                .show();
        finish();
    }

    @Override
    public void onLoadComplete() {
        // Ends the saving phase: clears isSaving, sets the loadComplete field of the base class,
        // reapplies rotation and hides the saving overlay.
        super.onLoadComplete();
        isSaving = false;
        loadComplete = true;
        updatePhotoData(presenter.getPhotoData());
        binding.savingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showWaitingDialog() {
        // The Handler is bound to the calling thread's looper, so the dialog is shown on a later
        // pass of that loop. It is created lazily, reused afterwards, and not shown while the
        // activity is finishing.
        Handler handler = new Handler();
        handler.post(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder(MovieActivity.this).setTheme(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        });
    }

    public void setupRotation() {
        if (isRotated() && presenter.getPhotoData() != null) {
            // The view is turned back by 360 minus the capture orientation, so 90 gives 270 and
            // 270 gives 90. Only those two orientations reach this line.
            float rotation = presenter.getPhotoData().getScreenOrientation() == 0 ? 0 : 360 - presenter.getPhotoData().getScreenOrientation();
            binding.movieView.initRotation(this, rotation);
            // Rotation changes from the movie view are handled by ImageRotationListener, which
            // holds this activity.
            binding.movieView.setOnChangeListener(new ImageRotationListener(this));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume key-down events are consumed, so they trigger a save instead of changing the
        // volume. Key-up events and every other key go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // startAction runs first, so mode is recorded even when isSaving then blocks the
                // immediate save.
                if (!startAction(ActionMode.MODE_VOLUME) && !isSaving) {
                    performAction(ActionMode.MODE_VOLUME);
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.applyExitAnimation(this);
        // Also releases the presenter and unregisters from EventBus. onDestroy releases again, and
        // it unregisters only if the activity is still registered.
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onSaveStart() {
        // A started save clears the deferred-action state that startAction set: no mode, indicator
        // stopped, touch blocker off, back enabled.
        mode = ActionMode.MODE_NONE;
        saveLoadingView.stopLoading();
        binding.touchBlockView.setClickable(false);
        backEnabled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Action.onActivityResultTrialFree(requestCode, resultCode, data);
        // On an OK result for request 35, the save is retried with the mode stored in the mode
        // field.
        if (resultCode == RESULT_OK && requestCode == 35) {
            presenter.save(mode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: ignored while blocked, then closes an open blur list, then
        // dismisses a share fragment, and only then does the default handling.
        if (!backEnabled) {
            return;
        }
        if (toolbarHelper.hideFragment(blurListFragment)) {
            return;
        }

        BaseShareFragment shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {
            shareFragment.dismiss();
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put("back_type", "物理返回键");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, and any accepted tap hides the hint view.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.btn_back:
                onBackClicked();
                break;
            case R.id.iv_blur:
                // Each action button either defers through startAction or, when startAction
                // returns false, runs its action at once.
                if (!startAction(ActionMode.MODE_BLUR)) {
                    showBlurList(2);
                }
                break;
            case R.id.btn_save_and_share:

                if (!startAction(ActionMode.MODE_SHARE)) {
                    onSaveAndShare();
                }
                break;

            case R.id.iv_filters:
                if (!startAction(ActionMode.MODE_FILTERS)) {
                    showBlurList(1);
                }
                break;
            case R.id.btn_save_and_back:
            // The save-and-back button and the loading view trigger the same save action.
            case R.id.save_loading_view:
                if (!startAction(ActionMode.MODE_SAVE_LOADING)) {
                    performAction(ActionMode.MODE_SAVE_LOADING);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags and the notch status bar are set before the content view is inflated.
        applyWindowFlags();
        if (DensityUtil.hasNotch()) {
            setupStatusBar();
        }

        binding = DataBindingUtil.setContentView(this,
                R.layout.camera_movie_activity);

        tipView = new MakeupController(binding.tipsLayout);
        toolbarHelper = new MovieToolbarHelper(this, binding);

        presenter = new MoviePresenter(this, this);
        // If the presenter cannot start, the activity closes before any view setup, so the code
        // below can assume photo data exists.
        if (!presenter.onCreate()) {
            finish();
            return;
        }

        // The stored movie filter config is set before the saved filter is applied to the photo.
        presenter.setFilterConfig(FilterPreferences.getMovieConfig(this));
        if (presenter.getPhotoData().getMovieFilter() != null) {
            presenter.applyFilter(presenter.getPhotoData().getMovieFilter(), false);
        }

        // Built before initViews and applyRotation, because applyRotation calls it without a null
        // check.
        rotationHelper = new MovieRotationHelper(this, presenter.getPhotoData());

        initViews();
        setupRotation();

        if (presenter.getPhotoData() != null) {
            // Applies the capture orientation here; updatePhotoData at the end of onCreate applies
            // the negated value.
            applyRotation(presenter.getPhotoData().getScreenOrientation());
        }

        if (presenter.getPhotoData().getmWebEntity() != null) {
            setWebEntity(presenter.getPhotoData().getmWebEntity());
        }

        // Passing isLoading seeds toolsEnabled. If the presenter is not loading, the no-action
        // branch runs and stops any indicator.
        onLoadingStateChanged(presenter.isLoading());
        presenter.start();
        // Registration lets an ExitEvent posted elsewhere close this screen through onEventFinish.
        EventBus.getDefault().register(this);
        updatePhotoData(presenter.getPhotoData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the trial dialog, the movie view, the presenter and the rate-dialog helper.
        // It unregisters from EventBus only if finish has not already done so.
        DialogPremium.onDestroyDialogTrialFree();
        binding.movieView.release();
        presenter.release();
        RateDialogHelper.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The movie view pauses and resumes together with the activity.
        binding.movieView.onPause();

        if (!isSaving) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.movieView.onResume();

        if (!isSaving) {
        }

        BaseShareFragment shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (shareFragment != null && !shareFragment.isVisible()) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadingStateChanged(boolean notActioning) {
        // Stores the argument. Only a false value replays the deferred action recorded in mode.
        toolsEnabled = notActioning;
        if (!toolsEnabled) {
            // Run the action that was requested while loading was still going on
            switch (mode) {
                // Save, volume and share return after starting their save paths. The touch blocker
                // and the disabled back key stay in place until onSaveStart clears them.
                case ActionMode.MODE_SAVE_LOADING:
                    performAction(ActionMode.MODE_SAVE_LOADING);
                    return;
                case ActionMode.MODE_VOLUME:
                    performAction(ActionMode.MODE_VOLUME);
                    return;
                case ActionMode.MODE_SHARE:
                    onSaveAndShare();
                    return;
                case ActionMode.MODE_NONE:
                    if (saveLoadingView.isLoading()) {
                        saveLoadingView.stopLoading();
                    }
                    break;
                case ActionMode.MODE_BLUR:
                case ActionMode.MODE_FILTERS:
                    // Blur and filter need no save, so this branch restores the UI itself before
                    // opening the list. For example, MODE_BLUR (3) opens list type 2.
                    int listType = mode == ActionMode.MODE_BLUR ? 2 : 1;
                    mode = ActionMode.MODE_NONE;
                    if (saveLoadingView.isLoading()) {
                        saveLoadingView.stopLoading();
                    }
                    binding.touchBlockView.setClickable(false);
                    backEnabled = true;
                    showBlurList(listType);
                    break;
                default:
                    break;
            }
        }

    }

    public void onDialogPause(DialogInterface dialog) {
        binding.movieView.onPause();
    }

    @Override
    public void onPlayStateChanged(boolean play) {
        // Playback start locks the UI and shows the indicator. When playback stops, a running
        // indicator is finished, a saved result continues the indicator, and otherwise the back
        // action runs and the UI is unlocked.
        if (play) {
            saveLoadingView.startLoading();
            binding.touchBlockView.setClickable(true);
            setPressedState(true);
            backEnabled = false;
        } else {
            if (saveLoadingView.isLoading()) {
                saveLoadingView.finishLoading();
            } else {
                if (presenter.isSaved()) {
                    saveLoadingView.continueLoading();
                } else {
                    onBackAction();
                    binding.touchBlockView.setClickable(false);
                    backEnabled = true;
                    setPressedState(false);
                    mode = ActionMode.MODE_NONE;
                }

            }
        }
    }

    public void onDialogResume(DialogInterface dialog) {
        binding.movieView.onResume();
    }

    public void onDialogDismissResume(DialogInterface dialog) {
        binding.movieView.onResume();
    }

    /** The picture and the buttons turn as the phone was when it was taken. */
    private void updatePhotoData(SelfiePhotoData data) {
        // Nothing is rotated without photo data or before onCreate has built the rotation helper.
        // For example, orientation 90 is applied as -90.
        if (data != null && rotationHelper != null) {
            applyRotation(-data.getScreenOrientation());
        }
    }

    /**
     * The same angle is applied to the content, the bottom bar and five of the buttons. Without
     * photo data nothing turns.
     */
    private void applyRotation(float rotation) {
        if (presenter.getPhotoData() != null) {
            rotationHelper.rotateContent(binding.movieView, binding.contentLayout, binding.bottomBarLayout, rotation);
            rotationHelper.rotateButtons(backButton, saveAndShareButton, saveAndBackButton, filtersButton, blurButton, rotation);
        }
    }

    public void onDialogDismissPause(DialogInterface dialog) {
        binding.movieView.onPause();
    }

    /**
     * The flow advances to its next step only when loading succeeded; otherwise it stays where it
     * is. onBlurReady behaves the same.
     */
    public void onBlurLoaded(ActionFlow flow, boolean loaded) {
        if (loaded) {
            if (blurListFragment != null) {
                blurListFragment.updateSubMarkVisibility();
            }
            flow.next();
        }
    }

    @Override
    public void onBackAction() {
        // Without photo data the screen just closes.
        if (presenter.getPhotoData() == null) {
            finish();
            return;
        }

        // For photos that are not captures and have no web share, the rate dialog comes first. If
        // the rate dialog is not needed, the referral dialog is shown when all of these hold: it
        // was never shown, there are at least 5 saves, the activity was called, the user is in one
        // of the three referral tests, and referral is not skipped. In every other case the screen
        // closes. Captures and web-share photos open the share sheet for the saved file instead.
        if (!presenter.getPhotoData().ismCapture() && !WebEntity.needShare(presenter.getPhotoData().getmWebEntity())) {
            // Closing the rate dialog finishes the activity, then resumes the movie view on
            // success or pauses it otherwise.
            RateDialogHelper.getInstance().setOnCloseListener(success -> {
                finish();
                if (success) {
                    binding.movieView.onResume();
                } else {
                    binding.movieView.onPause();
                }
            });
            boolean needDialog = RateDialogHelper.getInstance().showIfNeeded(MovieActivity.this);
            if (needDialog) {
                skipReferral = true;
                // Showing the rate dialog pauses the preview and suppresses the referral dialog
                // for later back actions.
                binding.movieView.onPause();
            } else if (!FilterPreferences.isReferralShown() && FilterPreferences.getSaveCount() >= 5 && isActivityCalled()) {
                if ((AbTestHelper.isInTest(MovieActivity.this, ABTestDataEnum.REFERRAL_TEST_A.getCode())
                        || AbTestHelper.isInTest(MovieActivity.this, ABTestDataEnum.REFERRAL_TEST_B.getCode())
                        || AbTestHelper.isInTest(MovieActivity.this, ABTestDataEnum.REFERRAL_TEST_C.getCode()))
                        && !skipReferral) {
                    new ReferralDialog().show(getSupportFragmentManager(), "referral");
                    FilterPreferences.setReferralShown(true);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            shareHelper.openShare(MovieActivity.this, presenter.getPhotoData().getmSavePath());
        }
    }

    @Override
    public void onFilterBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current filter image in place.
        if (bitmap != null) {
            binding.movieView.setFilterBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Posted to the UI thread, so the presenter may deliver bitmaps from a background thread.
        runOnUiThread(() -> {
            if (bitmap != null) {
                binding.movieView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onLoadingShow() {
        showWaitingDialog();
    }

    @Override
    public void onLoadingHide() {
        dismissWaitingDialog();
    }

    public void showFilterBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            binding.movieView.setImageBitmap(bitmap);
            binding.movieView.setFilterBitmap(bitmap);
        }
    }

    @Override
    public void onResetTip(String tip) {
        // The tip argument is ignored; the fixed reset message is shown with fixed timing values.
        tipView.showTip(getString(R.string.skin_is_reset), 500, 1000, 300);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches continue to the view's other handlers.
        return false;
    }

    @Override
    public void onGestureStart(GestureImageView view) {
        // The original bitmap is shown during a gesture only once loading has finished
        // (toolsEnabled false). It is always cleared when the gesture ends.
        if (!toolsEnabled) {
            binding.movieView.setShowOriginalBitmap(true);
        }
    }

    @Override
    public void onGestureEnd(GestureImageView view) {
        binding.movieView.setShowOriginalBitmap(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinish(ExitEvent event) {
        finish();
    }

    private void performAction(@MovieActivity.ActionMode int mode) {
        actionStarted = true;
        // If the presenter is not ready or has already saved, the back path runs instead of a new
        // save.
        if (!presenter.isReady() || presenter.isSaved()) {
            onBackAction();
            return;
        }

        ActionFlow premiumSaveFlow = new ActionFlow();
        boolean isPremium = FilterPreferences.isSubscribed(this) || VipUtils.isVip();
        // Same premium gate as onSaveAndShare: the old premium screen, a stop of a running
        // indicator, or the premium dialog followed by an empty step.
        if (presenter.getMode() == 7 && !isPremium) {
            if (VipUtils.isOldPremiumEnabled(this)) {
                PremiumOld.start(this, "电影光斑");
                return;
            }
            if (saveLoadingView.isLoading()) {
                saveLoadingView.stopLoading();
                return;
            }
            Action.showDialogPremium(this);
            premiumSaveFlow.then(flow -> {
            });
        }

        // The save step first re-initialises the filter helper factory with the application
        // context and clears the camera session, then stores the mode and saves with it.
        premiumSaveFlow.then(flow -> {
            FilterHelperFactory.getInstance().init(getApplicationContext());
            CameraSessionManager.getInstance().clear();
            this.mode = mode;
            presenter.save(mode);
        });
        premiumSaveFlow.start();
    }

    @Override
    public void onSaveData(SelfiePhotoData data, boolean needStart, boolean isSaveImage, BeautyImage beautyImage) {
        // Each delivered save resets the stored save state to 0 before choosing the next screen.
        AppPrefs.setSaveState(this, 0);
        if (presenter.getPhotoData() == null) {
            finish();
        } else if (!presenter.getPhotoData().ismCapture() && !WebEntity.needShare(presenter.getPhotoData().getmWebEntity())) {
            isSaving = true;
            MovieNavigator.startSave(MovieActivity.this, data, needStart, beautyImage, isSaveImage);
            binding.savingLayout.setVisibility(View.VISIBLE);
        } else {
            shareHelper.openShare(MovieActivity.this, presenter.getPhotoData().getmSavePath());
        }
    }

    public void setWebEntity(WebEntity entity) {
        // Only facula types 2, 3, 4 and 7 replace shareType and reach the presenter; any other
        // value, or a null entity, keeps the current type.
        if (entity == null) {
            return;
        }

        int facula = ThemeUtil.parseType(entity.getFacula());
        if (facula == 2
                || facula == 3
                || facula == 4
                || facula == 7) {
            shareType = facula;
            presenter.setFaculaType(shareType);
        }
    }

    public void onBlurReady(ActionFlow flow, boolean loaded) {
        if (loaded) {
            if (blurListFragment != null) {
                blurListFragment.updateSubMarkVisibility();
            }
            flow.next();
        }
    }

    /**
     * Action codes stored in mode, with -1 meaning nothing pending. MODE_BLUR and MODE_FILTERS map
     * to blur list types 2 and 1.
     */
    @interface ActionMode {

        int MODE_NONE = -1;
        int MODE_SAVE_LOADING = 0;
        int MODE_VOLUME = 1;
        int MODE_SHARE = 2;
        int MODE_BLUR = 3;
        int MODE_FILTERS = 4;
    }

    public static void start(Activity context, SelfiePhotoData mediaData) {
        // Reads the launching activity's own intent. When it carries FROM_EVENT_SUBMISSION, that
        // intent and its extras are retargeted to this screen. Otherwise, including when there is
        // no intent, a fresh one is used. The show-rate flag comes from whether the photo was a
        // capture.
        Intent intent = context.getIntent();
        boolean isEventSubmission = false;
        boolean mShowRate = mediaData.ismCapture();
        WebEntity mWebEntity = mediaData.getmWebEntity();
        if (intent != null) {

            if (intent.getBooleanExtra("FROM_EVENT_SUBMISSION", false)) {
                isEventSubmission = true;
            }
            if (isEventSubmission) {
                intent.setClass(context, MovieActivity.class);
                MovieNavigator.start(context, mShowRate, mWebEntity, intent);
            } else {
                Intent saveIntent = new Intent(context, MovieActivity.class);
                MovieNavigator.start(context, mShowRate, mWebEntity, saveIntent);
            }
        } else {
            Intent saveIntent = new Intent(context, MovieActivity.class);
            MovieNavigator.start(context, mShowRate, mWebEntity, saveIntent);
        }
    }
}
