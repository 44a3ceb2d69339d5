/*
 * Shows the device photo album as a grid and lets the user browse folders (buckets), open a photo
 * large, delete or share a selection, pick several photos for a puzzle, or pick one photo to hand
 * back to the caller. onCreate reads intent extras into flags such as fromSource, replacePuzzle,
 * needHd, cropEvent and hasPuzzle. Later methods read those flags to decide which buttons show,
 * what a tap on a photo does and what Back does. Photo, bucket and result data arrive from
 * MyPageAlbumModel through LiveData observers, and the adapter's selection state drives the share
 * bar and delete button. currentMode (normal or puzzle picking) and the adapter's select mode
 * together choose which Back step runs, and results go to the caller through setResult followed by
 * finish.
 */
package com.norsato.mypage;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aa.Analytic;
import com.norsato.album.BucketFragment;
import com.norsato.album.provider.BucketInfo;
import com.norsato.billing.activity.PremiumOld;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.mypage.helper.FaceCheckHelper;
import com.norsato.mypage.helper.ImageGridAdapter;
import com.norsato.mypage.helper.LayoutController;
import com.norsato.mypage.view.PuzzleSelectorView;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LayoutUtil;
import com.norsato.util.MainHandler;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.puzzle.patchedworld.event.PuzzleReplaceEvent;
import com.norsato.widget.dialog.ShareLinkProcessDialog;
import com.action.Action;
import com.action.ActionPremium;
import com.elrovio.camera.beauty.SelfieCameraManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.dialog.FaceSelectDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.PhotoEditLauncher;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.config.GetData;
import com.meitu.core.types.FaceData;
import com.meitu.hwbusinesskit.core.bean.AdData;
import com.meitu.hwbusinesskit.core.listener.OnAdListener;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityMyPageAlbumBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.listener.PremiumListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AppStatusUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;

import app.common.prefs.AlbumGuideStore;
import app.common.prefs.AppPrefs;
import app.common.prefs.DeviceCheck;

