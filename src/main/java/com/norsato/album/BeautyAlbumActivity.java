/*
 * Runs the photo-picking screen: it waits for the storage permission, rebuilds or creates its
 * bucket, image-grid, empty-state and preview fragments, and then sends the chosen picture either
 * to the beauty editor or to a camera-side preview. Nearly all data comes in through LiveData
 * streams on five view models. The observers set up in initViewModels route loading, errors,
 * bucket lists, image lists and navigation events into the private handlers below. albumState,
 * pendingBundle and the fragment fields are shared by those handlers. Permission checks must
 * finish before restoreState attaches fragments or loads buckets.
 */
package com.norsato.album;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.ImagePathHelper;
import com.norsato.album.viewmodel.AlbumAppWallViewModel;
import com.norsato.album.viewmodel.ImageAlbumViewModel;
import com.norsato.album.viewmodel.ImageEditViewModel;
import com.norsato.album.viewmodel.ImageInfoViewModel;
import com.norsato.album.viewmodel.ImagePermissionViewModel;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LoadingDialogHelper;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.beauty.CameraSessionManager;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.meitu.flymedia.glx.utils.TimeUtils;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.CloseEvent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntityManager;

import app.common.prefs.AlbumGuideStore;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The title checkbox, the mask behind the bucket list and the back key together open and close the
 * bucket list, and albumState records which of the bucket, album and empty views is showing.
 */