import app.core.widget.menu.ActionPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyAlbumActivity extends BaseActivity implements BucketFragment.BucketListener, PremiumListener {
    /**
     * Intent extra keys read once in onCreate; each is optional and falls back to false, -1 or
     * FROM_SHARE when absent.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final String EXTRA_IS_CROP_EVENT = "IS_CROP_EVENT";
    public static final String EXTRA_KEY_REPLACE_PUZZLE = "KEY_REPLACE_PUZZLE";
    public static final String EXTRA_HAS_PUZZLE = "HAS_PUZZLE";
    public static final String EXTRA_IS_NEED_HD = "IS_NEED_HD";
    /**
     * Values for the EXTRA_FROM extra stored in fromSource; FROM_SHARE (4) is also the default
     * share-link type.
     */
    public static final int FROM_HOME = 1;
    public static final int FROM_PUZZLE = 2;
    public static final int FROM_MONTAGE = 3;
    public static final int FROM_SHARE = 4;
    /**
     * Result extra keys: the chosen image path and, for face checks, the index of the chosen face
     * (0 when one face was found).
     */
    public static final String RETURN_IMG_PATH = "RETURN_IMG_PATH";
    public static final String RETURN_FACE_INDEX = "RETURN_FACE_INDEX";
    public static final String EXTRA_WHICH_FOR_SHARE_LINK = "WHICH_FOR_SHARE_LINK";
    /**
     * Item numbers of the more menu, counted from 1 in the order its labels are set: 1 grid, 2
     * sort by date, 3 HD share, 4 delete.
     */
    public static final int ACTION_ONE = 1;
    public static final int ACTION_TWO = 2;
    public static final int ACTION_THREE = 3;
    public static final int ACTION_FOUR = 4;
    /**
     * Values of currentMode; STATE_SHARE is entered by switchToBucketMode while photos are picked
     * for a puzzle, STATE_NORMAL otherwise.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_SHARE = 2;
    /**
     * onActivityResult also accepts request code 300 besides this one.
     */
    private static final int REQUEST_CODE_ALBUM = 200;
    ActivityMyPageAlbumBinding binding;
    MyPageAlbumModel albumModel;
    ImageGridAdapter adapter;
    PuzzleSelectorView puzzleSelector;
    private boolean flagU = false;
    /**
     * Read from the separate "EXTRA_FROM_HOME" extra, so it can differ from fromSource ==
     * FROM_HOME.
     */
    private boolean fromHome;
    private ActionPopupMenu moreMenu;
    private ActionPopupMenu gridMenu;
    private ActionPopupMenu sortMenu;
    private LayoutController layoutController;
    private FaceCheckHelper.PermissionRequest permissionRequest;
    private BucketFragment bucketFragment;
    /**
     * True during the 300 ms bucket close animation, so a second close request does not schedule a
     * second removal.
     */
    private boolean closingBucket;
    private boolean needHd;
    private boolean replacePuzzle;
    private boolean hasPuzzle;
    private boolean cropEvent;
    private Dialog loadingDialog;
    private ShareLinkProcessDialog shareLinkDialog;
    private FaceSelectDialog faceDialog;
    private int shareLinkType = FROM_SHARE;
    private int currentMode = STATE_NORMAL;
    private int fromSource;
    /**
     * Created with the activity and never set to null in this class, so most of its null checks
     * only guard against later changes.
     */
    private MyWorkBigPhotoFragment photoFragment = new MyWorkBigPhotoFragment();
    private ImageOpener imageOpener = new ImageOpener();
    /**
     * Limits the slide hint from showBuckets to the first bucket list delivered.
     */
    private boolean firstBucketLoad = true;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private int lastPosition = -1;
    /**
     * Set by slideBannerIn and cleared by slideBannerOut, so the slide-in is not restarted while
     * the entry is already off screen.
     */
    private boolean slideShown;

    private void dismissFaceDialog() {
        if (faceDialog != null) {
            faceDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is bound, so nothing here may touch
        // binding.
        Analytic.trackingActivity(this, "activity_album");
        GetData.showFullAds(this, "album_activity");
        super.onCreate(savedInstanceState);
        // binding must exist before refreshHdState, initViews and any visibility changes below.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_my_page_album);
        fromHome = getIntent().getBooleanExtra("EXTRA_FROM_HOME", false);
        fromSource = getIntent().getIntExtra(EXTRA_FROM, -1);
        cropEvent = getIntent().getBooleanExtra(EXTRA_IS_CROP_EVENT, false);
        replacePuzzle = getIntent().getBooleanExtra(EXTRA_KEY_REPLACE_PUZZLE, false);
        needHd = getIntent().getBooleanExtra(EXTRA_IS_NEED_HD, false);
        shareLinkType = getIntent().getIntExtra(EXTRA_WHICH_FOR_SHARE_LINK, FROM_SHARE);
        // Puzzle entry is offered unless the caller is puzzle, home or montage; the HAS_PUZZLE
        // extra can still force it on. Example: no EXTRA_FROM gives -1, so hasPuzzle is true.
        hasPuzzle = fromSource != FROM_PUZZLE && fromSource != FROM_HOME && fromSource != FROM_MONTAGE;
        hasPuzzle = hasPuzzle || getIntent().getBooleanExtra(EXTRA_HAS_PUZZLE, false);
        // Runs before initViews so a pick-mode reset of hasPuzzle is already in place when the
        // puzzle entry is set up.
        refreshHdState();
        // The select-limit observer uses adapter, which initViews creates next; LiveData delivers
        // only once the activity is started, so the adapter exists by then.
        initViewModel();
        initViews();
        // Paired with the unregister in onDestroy.
        registerEventBus();

        // HD mode skips the normal view and goes straight to multi-select for HD sharing.
        if (needHd) {
            enterSelectMode();
        } else {
            // From home the large photo view opens at once at position 0, with the grid and puzzle
            // entry hidden behind it.
            if (fromSource == FROM_HOME) {
                if (photoFragment == null) {
                    photoFragment = new MyWorkBigPhotoFragment();
                }
                photoFragment.setPosition(0);
                layoutController.showDirectly();
                binding.photoList.setVisibility(View.GONE);
                binding.puzzleEntry.setVisibility(View.GONE);
            }
            if (photoFragment != null) {
                photoFragment.setFromHome(isFromHomeSource());
                // Camera and filter parameters from the intent are passed to the large view only
                // when DialogUtils.isSupported() holds and the caller is home.
                if (DialogUtils.isSupported()) {
                    if (isFromHomeSource()) {
                        photoFragment.setParams((CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                                (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL"));
                    }
                }
            }
        }
        Action.showBanner(this);
        ActionPremium.actionBannerAlbum(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored pick-mode flag so the next album screen does not start in pick mode.
        AppPrefs.setPickMode(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequest is built in initViews during onCreate, so it is set before any
        // permission result can arrive.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (photoFragment == null || !photoFragment.isAdded() || photoFragment.isHidden()) {
            if (adapter.getSelectMode() != 1) {
            }
            if (fromHome && currentMode != STATE_SHARE) {
            }
        }
        // Material data is refreshed on every resume, including the first one.
        MaterialManager.getInstance().refresh();
    }

    public int getFromSource() {
        return fromSource;
    }

    // Slides the puzzle entry to the left, out of view.
    final void slideBannerIn() {
        // Skips when already slid, before layout (a right edge of 0 would give a zero-length
        // slide), when the entry is hidden, or when no puzzle entry applies.
        if (slideShown) return;
        if (binding.puzzleEntryLabel.getRight() == 0) return;
        if (binding.puzzleEntry.getVisibility() != View.VISIBLE) return;
        if (replacePuzzle || !hasPuzzle) return;
        slideShown = true;
        if (slideInAnimation == null) {
            // Slide distance is the label's right edge, e.g. 120 px moves the entry 120 px left;
            // the animation is cached, so the width measured first is reused.
            slideInAnimation = new TranslateAnimation(0, -binding.puzzleEntryLabel.getRight(), 0, 0);
            slideInAnimation.setDuration(200);
            // Keeps the entry at its end position after the animation instead of snapping back.
            slideInAnimation.setFillAfter(true);
            slideInAnimation.setAnimationListener(new SlideAnimationListener(this));
        }
        binding.puzzleEntry.startAnimation(slideInAnimation);
    }

    void slideBannerOut() {
        // Same layout and visibility guards as slideBannerIn, but it runs whether or not the entry
        // was slid out.
        if (binding.puzzleEntryLabel.getRight() == 0) return;
        if (binding.puzzleEntry.getVisibility() != View.VISIBLE) return;

        if (slideOutAnimation == null) {
            // Moves from the slid-out offset back to 0 without fill-after, so the entry ends at
            // its laid-out position.
            slideOutAnimation = new TranslateAnimation(-binding.puzzleEntryLabel.getRight(), 0, 0, 0);
            slideOutAnimation.setDuration(200);
        }
        binding.puzzleEntry.startAnimation(slideOutAnimation);
        // Allows slideBannerIn to run again.
        slideShown = false;
    }

    private boolean isFromHomeSource() {
        return fromSource == FROM_HOME;
    }

    private void refreshHdState() {
        // Acts only in pick mode and never undoes its changes; toggleBucketList calls it again so
        // the bucket arrow it re-shows is hidden once more.
        if (AppPrefs.isPickMode()) {
            hasPuzzle = false;
            binding.bucketArrow.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
        }
    }

    private boolean isBucketShowing() {
        // True while the large photo fragment is visible; callers use it to keep the puzzle entry
        // hidden over that view.
        return photoFragment != null && photoFragment.isVisible();
    }

    private void enterSelectMode() {
        // HD-share selection allows at most 15 photos and hides normal navigation in favour of a
        // close button.
        adapter.setSelectType(1);
        adapter.setMaxSelect(15);
        binding.selectAllButton.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
        binding.backButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.bucketArrow.setVisibility(View.GONE);
        // Each selection change updates the HD share bar count; setSelectionMode(false) removes
        // this observer together with any others.
        adapter.getSelectionState().observe(this, this::updateSelectionHeader);
        albumModel.prepareShare(shareLinkType);
        binding.puzzleEntry.setVisibility(View.GONE);
    }

    /**
     * true enters delete selection with a select-all button; false restores normal chrome and
     * drops every selection observer owned by this activity.
     */
    private void setSelectionMode(boolean selectionMode) {
        if (selectionMode) {
            adapter.setSelectType(1);
            binding.selectAllButton.setVisibility(View.VISIBLE);
            binding.adContainer.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.bucketArrow.setVisibility(View.GONE);
            adapter.getSelectionState().observe(this, BeautyAlbumActivity.this::updateSelectAllBar);
            binding.puzzleEntry.setVisibility(View.GONE);
        } else {
            adapter.setSelectType(0);
            binding.selectAllButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.GONE);
            binding.adContainer.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.GONE);
            binding.bucketArrow.setVisibility(View.VISIBLE);
            binding.shareBar.setVisibility(View.GONE);
            // Padding and scroller margin added while items were selected are reset to zero.
            binding.photoList.setPadding(0, 0, 0, 0);
            LayoutUtil.setBottomMargin(binding.fastScroller, 0);
            adapter.getSelectionState().removeObservers(this);
            // replacePuzzle is not consulted here, unlike setMode and forceMarkCalled.
            binding.puzzleEntry.setVisibility(hasPuzzle && !isBucketShowing() ? View.VISIBLE : View.GONE);
        }
    }

    private void shareSelected() {
        // On Wi-Fi the selected paths are collected and the share-link dialog opens; with nothing
        // selected nothing happens.
        if (AppStatusUtil.isWifiConnected(getApplication())) {
            ArrayList<String> imagePath = new ArrayList<>();
            List<CAImageInfo> selected = adapter.getSelected(false);
            if (selected != null && selected.size() > 0) {
                for (CAImageInfo caImageInfo : adapter.getSelected(false)) {
                    imagePath.add(caImageInfo.getImagePath());
                }
                showShareLinkDialog(imagePath);
            }
        } else if (!com.meitu.library.h.e.c_2.a(getApplicationContext())) {
            DialogUtils2.showNoNetwork(this);
        } else if (com.meitu.library.h.e.c_2.a(getApplicationContext())) {
            DialogUtils2.showChoiceDialog(this, "", getString(R.string.no_wifi_use_local), R.string.cancel, R.string.ok, new WifiDialogListener(this));
        }
    }

    void showShareLinkDialog(ArrayList<String> result) {
        // An instance already attached under "SHARE_LINK" is reused as is, so the new paths are
        // only applied when a new dialog is built.
        shareLinkDialog = (ShareLinkProcessDialog) getSupportFragmentManager().findFragmentByTag("SHARE_LINK");
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkProcessDialog.Builder().setPaths(result).setType(shareLinkType).build();
        }
        // Showing a fragment dialog on a finishing activity is skipped.
        if (!isFinishing()) {
            shareLinkDialog.show(getSupportFragmentManager(), "SHARE_LINK");
        }
    }

    /**
     * Records the mode and reapplies the toolbar for it; showBuckets calls it with the current
     * mode to restore the puzzle entry after the empty state.
     */
    private void setMode(int state) {
        currentMode = state;
        switch (state) {
            case STATE_NORMAL:
                binding.puzzleEntry.setVisibility(!replacePuzzle && hasPuzzle && !isBucketShowing() ? View.VISIBLE : View.GONE);
                // More button is hidden when replacing a puzzle photo, when the caller is montage,
                // or in crop flow.
                binding.moreButton.setVisibility(!replacePuzzle && fromSource != FROM_MONTAGE && !cropEvent ? View.VISIBLE : View.GONE);
                binding.backButton.setImageResource(!replacePuzzle ? R.drawable.camera_back_ic_normal_1_1_in_b : R.drawable.icon_back);
                break;
            case STATE_SHARE:
                binding.puzzleEntry.setVisibility(View.GONE);
                binding.moreButton.setVisibility(View.GONE);
                binding.backButton.setImageResource(R.drawable.icon_back);
                break;
        }
    }

    private void initViewModel() {
        // Scoped to this activity, so it survives configuration changes while the activity is
        // recreated.
        albumModel = ViewModelProviders.of(this).get(MyPageAlbumModel.class);
        albumModel.getSelectLimit().observe(this, selectMax -> adapter.setSelectLimit(selectMax));
        albumModel.getRemovedCount().observe(this, this::showRemoveResult);
        albumModel.getAlbumSelection().observe(this, this::updateBucketHeader);
        // Any result path from the model ends the screen with RESULT_OK and the path under
        // RETURN_IMG_PATH.
        albumModel.getResultPath().observe(this, result -> {
            Intent intent = new Intent();
            intent.putExtra(RETURN_IMG_PATH, result);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Lets the model react to this activity's lifecycle events.
        getLifecycle().addObserver(albumModel);
    }

    private void initViews() {
        adapter = new ImageGridAdapter(this);
        // HD entry is disabled when the caller is home or when replacing a puzzle photo.
        adapter.setHdEnabled(fromSource != FROM_HOME && !replacePuzzle);
        binding.photoList.setAdapter(adapter);
        binding.photoList.addOnScrollListener(new ScrollListener(this));
        binding.fastScroller.setRecyclerView(binding.photoList);
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.closeButton.setOnClickListener(v -> onBackPressed());
        binding.selectAllButton.setOnClickListener(v -> adapter.toggleSelectAll());
        // Tapping the mask unchecks the bucket title, which closes the bucket list through the
        // title's listener below.
        binding.bucketMask.setOnClickListener(v -> binding.bucketTitle.setChecked(false));
        binding.bucketTitle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleBucketList(isChecked));
        binding.moreButton.setOnClickListener(v -> showMoreMenu());
        binding.deleteButton.setOnClickListener(v -> showDeleteConfirm());
        binding.hdEntry.setOnClickListener(v -> showLoadingDialog());
        binding.shareBar.setOnClickListener(v -> shareSelected());
        // The click listener is attached only when the entry is visible at creation; tapping it
        // hides any guide and starts puzzle picking.
        if (!replacePuzzle && hasPuzzle && !isBucketShowing()) {
            binding.puzzleEntry.setVisibility(View.VISIBLE);
            binding.puzzleEntry.setOnClickListener(v -> {
                if (binding.puzzleGuide.getVisibility() == View.VISIBLE) {
                    binding.puzzleGuide.setVisibility(View.GONE);
                    binding.guideMask.setVisibility(View.GONE);
                }
                BeautyAlbumActivity.this.switchToBucketMode();
            });
        }
        adapter.setOnItemClickListener((type, position, info, view) -> onPhotoItemClick(type, position, info, view));
        // Photo, bucket and album observers are attached only inside this callback, so the grid
        // stays empty until the request's callback runs.
        permissionRequest = new FaceCheckHelper.PermissionRequest(this, () -> {
            albumModel.getPhotos().observe(BeautyAlbumActivity.this, photoList -> adapter.setPhotos(photoList));
            if (replacePuzzle) {
                // In replace mode the album held by RepositoryHelper is selected first, so the
                // grid opens on that album.
                albumModel.setAlbum((AlbumSelection) RepositoryHelper.getInstance().getAlbumData().getValue());
            }
            albumModel.getBuckets().observe(getLifecycleOwner(), BeautyAlbumActivity.this::showBuckets);
            albumModel.getCurrentAlbum().observe(this, BeautyAlbumActivity.this::updateBucketHeader);
        });
        permissionRequest.request();
        // Receives the same photoFragment instance that onPhotoItemClick later configures.
        layoutController = new LayoutController(this, binding, photoFragment);
        RelativeLayout contentView = binding.adContainer;
        // Runs before the crop branch; its own cropEvent check keeps the guide from being marked
        // shown in crop flow.
        showGuideIfNeeded();
        // Crop flow offers no puzzle, guide or more menu, only a close button; home and montage
        // callers get the same close-only bar.
        if (cropEvent) {
            hasPuzzle = false;
            binding.puzzleGuide.setVisibility(View.GONE);
            binding.guideMask.setVisibility(View.GONE);
            binding.puzzleEntry.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.moreButton.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.VISIBLE);
        } else if (fromSource == FROM_HOME || fromSource == FROM_MONTAGE) {
            binding.backButton.setVisibility(View.GONE);
            binding.moreButton.setVisibility(View.GONE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.puzzleEntry.setVisibility(View.GONE);
        }

        if (fromSource == FROM_MONTAGE) {
            ToastUtil.showCenter(this, getString(R.string.montage_choose_face_photo));
        }

    }

    private void showLoadingDialog() {
        // The model is told of the HD entry tap before the dialog is shown.
        albumModel.onHdEntryClick((View) null);
        // The HD dialog is built once and reused; it is shown only if creation produced one.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils2.createHdDialog(this, this);
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void showRemoveResult(Integer count) {
        // Called with the removed count; the toast reads like "3 photos removed" and selection
        // mode ends.
        DialogUtils2.dismissLoading(this);
        ToastUtil.showWithDuration(this, Toast.LENGTH_SHORT, getString(R.string.x_photo_remove, "" + count));
        setSelectionMode(false);
    }

    private void showGuideIfNeeded() {
        // Shown at most once per device, since the shown flag is stored as soon as the guide
        // appears.
        if (hasPuzzle && !cropEvent && !DeviceCheck.isPuzzleGuideShown(this)) {
            binding.puzzleGuide.setVisibility(View.VISIBLE);
            binding.guideMask.setVisibility(View.VISIBLE);
            binding.puzzleGuide.setOnClickListener(new GuideClickListener(this));
            DeviceCheck.setPuzzleGuideShown(this, true);
        }
    }

    private void switchToBucketMode() {
        // Puzzle picking: multi-choose mode 2 with a cap of 9, the selector panel shown, and the
        // ad area made INVISIBLE so it keeps its space.
        setMode(STATE_SHARE);
        ensurePuzzleSelector();
        if (adapter != null) {
            adapter.setChooseMode(2, true);
            adapter.setMaxSelect(9);
        }
        puzzleSelector.show(this);
        showSlideHint();
        binding.adContainer.setVisibility(View.INVISIBLE);
    }

    private void ensurePuzzleSelector() {
        if (puzzleSelector == null) {
            // Inflated from the stub on first use only; later calls reuse the same view.
            View view = FrameInflater.inflate(binding.puzzleSelectorStub);
            puzzleSelector = new PuzzleSelectorView(this, view);
            // Removing a photo in the selector also deselects it in the grid, keeping both lists
            // in step.
            puzzleSelector.setOnRemoveListener(puzzle -> {
                if (adapter != null) {
                    adapter.deselect(puzzle);
                }
            });
        }
    }

    private void switchToListMode() {
        // Reverses switchToBucketMode; Integer.MAX_VALUE lifts the selection cap.
        setMode(STATE_NORMAL);
        ensurePuzzleSelector();
        if (adapter != null) {
            adapter.setChooseMode(0, true);
            adapter.setMaxSelect(Integer.MAX_VALUE);
        }
        puzzleSelector.hide(this);
        binding.adContainer.setVisibility(View.VISIBLE);
    }

    private void showMoreMenu() {
        // Built once; the listener maps 4 to delete selection, 1 to the grid menu, 3 to HD share,
        // and any other item (2) to the sort menu.
        if (moreMenu == null) {
            moreMenu = new ActionPopupMenu(this);
            moreMenu.setItems(new int[]{R.string.layout_grid, R.string.layout_by_date, R.string.hd_share, R.string.cloud_album_delete});
            moreMenu.setOnItemClickListener(item -> {
                if (item == ACTION_FOUR) {
                    moreMenu.dismiss();
                    setSelectionMode(true);
                } else {
                    if (item == ACTION_ONE) {
                        moreMenu.dismiss();
                        showGridMenu();
                    } else if (item == ACTION_THREE) {
                        moreMenu.dismiss();
                        enterSelectMode();
                        albumModel.startHdShare();
                    } else {
                        moreMenu.dismiss();
                        showSortMenu();
                    }
                }
            });
            moreMenu.setOnCloseListener(() -> {

            });
        }
        // With an empty grid, layout, sort and HD share are disabled; delete stays enabled.
        if (adapter.getItemCount() == 0) {
            moreMenu.disableItem(ACTION_ONE);
            moreMenu.disableItem(ACTION_TWO);
            moreMenu.disableItem(ACTION_THREE);
        } else {
            moreMenu.enableItem(ACTION_ONE);
            moreMenu.enableItem(ACTION_TWO);
            moreMenu.enableItem(ACTION_THREE);
        }
        moreMenu.show(binding.moreButton);

        if (fromHome) {
        }
    }

    private void showDeleteConfirm() {
        // Rapid repeated taps are ignored so only one confirmation dialog opens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        DialogUtils2.showConfirmDialog(this, getString(R.string.album_delete_confirm),
                getString(R.string.dialog_confirm), getString(R.string.cancel),
                new DeleteConfirmListener(this));
    }

    private void showGridMenu() {
        if (gridMenu == null) {
            gridMenu = new ActionPopupMenu(this);
            gridMenu.setItemTexts(new String[]{getString(R.string.x_grids, "3"), getString(R.string.x_grids, "4"),
                    getString(R.string.x_grids, "5")});
            gridMenu.setOnItemClickListener(item -> {
                // Items count from 1, so item 1 gives 3 columns to match the first label "3"; item
                // 3 gives 5.
                int grid = item + 2;
                adapter.setColumnCount(grid);
                // The column count is saved so it can be restored later, and is also applied to
                // the grid at once.
                AlbumPrefs.setColumnCount(this, grid);
                gridMenu.dismiss();

                String gridType = grid + "";
            });
        }
        gridMenu.show(binding.moreButton);

    }

    private void showSortMenu() {
        if (sortMenu == null) {
            sortMenu = new ActionPopupMenu(this);
            sortMenu.setItemTexts(new String[]{getString(R.string.layout_day), getString(R.string.layout_month), getString(R.string.layout_year), getString(R.string.no_preference)});
            sortMenu.setOnItemClickListener(item -> {
                int position;
                // Items 1 to 3 (day, month, year) map to the same numbers; item 4, "no
                // preference", falls to 0.
                switch (item) {
                    case 1:
                        position = 1;
                        break;
                    case 2:
                        position = 2;
                        break;
                    case 3:
                        position = 3;
                        break;
                    default:
                        position = 0;
                }
                AlbumPrefs.setSortType(this, position);
                adapter.setSortType(position);
                sortMenu.dismiss();
            });
        }
        sortMenu.show(binding.moreButton);
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void forceMarkCalled() {
        if (fromHome && currentMode != STATE_SHARE) {
        }
        // Closes the large photo view and restores the puzzle entry when puzzles apply and no
        // replacement is in progress.
        layoutController.hide();
        binding.puzzleEntry.setVisibility(!replacePuzzle && hasPuzzle ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 200 or 300, an OK result with data is forwarded to this screen's caller.
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == 300) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
            }
            // Finishes unless in pick mode with a non-OK result; e.g. pick mode and
            // RESULT_CANCELED keeps the album open, while normal mode finishes even when canceled.
            if (!AppPrefs.isPickMode() || resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // HD, replace and pick flows always close directly on Back.
        if (needHd || replacePuzzle || AppPrefs.isPickMode()) {
            finish();
            return;
        }
        // With the large photo open, a home caller finishes; otherwise the fragment handles Back
        // first and the view closes only if it does not.
        if (photoFragment != null && photoFragment.isAdded() && !photoFragment.isHidden()) {
            if (fromSource == FROM_HOME) {
            }
            if (fromSource == FROM_HOME) {
                finish();
                ActivityTransition.exitAnimation(this);
            } else {
                if (!photoFragment.handleBack()) forceMarkCalled();
            }
            return;
        }
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
        // In select mode 2, Back leaves puzzle picking when currentMode is STATE_SHARE, or leaves
        // delete selection otherwise, instead of closing.
        if (adapter.getSelectMode() == 2) {
            if (currentMode == STATE_SHARE) {
                switchToListMode();
            } else {
                setSelectionMode(false);
            }
            return;
        }
        // Home, montage and crop callers return to their caller; any other source goes to the home
        // screen.
        if (fromSource == FROM_HOME || fromSource == FROM_MONTAGE || cropEvent) {
            finish();
            ActivityTransition.exitAnimation(this);
            return;
        }
        ToastUtils.goHome((Context) this);
        ActivityTransition.exitAnimation(this);
    }

    @Override
    public void openPremium(String s) {
        PremiumOld.startWithSource(this, s);
    }

    @Override
    public void onPremiumClosed() {
    }

    @Override
    public void onBucketChosen(int pos, BucketInfo info) {
        // A null bucket is ignored; otherwise the title is unchecked, which closes the list, and
        // the model loads that bucket.
        if (info != null) {
            binding.bucketTitle.setChecked(false);
            binding.bucketTitle.setText(info.getDirName());
            albumModel.selectBucket(info);
        }
    }

    @Override
    public void onBucketDismissed() {
        // Dismissing the bucket list makes the model reload.
        albumModel.refresh();
    }

    private void toggleBucketList(boolean show) {
        // No-op until showBuckets has created the fragment.
        if (bucketFragment == null) {
            return;
        }
        // Opening adds the fragment with a drop-down animation, hides the arrow and shows the
        // tap-to-close mask.
        if (show && !bucketFragment.isAdded()) {
            binding.bucketArrow.setVisibility(View.GONE);
            binding.bucketMask.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.down_300_1, 0)
                    .add(binding.bucketContainer.getId(), bucketFragment, "BucketFragment").commitNowAllowingStateLoss();
        } else if (!show && bucketFragment.isAdded()) {
            // If a close is already running, the title is set back to checked and the call
            // returns.
            if (closingBucket) {
                binding.bucketTitle.setChecked(true);
                return;
            }
            // The arrow returns only outside selection.
            if (adapter.getSelectMode() == 0) {
                binding.bucketArrow.setVisibility(View.VISIBLE);
            }
            // Removal waits 300 ms so the close animation can finish; closingBucket blocks
            // overlapping closes until then.
            closingBucket = true;
            bucketFragment.playCloseAnimation();
            MainHandler.postDelayed(() -> {
                closingBucket = false;
                getSupportFragmentManager().beginTransaction().remove(bucketFragment).commitNowAllowingStateLoss();
                binding.bucketMask.setVisibility(View.GONE);
            }, 300);
        } else if (show) {
            binding.bucketTitle.setChecked(false);
        }
        refreshHdState();
    }

    private void updateBucketHeader(AlbumSelection selection) {
        // A null selection or bucket hides the title and leaves the grid as it was.
        if (selection == null || selection.bucket == null) {
            binding.bucketTitle.setVisibility(View.GONE);
        } else {
            binding.bucketTitle.setText(selection.bucket.getDirName());
            binding.bucketTitle.setEnabled(true);
            binding.bucketTitle.setVisibility(View.VISIBLE);
            List<CAImageInfo> photos = selection.photos;
            // The grid scrolls to the top only when the adapter reports the photos changed, so an
            // unchanged update keeps the scroll position.
            boolean changed = adapter.setPhotos(photos);
            if (changed) {
                binding.photoList.scrollToPosition(0);
            }
        }
    }

    private void updateSelectionHeader(ImageGridAdapter.SelectionState state) {
        if (state == null) return;
        // The HD share bar appears from the first selected photo on, labelled with the count, e.g.
        // "(3)".
        binding.shareBar.setVisibility(state.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        String hdText = getString(R.string.hd_share) + " (" + state.getSelectedCount() + ")";
        binding.shareText.setText(hdText);
        // Bottom padding is added only while photos are selected.
        binding.photoList.setPadding(0, 0, 0, state.getSelectedCount() > 0 ? com.meitu.library.h.c.b_2.b(70.0F) : 0);
    }

    private void updateSelectAllBar(ImageGridAdapter.SelectionState state) {

        if (state == null) return;
        // With no photos, select-all is dimmed to 0.5 and made unclickable; delete button and
        // padding are left unchanged.
        if (state.getTotalCount() == 0) {
            binding.selectAllButton.setAlpha(0.5f);
            binding.selectAllButton.setClickable(false);
            binding.selectAllButton.setImageResource(R.drawable.my_work_select_all);
        } else {
            binding.selectAllButton.setAlpha(1.0f);
            binding.selectAllButton.setClickable(true);
            // Select-all shows its checked icon only when every photo is selected, e.g. 5 of 5; 3
            // of 5 shows the plain icon and a delete label "(3)".
            if (state.getSelectedCount() == state.getTotalCount()) {
                binding.selectAllButton.setImageResource(R.drawable.my_work_select_all_check);

            } else {
                binding.selectAllButton.setImageResource(R.drawable.my_work_select_all);
            }
            binding.photoList.setPadding(0, 0, 0, state.getSelectedCount() > 0 ? com.meitu.library.h.c.b_2.b(50.0F) : 0);
            LayoutUtil.setBottomMargin(binding.fastScroller, state.getSelectedCount() > 0 ? com.meitu.library.h.c.b_2.b(50.0F) : 0);
            binding.deleteButton.setVisibility(state.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
            String deleteText = getString(R.string.cloud_album_delete) + " (" + state.getSelectedCount() + ")";
            binding.deleteButton.setText(deleteText);
        }
    }

    public void returnReplacedImage(CAImageInfo info) {
        // Returns the chosen CAImageInfo under "KEY_PUZZLE_REPLACE_URL" with RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("KEY_PUZZLE_REPLACE_URL", info);
        finish();
    }

    private void showBuckets(List<BucketInfo> buckets) {
        // No buckets means an empty album: the empty view shows and the grid and puzzle entry are
        // cleared.
        if (buckets == null || buckets.isEmpty()) {
            binding.bucketTitle.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.puzzleEntry.setVisibility(View.GONE);
            adapter.setPhotos(null);
            return;
        }
        if (bucketFragment == null) {
            bucketFragment = new BucketFragment();
            bucketFragment.setRetainInstance(false);
        }
        binding.emptyView.setVisibility(View.GONE);
        setMode(currentMode);
        bucketFragment.setBuckets(buckets);
        float itemCount;
        // The list shows at most 5.5 rows so a half row hints at more; 3 buckets give 3 rows. With
        // a row size of 100 px, 8 buckets give round(5.5 × 100) = 550 px.
        if (buckets.size() > 5) {
            itemCount = 5.5f;
        } else {
            itemCount = buckets.size();
        }
        int item = com.meitu.library.h.c.b_2.b(this, 69.0F);

        int height = Math.round(itemCount * item);
        LayoutUtil.setHeight(binding.bucketContainer, height);
        // The slide hint is tried only on the first bucket delivery and only when no puzzle entry
        // is offered.
        if (firstBucketLoad && !hasPuzzle) {
            showSlideHint();
        }
        firstBucketLoad = false;
    }

    private boolean showSlideHint() {
        // Never shown over the large photo view.
        if (photoFragment != null && photoFragment.isAdded() && !photoFragment.isHidden()) {
            return false;
        }
        // The stored flag is cleared before showing, so the hint appears at most once.
        if (AlbumGuideStore.shouldShowSlideHint(this)) {
            AlbumGuideStore.setShowSlideHint(this, false);
            binding.slideHint.setVisibility(View.VISIBLE);
            // Bounces down by 20% of its own height every 500 ms, reversing forever until the
            // posted task stops it after 3000 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(500);
            MainHandler.postDelayed(() -> {
                binding.slideHint.clearAnimation();
                binding.slideHint.setVisibility(View.GONE);
            }, 3000);
            binding.slideHint.startAnimation(animation);
            return true;
        }
        return false;
    }

    public void registerEventBus() {
        // Called once from onCreate; registering the same subscriber again would make EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    // Passes a puzzle replace event to the selector while photos are picked for a puzzle.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPuzzleEvent(final PuzzleReplaceEvent event) {
        if (puzzleSelector == null) {
            return;
        }
        // Events are ignored outside puzzle picking or when null.
        if (currentMode == STATE_SHARE && event != null) {
            puzzleSelector.replace(event.getTarget(), event.getReplacement());
        }
    }

    public void checkFaceThenReturn(CAImageInfo imageInfo) {
        if (imageInfo == null) {
            return;
        }
        final String path = imageInfo.getImagePath();
        // GIFs are rejected before face detection starts.
        if (imageInfo.isGif()) {
            ToastUtil.showShortRes(this, R.string.not_supprot_gif);
            return;
        }
        DialogUtils2.showLoading(this);
        FaceCheckHelper.detectFace(this, path, (code, message, faceData, result1, result2) -> {
            DialogUtils2.dismissLoading(BeautyAlbumActivity.this);
            int count = 0;
            if (faceData != null) {
                count = faceData.getFaceCount();
            }
            // 0 faces shows a detection-failed toast, more than 5 too many faces, 2 to 5 opens the
            // chooser with the returned view size, and exactly 1 returns index 0 only when code is
            // 0.
            if (count < 1) {
                ToastUtil.showCenter(BaseApplication.getApplication(), getString(R.string.montage_photo_detect_failed));
            } else if (count > 5) {
                ToastUtil.showCenter(BeautyAlbumActivity.this, getString(R.string.montage_too_many_face));
            } else if (count > 1) {
                int viewWidth = result1;
                int viewHeight = result2;
                showFaceChooser(path, faceData, viewWidth, viewHeight);
            } else if (code == 0) {
                int faceIndex = 0;
                returnImagePath(path, faceIndex);
            }
        });
    }

    private void showFaceChooser(String path, FaceData faceData, int viewWidth, int viewHeight) {
        // Nothing is shown on a finishing activity or while the chooser is already open.
        if (isFinishing()) {
            return;
        }
        if (faceDialog == null) {
            faceDialog = new FaceSelectDialog(this);
            // The dialog and its listener are built on first use with that call's path; later
            // calls only update face data and image size.
            faceDialog.setOnFaceSelectListener(new FaceDialogListener(this, path));
        }
        if (faceDialog.isShowing()) {
            return;
        }
        faceDialog.setFaceData(path, faceData);
        faceDialog.setImageSize(viewWidth, viewHeight);
        faceDialog.show();
    }

    void returnImagePath(String imagePath, int faceIndex) {
        // When c_2.a returns false an error toast shows and the screen stays open; otherwise the
        // path and face index are returned.
        if (!com.meitu.library.h.e.c_2.a((Context) BeautyAlbumActivity.this)) {
            ToastUtil.showCenter(this, getString(R.string.montage_internet_error));
            return;
        }
        Intent data = new Intent();
        data.putExtra(RETURN_IMG_PATH, imagePath);
        data.putExtra(RETURN_FACE_INDEX, faceIndex);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onPhotoItemClick(@ImageGridAdapter.ItemType int type, int position,
                                  CAImageInfo info, View view) {
        // Pick mode rejects GIFs; montage mode needs exactly one face before opening the editor,
        // and other pick flows open selfie confirmation.
        if (AppPrefs.isPickMode()) {
            if (info.isGif()) {
                ToastUtil.showShort((Context) this, getString(R.string.this_is_gif));
            } else {
                boolean montageMode = AppPrefs.isMontageMode();
                if (montageMode) {
                    FaceCheckHelper.detectFace(this, info.getImagePath(), (code, message, faceData, result1, result2) -> {
                        if (code == 0) {
                            if (faceData == null || faceData.getFaceCount() == 0) {
                                ToastUtil.showShort((Context) this, getString(R.string.montage_upload_photo_failed_tip));
                            } else if (faceData.getFaceCount() > 1) {
                                ToastUtil.showShort((Context) this, getString(R.string.montage_too_many_face));
                            } else {
                                // The edited result is written to a temp path, while the album
                                // photo's own path is passed as the source.
                                String path = PathUtils.getTempPath();
                                PhotoEditLauncher.start(this, Uri.fromFile(new File(path)), null, info.getImagePath());
                            }
                        }
                    });
                } else {
                    // Camera and filter parameters come from this screen's intent and may be
                    // absent.
                    CameraParamsModel cameraParamsModel = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
                    FilterParamsModel filterParamsModel = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
                    SelfiePhotoData data = SelfiePhotoData.createSelfieData(info.getImagePath(), cameraParamsModel, filterParamsModel, true);
                    SelfieCameraManager.getInstance(true).setPhotoData(data, null);
                    SelfieConfirmActivity.start(this, data.ismCapture(), "FROM_ALBUM", data.getmWebEntity());
                }
            }
        } else if (replacePuzzle) {
            // Replace and puzzle-picking taps run face detection with callbacks that carry the
            // tapped photo.
            FaceCheckHelper.detectFace(this, info.getImagePath(), new ReplaceCallback(this, info));
        } else if (currentMode == STATE_SHARE && puzzleSelector != null) {
            FaceCheckHelper.detectFace(this, info.getImagePath(), new PuzzleCallback(this, info));
        } else {
            // Normal taps: montage type-2 items go through the face check, type 0 opens the large
            // view, other type-2 items are checked first.
            if (fromSource == FROM_MONTAGE && type == 2) {
                checkFaceThenReturn(info);
            } else if (type == 0) {
                // Montage and crop flows cannot open GIFs.
                if ((fromSource == FROM_MONTAGE && info.isGif()) || (cropEvent && info.isGif())) {
                    ToastUtil.showShortRes(this, R.string.not_supprot_gif);
                    return;
                }
                if (fromHome) {
                }
                if (photoFragment == null) {
                    photoFragment = new MyWorkBigPhotoFragment();
                    photoFragment.setFromHome(isFromHomeSource());
                    if (DialogUtils.isSupported()) {
                        photoFragment.setParams((CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                                (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL"));
                    }
                }
                // Crop flow opens the large view with layout type 2; the crop check below uses
                // type 1.
                if (cropEvent) {
                    photoFragment.setLayoutType(2);
                }
                photoFragment.setGif(info.isGif());
                photoFragment.setPosition(position);
                layoutController.show(view, info);
                binding.puzzleEntry.setVisibility(View.GONE);
            } else if (type == 2) {
                if (fromHome) {
                }
                if (cropEvent) {
                    FaceCheckHelper.checkImage(this, info.getImagePath(), (code, message) -> {
                        if (code == 0) {
                            // Crop requires at least 150 × 150 pixels; e.g. 140 × 800 is rejected.
                            if (info.getWidth() < 150 || info.getHeight() < 150) {
                                ToastUtil.showShortRes(BeautyAlbumActivity.this.getApplication(), R.string.pic_to_small);
                            } else {
                                if (photoFragment == null) {
                                    // Reuses a fragment already attached under
                                    // "MyWorkBigPhotoFragment" before building a new one.
                                    photoFragment = getSupportFragmentManager().findFragmentByTag("MyWorkBigPhotoFragment") == null ? new MyWorkBigPhotoFragment() : (MyWorkBigPhotoFragment) getSupportFragmentManager().findFragmentByTag("MyWorkBigPhotoFragment");
                                }
                                photoFragment.setLayoutType(1);
                                photoFragment.setGif(info.isGif());
                                photoFragment.setPosition(position);
                                layoutController.show(view, info);
                            }
                        }
                    });
                } else {
                    // A loading dialog covers the image check and is dismissed when it ends; the
                    // photo opens only when code is 0.
                    DialogUtils2.showLoading(this);
                    FaceCheckHelper.checkImage(this, info.getImagePath(), (code, message) -> {
                        DialogUtils2.dismissLoading(this);
                        if (code == 0) {
                            if (fromSource == FROM_HOME) {
                            }
                            imageOpener.open(this, info);
                        }
                    });
                }
            }
        }
    }

    /**
     * Reveals the ad container once an ad is shown; clicks and native views need no handling here.
     */
    class AlbumAdListener extends OnAdListener {

        @Override
        public void onShowed(AdData adData) {
            binding.adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAddThirdPartyNativeAdView(AdData adData, View view) {
        }

        @Override
        public void onClick(AdData adData) {
        }
    }
}