public class BeautyAlbumActivity extends BaseActivity
        implements View.OnClickListener,
        BucketFragment.BucketListener, ImageAlbumFragment.ImageSelectListener {
    private static final String TAG = "ActivityAlbum";
    private static final String ALBUM_STATE_KEY = "EXTRA_ALBUM_STATE";
    private static final String BUCKET_INFO_KEY = "BUCKET_INFO";

    private CheckBox titleCheckBox;
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_ENTER_WAY = "extra_enter_way";
    private Dialog loadingDialog;
    private WebEntity webEntity;
    FrameLayout bucketMaskLayout;
    LinearLayout bucketTipLayout;
    private CameraParamsModel cameraParams;
    private FilterParamsModel filterParams;
    /**
     * app墙
     */
    private ImageView appWallView;
    private AlbumAppWallViewModel appWallViewModel;

    /**
     * Holds one of STATE_BUCKET (0), STATE_ALBUM (1) or STATE_EMPTY (3). It is saved in
     * onSaveInstanceState and read back in restoreState and onKeyDown.
     */
    private int albumState = 1;
    public static final int STATE_BUCKET = 0;
    public static final int STATE_ALBUM = 1;
    public static final int STATE_EMPTY = 3;
    private BucketFragment bucketFragment = null;
    private ImagePermissionViewModel permissionViewModel;
    private ImageInfoViewModel imageInfoViewModel;
    private ImageEditViewModel imageEditViewModel;
    private ImageAlbumViewModel imageAlbumViewModel;
    private ImageEmptyFragment emptyFragment;
    private ImageAlbumFragment albumFragment = null;
    private AlbumPreviewFragment previewFragment;
    private ImageButton backButton;
    /**
     * Saved instance state kept while the permission check is pending. restoreSavedBundle and
     * onAppWallReady replay it through restoreState and then clear it.
     */
    private Bundle pendingBundle = null;

    /**
     * Either FROM_EDIT (1, the default) or FROM_CAMERA (2). It decides where a picked image goes
     * and what the back action does.
     */
    protected int enterFrom;

    private Handler mHandler = new Handler();
    /**
     * Set in onCreate and read by getDurationRange to measure how long the screen has been open.
     */
    private long startTime = 0;

    public static final int ENTER_WAY_DEFAULT = 1;
    public static final int FROM_CAMERA = 2;//从相机过来的
    private int enterWay = ENTER_WAY_DEFAULT;
    public static final int MODE_PREVIEW_CODE = 7;

    public static final int FROM_EDIT = 1;

    private void openAppWall() {
        appWallViewModel.checkNetwork();
    }

    /**
     * Back closes a visible preview first and keeps the screen open. Otherwise it finishes the
     * screen, and when not entered from the camera it brings the home screen forward with
     * CLEAR_TOP and SINGLE_TOP and releases the filter helper and camera session.
     */
    private void handleBackPress() {
        if (previewFragment != null && previewFragment.isAdded() && !previewFragment.isHidden()) {
            this.hidePreviewFragment();
            return;
        }
        releaseResources();
        finish();
        if (!isFromCamera()) {
            Intent i = new Intent();
            i.setClass(this, ActivityHome.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);

            FilterHelperFactory.getInstance().release(this);
            CameraSessionManager.getInstance().reset();
        }
        ActivityTransition.applyExitTransition(this);
    }

    private void releaseResources() {
    }

    /**
     * Turns elapsed whole seconds into a label. For example, 3500 ms becomes 3.5, is truncated to
     * 3, and returns "2-4s". Every value not matched by the ranges up to 10 returns the final
     * label.
     */
    private String getDurationRange() {
        float used = TimeUtils.currentTimeMillis() - startTime;
        long durationInSecond = (long) (used / 1000);
        if (durationInSecond > 0 && durationInSecond <= 2) {
            return "0-2s";
        } else if (durationInSecond > 2 && durationInSecond <= 4) {
            return "2-4s";
        } else if (durationInSecond > 4 && durationInSecond <= 6) {
            return "4-6s";
        } else if (durationInSecond > 6 && durationInSecond <= 8) {
            return "6-8s";
        } else if (durationInSecond > 8 && durationInSecond <= 10) {
            return "8-10s";
        } else {
            return "10以上";
        }
    }

    //hide preview
    private void hidePreviewFragment() {
        if (previewFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(previewFragment);
            ft.commitAllowingStateLoss();
        }
    }

    //remove preview
    private void removePreviewFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AlbumPreviewFragment fragment = (AlbumPreviewFragment) getSupportFragmentManager().findFragmentByTag("AlbumPreviewFragment");
        if (fragment != null && fragment.isAdded()) {
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void initAppWall() {
        // The app-wall icon is shown only while the view model's resume result is true.
        // Registering the view model as a lifecycle observer lets it follow this screen's
        // lifecycle.
        appWallViewModel = ViewModelProviders.of(this).get(AlbumAppWallViewModel.class);
        appWallViewModel.getResumeResult().observe(this, aBoolean -> appWallView.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        getLifecycle().addObserver(appWallViewModel);
    }

    private void observeAlbumModel() {
        imageAlbumViewModel.getLoadBucketsEvent().observe(this, location -> {
            this.refreshAlbumList();
        });

        imageAlbumViewModel.getReloadAlbumEvent().observe(this, bucketInfo -> {
            this.refreshAlbumFragment();
        });

        imageAlbumViewModel.getInitResult().observe(this, aBoolean -> {
            onAppWallReady(aBoolean);
        });

        //自拍跳美化
        imageAlbumViewModel.getSelfieConfirmEvent().observe(this, cameraParams -> {
            this.startSelfieConfirm(cameraParams);
        });

        //关闭相册
        imageAlbumViewModel.getCloseEvent().observe(this, aBoolean -> {
            finish();
        });

        imageAlbumViewModel.getMovieEvent().observe(this, selfieData -> {
            startMovieWithData(selfieData);
        });

        // The preview is refreshed only when it is added and not hidden, and the image list
        // reloads in every case.
        imageAlbumViewModel.getRefreshEvent().observe(this, aBoolean -> {
            if (previewFragment != null && previewFragment.isAdded() && !previewFragment.isHidden()) {
                previewFragment.refresh();
            }
            imageInfoViewModel.refreshImages();
        });
    }

    private void observeEditModel() {
        // The three failure events each report a bad image and close the loading dialog. A damaged
        // image gets a retry dialog instead of a toast.
        imageEditViewModel.getPathMissing().observe(this, aVoid -> {
            onImageBad();
        });

        imageEditViewModel.getBoundsFailed().observe(this, aVoid -> {
            onImageDamaged();
        });

        imageEditViewModel.getBitmapFailed().observe(this, aVoid -> {
            onImageBadError();
        });

        // A successful load from requestImageEdit arrives here, and dispatchImageSelected chooses
        // the destination from enterFrom.
        imageEditViewModel.getImageSelected().observe(this, imageInfo -> {
            handleImageClick(imageInfo);
        });

        imageEditViewModel.getInvalidRatioImage().observe(this, imageInfo -> {
            showAspectRatioError(imageInfo);
        });

        imageEditViewModel.getPermissionDenied().observe(this, aBoolean -> {
            showStorageTip(aBoolean);
        });

        imageEditViewModel.getLoading().observe(this, aBoolean -> {
            setLoadingVisible(aBoolean);
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A web entity passed in the intent is registered here and unregistered in onDestroy.
        webEntity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        if (webEntity != null) {
            WebEntityManager.getInstance().register(webEntity);
        }
        enterFrom = intent.getIntExtra(EXTRA_FROM, FROM_EDIT);
        // For a data URI, the text after the last separator is compared with "meiyan" and "magic".
        // Either match forces FROM_EDIT even if EXTRA_FROM said camera. For example, ".../magic"
        // gives "magic".
        String open_from = intent.getDataString();
        if (open_from != null) {
            String tempUrl = open_from.substring(open_from.lastIndexOf(File.separator) + 1);
            if (!TextUtils.isEmpty(tempUrl)) {
                if ("meiyan".equals(tempUrl) || "magic".equals(tempUrl)) {
                    enterFrom = FROM_EDIT;
                }
            }
        }
        // Uses backButton, so bindViews must run before readIntent.
        if (enterFrom == FROM_CAMERA) {
            backButton.setImageResource(R.drawable.ic_top_back);
        }
    }

    private void observeInfoModel() {
        imageInfoViewModel.getErrorCode().observe(this, resId -> {
            showToastRes(resId);
        });

        imageInfoViewModel.getEmptyState().observe(this, aVoid -> {
            onEmptyBucketInfos();
        });

        imageInfoViewModel.getSelectedBucket().observe(this, bucketInfo -> {
            applyBucketInfo(bucketInfo);
        });

        // Each new bucket list is pushed to the bucket fragment, and the height of its container
        // is recomputed.
        imageInfoViewModel.getBuckets().observe(this, bucketInfos -> {
            updateBucketList(bucketInfos);
        });

        imageInfoViewModel.getBucketSelected().observe(this, aBoolean -> {
            notifyAlbumLoaded(aBoolean);
        });

        imageInfoViewModel.getImages().observe(this, imageInfos -> {
            updateImageList(imageInfos);
        });

        // Every emission on this stream shows the dialog, whatever its value. updateImageList is
        // where it is dismissed again.
        imageInfoViewModel.getLoading().observe(this, aBoolean -> {
            showLoadingDialog();
        });
    }

    private void bindViews() {
        this.backButton = (ImageButton) this.findViewById(R.id.ibtn_back);
        this.backButton.setOnClickListener(this);
        this.appWallView = this.findViewById(R.id.iv_album_app_wall);
        this.appWallView.setOnClickListener(this);

        this.titleCheckBox = this.findViewById(R.id.cb_album_title);
        // Checking the title is what opens and closes the bucket list. The mask click, the back
        // key and forceMarkCalled close the list by unchecking it.
        this.titleCheckBox.setOnCheckedChangeListener(new AlbumTitleCheckListener(this));
        this.bucketMaskLayout = this.findViewById(R.id.sl_bucket_mask);
        this.bucketMaskLayout.setOnClickListener(this);

        this.bucketTipLayout = this.findViewById(R.id.ll_album_bucket_tip);
    }

    private boolean isFromCamera() {
        return this.enterFrom == FROM_CAMERA;
    }

    private void onEmptyBucketInfos() {
        Debug.d("zdf", "loadBucketInfos infos.isEmpty()");
        showEmptyFragment();
        return;
    }

    private void refreshAlbumList() {
        imageInfoViewModel.loadBuckets();
    }

    private void onImageBad() {
        ToastUtil.showToast(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void restoreSavedBundle() {
        restoreState(pendingBundle);
        pendingBundle = null;
    }

    private void onImageDamaged() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The retry dialog appears only when a loading dialog was showing. Otherwise this
            // event has no visible effect.
            loadingDialog.dismiss();
            DialogUtils2.showMessageDialog(this, getString(R.string.toast_image_damaged_please_choose_again), new RetryDialogListener(this));
        }
    }

    private void onImageBadError() {
        ToastUtil.showToast(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it. The isShowing check prevents a second show call, and
     * isFinishing avoids showing over a closing screen.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            this.loadingDialog = LoadingDialogHelper.create(this, getString(R.string.toast_please_later), false);
        }
        if (!isFinishing() && !this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    private void requestStoragePermission() {
        DialogUtils.showPermissionGuide(this);
    }

    private void onStoragePermissionDenied() {
        DialogUtils.showPermissionDenied(this);
    }

    private void showGuideTip() {
        // The stored flag is cleared before the tip shows, so the tip appears at most once per
        // install state. The tip bounces by 20% of its own height, 500 ms each way, repeating
        // until TipHideRunnable runs 3 seconds later.
        if (AlbumGuideStore.isBucketTipEnabled(this)) {
            AlbumGuideStore.setBucketTipEnabled(this, false);
            bucketTipLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.2f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(500);
            mHandler.postDelayed(new TipHideRunnable(this), 3000);
            bucketTipLayout.startAnimation(animation);
        }
    }

    private void refreshAlbumFragment() {
        if (albumFragment != null) {
            albumFragment.requestReload();
        }
    }

    /**
     * Unlike showLoadingDialog, this both shows and hides, following the edit view model's loading
     * flag.
     */
    private void setLoadingVisible(boolean b) {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialogHelper.create(this, getString(R.string.toast_please_later), false);
        }
        if (!isFinishing()) {
            if (b) {
                this.loadingDialog.show();
            } else {
                this.loadingDialog.dismiss();
            }
        }
    }

    private void notifyAlbumLoaded(boolean fromBucket) {
        // Scrolls to the top only when the reload did not come from picking a bucket.
        if (!fromBucket) {
            if (albumFragment != null) {
                albumFragment.scrollToTop();
            }
        }
    }

    /**
     * Closes the bucket list. It assumes bucketFragment already exists, which showBucketList
     * ensures. The title is unchecked only when it is checked, because a checkbox calls its
     * listener only on a real change. BucketHideRunnable runs 300 ms later.
     */
    public boolean forceMarkCalled() {
        mHandler.postDelayed(new BucketHideRunnable(this), 300);
        bucketFragment.hideBuckets();
        if (titleCheckBox.isChecked()) {
            titleCheckBox.setChecked(false);
        }
        albumState = STATE_ALBUM;
        return true;
    }

    public void showEmptyFragment() {
        // Returns early when already empty, so repeated empty events do not add a second
        // ImageEmptyFragment.
        if (albumState == STATE_EMPTY) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (emptyFragment == null) {
            emptyFragment = new ImageEmptyFragment();
            ft.add(R.id.fl_album_img_view, emptyFragment, "ImageEmptyFragment");
        } else {
            ft.show(emptyFragment);
        }
        if (bucketFragment != null) {
            ft.hide(bucketFragment);
        }
        if (albumFragment != null) {
            ft.hide(albumFragment);
        }
        ft.commitAllowingStateLoss();
        albumState = STATE_EMPTY;
    }

    public void showBucketList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The slide-in animation applies only to the first add. Later opens go through showBuckets
        // and leave this transaction uncommitted.
        ft.setCustomAnimations(R.anim.down_300_1, 0);
        if (bucketFragment == null) {
            bucketFragment = BucketFragment.newInstance();
            ft.add(R.id.fl_bucket_layout, bucketFragment, "BucketFragment");
            // Committed at once so the fragment exists right away for the bucket data that
            // refreshAlbumList is about to request.
            ft.commitNowAllowingStateLoss();
        } else {
            bucketFragment.showBuckets();
        }
        bucketMaskLayout.setVisibility(View.VISIBLE);
        refreshAlbumList();
        albumState = STATE_BUCKET;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 200 and 300 are passed on to this screen's caller unchanged,
        // and the screen then closes whatever the result.
        if (requestCode == 200 || requestCode == 300) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted click are ignored, so a double tap cannot run
        // back or open the app wall twice.
        if (ClickUtils.isFastClick(500L)) return;
        switch (v.getId()) {
            case R.id.sl_bucket_mask:
                // Tapping the mask closes the bucket list by unchecking the title.
                titleCheckBox.setChecked(false);
                break;
            case R.id.ibtn_back:
                this.handleBackPress();
                break;
            case R.id.iv_album_app_wall:
                openAppWall();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "ActivityAlbum onCreate----------");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);
        this.bindViews();
        this.readIntent();
        if (enterFrom == FROM_CAMERA) {
            cameraParams = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
            filterParams = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
        }
        enterWay = getIntent().getIntExtra(EXTRA_ENTER_WAY, ENTER_WAY_DEFAULT);

        this.initViewModels(savedInstanceState);
        startTime = System.currentTimeMillis();
        // Runs after initViewModels, so any stale preview is cleared whether or not the permission
        // check has already restored the fragments.
        removePreviewFragment();
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "ActivityAlbum onDestroy----------");
        if (webEntity != null) {
            WebEntityManager.getInstance().unregister(webEntity);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * While the bucket list is open, back only closes it. In any other state it goes through
     * handleBackPress.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.albumState == STATE_BUCKET) {
                titleCheckBox.setChecked(false);
            } else {
                handleBackPress();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        imageAlbumViewModel.onPause(enterFrom);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one used in checkStoragePermission and
        // onStoragePermissionResult. Other codes go to the default handling.
        if (requestCode == 1) {
            permissionViewModel.onRequestPermissionsResult(this, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current view state, the entry source and the camera parameters go to the album view
        // model on each resume. The camera parameters are null unless the screen was entered from
        // the camera.
        imageAlbumViewModel.onResume(this.albumState, this.enterFrom, cameraParams);
    }

    /**
     * true opens the bucket list. false reselects the current bucket and then closes the list.
     */
    public void onBucketToggled(boolean b) {
        if (b) {
            showBucketList();
        } else {
            this.imageInfoViewModel.selectCurrentBucket();
            this.forceMarkCalled();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {

        // The view state and the bucket are saved only when a bucket is selected. Otherwise
        // restoreState falls back to STATE_ALBUM with a null bucket.
        if (imageInfoViewModel != null && imageInfoViewModel.getSelectedBucket() != null
                && imageInfoViewModel.getSelectedBucket().getValue() != null) {
            state.putInt(ALBUM_STATE_KEY, albumState);
            state.putSerializable(BUCKET_INFO_KEY, imageInfoViewModel.getSelectedBucket().getValue());
            Log.d(TAG, "onSaveInstanceState");
        }
        super.onSaveInstanceState(state);
    }

    private void showAspectRatioError(ImageInfo imageInfo) {
        this.showImageErrorDialog(imageInfo, getString(R.string.toast_image_aspect_ratio_too_big));
    }

    /**
     * A selected bucket must exist, because its directory id is passed to setImage. The first call
     * creates the fragment and wires in its callback. Any stale fragment under the same tag is
     * removed before adding the new one. Later calls only set a new image and show the existing
     * fragment.
     */
    private void showPreviewFragment(ImageInfo image) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (previewFragment == null) {
            previewFragment = new AlbumPreviewFragment();
            previewFragment.setPreviewCallback(new ActivityPreviewListener());
            previewFragment.setImage(imageInfoViewModel.getSelectedBucket().getValue().getDirID(), image.getImagePath());
            if (cameraParams != null) {
                previewFragment.setCameraMode(cameraParams.getCameraMode());
            }
            AlbumPreviewFragment scrawlPreviewFragment = (AlbumPreviewFragment) getSupportFragmentManager().findFragmentByTag("AlbumPreviewFragment");
            if (scrawlPreviewFragment != null) {
                ft.remove(scrawlPreviewFragment);
            }
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            ft.add(R.id.fl_album_preview, previewFragment, "AlbumPreviewFragment");
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            previewFragment.setImage(imageInfoViewModel.getSelectedBucket().getValue().getDirID(), image.getImagePath());
            ft.show(previewFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showToastRes(int resId) {
        ToastUtil.showToast(this, resId);
    }

    /**
     * A true init result replays the saved state held in pendingBundle. The app wall is set up in
     * both cases.
     */
    private void onAppWallReady(boolean aBoolean) {
        if (aBoolean) {
            restoreState(pendingBundle);
            pendingBundle = null;
        }
        appWallViewModel.init();
        appWallView.setOnClickListener(this);
    }

    /**
     * Without permission, the system request (code 1) is shown again. With permission, the
     * settings dialog is shown, and its callback closes the screen.
     */
    private void onStoragePermissionResult(boolean hasPermission) {
        if (!hasPermission) {
            DialogUtils.requestPermission(this, 1);
        } else {
            DialogUtils.showPermissionSettings(this, () -> finish());
        }
    }

    private void showStorageTip(boolean b) {
        if (!b) {
            ToastUtil.showLongToast(this, R.string.storage_permission_tip);
        }
    }

    /**
     * The permission observers are registered first because checkPermission at the end of
     * observePermissionModel can lead straight into restoreState. The other observers must exist
     * before data starts arriving from it.
     */
    private void initViewModels(Bundle bundle) {
        permissionViewModel = ViewModelProviders.of(this).get(ImagePermissionViewModel.class);
        imageInfoViewModel = ViewModelProviders.of(this).get(ImageInfoViewModel.class);
        imageEditViewModel = ViewModelProviders.of(this).get(ImageEditViewModel.class);
        imageAlbumViewModel = ViewModelProviders.of(this).get(ImageAlbumViewModel.class);
        observePermissionModel(bundle);
        observeInfoModel();
        observeEditModel();
        observeAlbumModel();
        initAppWall();
    }

    private void startSelfieConfirm(CameraParamsModel cameraParams) {
        // Reads the capture flag, the page-jump value and the web entity from the cameraParams
        // field set in onCreate, so this needs a camera entry.
        SelfieConfirmActivity.start(this, this.cameraParams.isCapture(), this.cameraParams.getOtherPageJump(), this.cameraParams.getWebEntity());
    }

    private void observePermissionModel(Bundle bundle) {
        // The saved state is captured here so checkStoragePermission can keep it in pendingBundle
        // until permission arrives.
        permissionViewModel.getPermissionState().observe(this, b -> checkStoragePermission(b, bundle));

        permissionViewModel.getPermissionDialogEvent().observe(this, hasPermission -> {
            onStoragePermissionResult(hasPermission);
        });

        permissionViewModel.getPermissionGrantedEvent().observe(this, aVoid -> {
            restoreSavedBundle();
        });

        permissionViewModel.getPermissionDeniedEvent().observe(this, aBoolean -> {
            onStoragePermissionDenied();
        });

        permissionViewModel.getPermissionRequestEvent().observe(this, aVoid -> {
            requestStoragePermission();
        });

        permissionViewModel.checkPermission();
    }

    /**
     * The container shows each bucket as a 69 dp row, capped at 5.5 rows. For 3 buckets the height
     * is 3 × 69 = 207 dp. For 8 buckets it is 5.5 × 69 = 379.5 dp, truncated to whole pixels. An
     * empty list gives a height of 0.
     */
    private void updateBucketList(List<BucketInfo> list) {
        if (bucketFragment != null) {
            bucketFragment.setBucketInfos(list);
        }
        View dirRecyclerView = this.findViewById(R.id.fl_bucket_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dirRecyclerView.getLayoutParams();
        if (list.size() > 5) {
            lp.height = (int) (5.5f * DensityUtil.dpToPx(this.getApplicationContext(), 69.0f));
        } else {
            lp.height = (int) (list.size() * DensityUtil.dpToPx(this.getApplicationContext(), 69.0f));
        }
        dirRecyclerView.setLayoutParams(lp);
    }

    private void updateImageList(List<ImageInfo> list) {
        // Skipped while finishing, so a late load does not touch a closing screen's dialog or
        // fragment.
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Debug.d("zdf", "loadImageInfos mImageFragment = " + (albumFragment == null));
        if (albumFragment != null) {
            albumFragment.setImageInfos(list);
        }
        Debug.d("zdf", "loadImageInfos end");
    }

    private void handleImageClick(ImageInfo imageInfo) {
        this.dispatchImageSelected(imageInfo);
    }

    private void openPreview(ImageInfo imageInfo) {
        showPreviewFragment(imageInfo);
    }

    private void startMovieWithData(SelfiePhotoData data) {
        MovieActivity.start(this, data);
        finish();
    }

    /**
     * A null bucket still reloads images but leaves the title unchanged. A non-null bucket makes
     * the title visible, sets its text to the bucket's name and may show the one-time guide tip.
     */
    private void applyBucketInfo(BucketInfo bucketInfo) {
        if (bucketInfo != null) {
            showGuideTip();
            if (titleCheckBox.getVisibility() != View.VISIBLE) {
                titleCheckBox.setVisibility(View.VISIBLE);
            }
            titleCheckBox.setText(bucketInfo.getDirName());
        }
        reloadForBucket(bucketInfo);
    }

    /**
     * 进入美化页面
     */
    private void openBeautyEditor(ImageInfo imageBean) {
        Intent i = new Intent(this, BeautyActivity.class);
        i.putExtra("EXTRA_IMAGE_PATH",
                ImagePathHelper.getPath(this, imageBean.getImageUri()));
        i.putExtra("EXTRA_TO_SCRAWL", getIntent().
                getBooleanExtra("EXTRA_TO_SCRAWL", false));
        getIntent().putExtra("EXTRA_TO_SCRAWL", false);
        i.putExtra("EXTRA_TO_EDIT", getIntent().getBooleanExtra("EXTRA_TO_EDIT", false));
        getIntent().putExtra("EXTRA_TO_EDIT", false);
        i.putExtra("EXTRA_TO_FILTER", getIntent().getBooleanExtra("EXTRA_TO_FILTER", false));
        getIntent().putExtra("EXTRA_TO_FILTER", false);
        i.putExtra("EXTRA_TO_RELIGHT", getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false));
        getIntent().putExtra("EXTRA_TO_RELIGHT", false);
        i.putExtra("EXTRA_TO_ENHANCE", getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false));
        getIntent().putExtra("EXTRA_TO_ENHANCE", false);
        i.putExtra("EXTRA_SAVE_PIC_PATH_URI", imageBean.getImageUri());
        i.putExtra("EXTRA_FROM_HOME", getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        i.putExtra("EXTRA_FROM_SHARE", getIntent().getBooleanExtra("EXTRA_FROM_SHARE", false));
        i.putExtra("EXTRA_TO_RESHAPE", false);
        Bundle bundle = new Bundle();
        if (webEntity != null && !webEntity.isHasPush()) {
            bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
        }
        i.putExtra("IMAGE_STATISTICS_UUID", imageBean.getImageId());
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * The bucket argument is not read. The reload goes through the view model's own selected
     * bucket.
     */
    public void reloadForBucket(BucketInfo bucket) {
        if (this.isFinishing()) {
            return;
        }
        imageInfoViewModel.refreshImages();
    }


    /**
     * Camera entries get the in-screen preview, and edit entries open the editor. Any other
     * enterFrom value does nothing.
     */
    void dispatchImageSelected(ImageInfo imageInfo) {
        if (this.isFromCamera()) {
            this.openPreview(imageInfo);
        } else if (this.enterFrom == FROM_EDIT) {
            this.openBeautyEditor(imageInfo);
        }
    }

    /**
     * With saved state, the fragments the fragment manager restored are found by tag, and the
     * bucket list is reopened if it was open. Without saved state, the image grid is found or
     * created, and the bucket load starts.
     */
    private void restoreState(Bundle state) {
        if (state != null) {
            // Defaults to STATE_ALBUM when the bundle was saved without a selected bucket.
            int albumStateKey = state.getInt(ALBUM_STATE_KEY, STATE_ALBUM);
            BucketInfo bucketInfo = (BucketInfo) state.getSerializable(BUCKET_INFO_KEY);
            bucketFragment = (BucketFragment)
                    getSupportFragmentManager().findFragmentByTag("BucketFragment");
            albumFragment = (ImageAlbumFragment) getSupportFragmentManager()
                    .findFragmentByTag("ImageAlbumFragment");
            emptyFragment = (ImageEmptyFragment) getSupportFragmentManager().findFragmentByTag("ImageEmptyFragment");
            this.reloadForBucket(bucketInfo);
            if (albumStateKey == STATE_BUCKET) {
                this.showBucketList();
                this.refreshAlbumList();
            }
        } else {
            if (this.albumFragment == null) {
                this.albumFragment = (ImageAlbumFragment) this.getSupportFragmentManager().findFragmentByTag("ImageAlbumFragment");
            }
            if (this.albumFragment == null) {
                this.albumFragment = ImageAlbumFragment.newInstance();
                this.getSupportFragmentManager().beginTransaction().add(
                        R.id.fl_album_img_view,
                        this.albumFragment,
                        "ImageAlbumFragment"
                ).commitAllowingStateLoss();
            }
            this.refreshAlbumList();
        }
    }

    private void requestImageEdit(ImageInfo imageInfo) {
        imageEditViewModel.loadImage(imageInfo, this.enterFrom);
    }

    /**
     * pendingBundle is set in both branches, so it is still available for replay once the
     * permission result arrives through the view model.
     */
    private void checkStoragePermission(boolean hasPermission, Bundle savedInstanceState) {
        pendingBundle = savedInstanceState;
        if (hasPermission) {
            restoreState(savedInstanceState);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /**
     * Runs on the main thread for each CloseEvent delivered by the event bus and closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        finish();
    }

    private void showImageErrorDialog(ImageInfo imageInfo, String text) {
        DialogUtils2.showConfirmDialog(
                this,
                text,
                getString(R.string.ok),
                getString(R.string.cancel),
                new ImageConfirmListener(this, imageInfo)
        );
    }

    /**
     * The bucket is both selected and saved through the view model before the list closes, so the
     * choice holds beyond this pick.
     */
    @Override
    public void onBucketChosen(int position, BucketInfo info) {
        if (isFinishing()) {
            return;
        }
        imageInfoViewModel.selectBucket(info);
        imageInfoViewModel.saveBucket(info);
        afterBucketSelected();
        forceMarkCalled();
    }

    @Override
    public void onImageSelected(ImageInfo info, int position) {
        if (enterFrom == FROM_CAMERA) {}
        // Every pick goes through the edit view model first. Only a successful load comes back
        // through getImageSelected to dispatchImageSelected.
        requestImageEdit(info);
    }

    private void afterBucketSelected() {
    }

    class ActivityPreviewListener implements AlbumPreviewFragment.PreviewCallback {

        /**
         * Camera mode 0 counts as capture here. When there are no camera parameters, it is never a
         * capture.
         */
        private boolean isCameraCapture() {
            return null != cameraParams && cameraParams.getCameraMode() == 0;
        }

        @Override
        public void onPreviewToggled(boolean b) {
            if (imageInfoViewModel != null) {
                if (b) {
                    imageInfoViewModel.loadBuckets();
                } else {
                    imageInfoViewModel.refreshImages();
                }
            }
        }

        @Override
        public void onPreviewClosed() {
            finish();
        }


        @Override
        public void onPreviewImageSelected(ImageInfo image) {
            // In capture mode the image path and camera mode go straight to the beauty editor.
            // Otherwise a non-null image is handed to the album view model, whose selfie, movie
            // and close events lead the flow on.
            if (isCameraCapture()) {
                Intent intent = new Intent(BeautyAlbumActivity.this, BeautyActivity.class);
                intent.putExtra("EXTRA_IS_FROM_ALBUM_SELECT", true);
                intent.putExtra("IS_FROM_CAPTURE", true);
                intent.putExtra("EXTRA_IMAGE_PATH", image.getImagePath());
                intent.putExtra("CAMERA_MODE", cameraParams.getCameraMode());
                startActivity(intent);
            } else {
                if (image != null) {
                    if (imageAlbumViewModel != null) {
                        imageAlbumViewModel.processImage(image, cameraParams, filterParams);
                    }
                }
            }
        }

        @Override
        public void onPreviewDismissed() {
            hidePreviewFragment();
        }
    }
}
