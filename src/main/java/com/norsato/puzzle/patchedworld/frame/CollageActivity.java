/*
 * Hosts the collage editor. It inflates the layout, builds a PuzzleController over the collage
 * views, and wires the frame seek bar, the back and save buttons and two horizontal lists to it.
 * PuzzleViewModel supplies image items, proportion items, image wares and image updates through
 * LiveData, and observeViewModel routes each one to list setup, a background task or the
 * controller. Two FieldChangeChecker snapshots of the controller, taken in initData, decide
 * whether leaving asks for confirmation and what the save call is told. Replacing an image goes to
 * the album with request code 9 and returns through onActivityResult, which updates the view
 * model, posts a PuzzleReplaceEvent and starts a background task.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import app.common.prefs.DeviceCheck;

import com.action.Action;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.puzzle.patchedworld.PuzzleEditHost;
import com.norsato.puzzle.patchedworld.adapter.ImageAdapter;
import com.norsato.puzzle.patchedworld.adapter.ProportionAdapter;
import com.norsato.puzzle.patchedworld.bean.ImageItem;
import com.norsato.puzzle.patchedworld.bean.ProportionItem;
import com.norsato.puzzle.patchedworld.event.PuzzleReplaceEvent;
import com.norsato.puzzle.patchedworld.codingUtil.FieldChangeChecker;
import com.norsato.puzzle.patchedworld.controller.PuzzleController;
import com.norsato.puzzle.patchedworld.controller.SizeTipHelper;
import com.norsato.puzzle.patchedworld.image.PuzzleImageInfo;
import com.norsato.puzzle.patchedworld.viewmodel.PuzzleViewModel;
import com.norsato.statistics.Analytics;
import com.norsato.util.DialogUtils2;
import com.norsato.util.StorageUtil;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.widget.LoadingDialog;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.meitu.library.h.c.b_2;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseShareFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.PuzzleActivityBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.ImageShareNewFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the list, controller, seek bar, share and click callbacks, so every listener
 * registered in this class points back at the activity.
 */
public class CollageActivity extends BaseVMActivity<PuzzleViewModel> implements ImageAdapter.OnImageSelectListener,
        PuzzleController.Callback, SeekBar.OnSeekBarChangeListener,
        ProportionAdapter.OnProportionSelectListener, BaseShareFragment.ShareListener, View.OnClickListener,
        PuzzleEditHost {

    /**
     * Built lazily by showWaitingDialog and then reused; it stays null until the first image
     * replacement.
     */
    protected LoadingDialog waitingDialog;
    /**
     * Image count from the KEY_PUZZLE_NUM extra, 1 when the extra is absent; it also decides which
     * index a PuzzleReplaceEvent carries.
     */
    private int puzzleNum;
    PuzzleController frameController;
    ImageAdapter imageAdapter;
    PuzzleActivityBinding binding;
    /**
     * Non-null while the share panel is open; the back key dismisses the panel instead of leaving
     * the editor.
     */
    private ImageShareNewFragment shareFragment;
    /**
     * Holds the value of the controller's image_hue field as recorded in initData; hasPendingEdits
     * compares against it.
     */
    private FieldChangeChecker hueHelper;
    /**
     * Same as hueHelper, but for the controller's content field.
     */
    private FieldChangeChecker contentHelper;
    private SizeTipHelper sizeHelper;

    public CollageActivity() {
        waitingDialog = null;
        puzzleNum = 1;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.puzzle_activity;
    }
    @Override
    protected void initData() {
        // Reads binding, so initView must already have run. The snapshots below are taken right
        // after the controller is built, so any later change to those fields counts as an edit.
        puzzleNum = getIntent().getIntExtra("KEY_PUZZLE_NUM", 1);
        frameController = new PuzzleController(binding.puzzleLayout, binding.puzzleContainer, puzzleNum);
        frameController.setCallback(this);
        hueHelper = new FieldChangeChecker(PuzzleController.class, "image_hue");
        hueHelper.record(frameController);
        contentHelper = new FieldChangeChecker(PuzzleController.class, "content");
        contentHelper.record(frameController);
        observeViewModel();
    }
    @Override
    public void onShareFragmentClose() {
        // Commits with state loss allowed, so removal also works after onSaveInstanceState.
        // Clearing the field lets the back key lead to the exit path again.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (shareFragment != null) {
            fragmentTransaction.remove(shareFragment);
            fragmentTransaction.commitAllowingStateLoss();
            shareFragment = null;
        }
    }
    @Override
    protected void initView() {
        // Keeps the data binding that initData, the list setup and showClipOverlay all read.
        binding = (PuzzleActivityBinding) DataBindingUtil.setContentView(this, getLayoutId());
        binding.frameSizeBar.setOnSeekBarChangeListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivSave.setOnClickListener(this);
        sizeHelper = new SizeTipHelper(binding.tipLayout, binding.tvTipTitle, binding.tvTipValue);
    }
    public void initViewModel() {
        // Serves as the exit path for both the back button and the back key. With content or hue
        // edits it asks for confirmation through ExitConfirmListener; otherwise it finishes at
        // once. If the checks throw, hasPendingEdits returns false and the screen closes without
        // asking.
        if (hasPendingEdits()) {
            DialogUtils2.showConfirmDialog(this,
                    getString(R.string.collage_discard_confirm),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    new ExitConfirmListener(this));
        } else {
            finish();
        }
    }
    public void openAlbumForReplace() {
        Intent intent = new Intent(this, BeautyAlbumActivity.class);
        intent.putExtra("KEY_REPLACE_PUZZLE", true);
        // Request code 9 is the only code onActivityResult acts on; KEY_REPLACE_PUZZLE is set for
        // the album screen to read.
        startActivityForResult(intent, 9);
    }
    public void saveImage() {
        // Saving needs StorageUtil.hasEnoughSpace(50). Otherwise the storage dialog opens and
        // nothing is saved.
        if (StorageUtil.hasEnoughSpace(50)) {
            // The edit flag is read once and passed to both the save call and SaveResultCallback,
            // so both see the same value.
            boolean hasEdit = hasPendingEditsForSave();
            frameController.save(new SaveResultCallback(this, hasEdit), hasEdit);
        } else {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            // The later button opens the storage cleaner and logs the clean event; the impression
            // event is logged each time the dialog is shown.
            dialog.setLaterClickListener(view -> {
                ToastUtils.openStorageCleaner(this);
                Analytics.logEvent("save_storage_alert_clean", "来源", "拼图");
            });
            Analytics.logEvent("save_storage_alert_imp", "来源", "拼图");
        }
    }

    @Override
    public void onRequestReplaceImage() {
        openAlbumForReplace();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for request code 9 with RESULT_OK; cancelled or other results are
        // ignored.
        if ((requestCode != 9) || (resultCode != RESULT_OK)) {
            return;
        }
        CAImageInfo imageInfo = (CAImageInfo) data.getSerializableExtra("KEY_PUZZLE_REPLACE_URL");
        if (frameController == null || imageInfo == null) {
            return;
        }
        int currentQueueIndex = frameController.getSelectedIndex();
        // -1 means no cell is selected, so there is nothing to replace.
        if (currentQueueIndex == -1) {
            return;
        }
        if (viewModel != null) {
            viewModel.replaceImage(currentQueueIndex, imageInfo);
            PuzzleReplaceEvent p = new PuzzleReplaceEvent();
            // With a single image the event always carries index 0; otherwise it carries the
            // selected cell. Example: puzzleNum 1 with selected index 2 posts 0, while puzzleNum 3
            // with the same selection posts 2.
            p.setIndex((puzzleNum == 1) ? 0 : currentQueueIndex);
            p.setImageInfo(imageInfo);
            EventBus.getDefault().post(p);
        }
        // The waiting dialog and ReplaceImageTask run even when viewModel is null; the task
        // receives the same index and image.
        showWaitingDialog();
        TaskExecutor.execute(new ReplaceImageTask(this, "replaceImagePipWare", currentQueueIndex, imageInfo));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                initViewModel();
                break;
            case R.id.iv_save:
                saveImage();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.init(getIntent());
        Action.showBanner(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameController != null) {
            // Guarded because initData may not have created the controller before the activity is
            // destroyed.
            frameController.release();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always consumes the back key. It first closes an open share panel, and only otherwise
        // enters the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareFragment != null) {
                shareFragment.dismiss();
            } else {
                initViewModel();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (frameController != null) {
            // Maps progress linearly to a fraction with a ceiling of 30/750. Example: progress 50
            // gives 0.5 * 30 / 750 = 0.02, and progress 100 gives 0.04. fromUser is ignored, so
            // programmatic changes also resize the frame.
            frameController.setFrameSize(progress / 100f * 30f / 750f);
            // The tip shows the raw progress with a plus sign, for example "+50", not the computed
            // fraction.
            sizeHelper.show(this, getString(R.string.puzzle_size),
                    "+" + progress);
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logImpression("puzzle_start_edit_imp");
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the tip shown while dragging and logs only the final progress once per drag.
        sizeHelper.hide(this);
        Analytics.logEvent("puzzle_frame",
                "边框滑竿", "" + seekBar.getProgress());
    }
    private void setupImageList(List<ImageItem> infoList) {
        // Each emitted list gets a new adapter, with this activity as its listener, in a
        // horizontal layout.
        imageAdapter = new ImageAdapter(this, infoList);
        imageAdapter.setListener(this);
        binding.rvImage.setAdapter(imageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvImage.setLayoutManager(linearLayoutManager);
        binding.rvImage.addItemDecoration(new ImageItemDecoration(this));
    }
    private void setupProportionList(List<ProportionItem> proportionItemList) {
        ProportionAdapter recyclerViewAdapter = new ProportionAdapter(this, proportionItemList);
        recyclerViewAdapter.setListener(this);
        binding.rvProportion.setAdapter(recyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvProportion.setLayoutManager(linearLayoutManager);
        binding.rvProportion.addItemDecoration(new ProportionItemDecoration(this));
        // Posted so ProportionScrollTask runs after the adapter and layout manager above are
        // attached and a layout pass is queued.
        binding.rvProportion.post(new ProportionScrollTask(this));
    }
    private boolean hasPendingEdits() {
        boolean hasContentEdit = false;

        boolean hasHueEdit = false;
        try {
            // The save variant differs only in passing true here. Any exception leaves both flags
            // false, which reads as no edits.
            hasContentEdit = contentHelper.isChanged(frameController, false);
            hasHueEdit = hueHelper.isChanged(frameController, false);
        } catch (Exception e) {
            Debug.c(e);
        }
        return hasContentEdit || hasHueEdit;
    }
    private boolean hasPendingEditsForSave() {

        boolean hasContentEdit = false;

        boolean hasHueEdit = false;
        try {
            hasContentEdit = contentHelper.isChanged(frameController, true);
            hasHueEdit = hueHelper.isChanged(frameController, true);
        } catch (Exception e) {
            Debug.c(e);
        }
        return hasContentEdit || hasHueEdit;
    }
    private void onImageWareReady(PuzzleImageInfo.ImageWare imageWare) {
        // Handles the image ware off the main thread in InitImageWareTask.
        TaskExecutor.execute(new InitImageWareTask(this, "initImageWare", imageWare));
    }
    void showShareFragment(String imagePath, boolean needSavePic) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looks up a fragment already attached under the tag used below before creating a new one.
        shareFragment = (ImageShareNewFragment) fragmentManager.findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {

            // An existing instance is removed synchronously, then added again in a fresh
            // transaction. Because it keeps its earlier arguments, imagePath and needSavePic reach
            // only a newly created instance.
            fragmentTransaction.remove(shareFragment).commitNowAllowingStateLoss();
            fragmentTransaction = fragmentManager.beginTransaction();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SAVE_PIC_PATH", imagePath);
            // Marks the share source as 16 and reports the picture as already saved; needSavePic
            // is passed through unchanged.
            bundle.putInt("EXTRA_SHARE_PIC_FROM", 16);
            bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
            shareFragment = ImageShareNewFragment.newInstance(bundle);
        }
        if (!shareFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_share, shareFragment, "BaseShareFragment");
        } else {
            fragmentTransaction.show(shareFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    final void dismissWaitingDialog() {
        // Does nothing if the dialog was never built or is not showing, so calling it twice is
        // harmless.
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            return;
        } else {
            waitingDialog.dismiss();
        }
    }

    private void observeViewModel() {
        // Observers are bound to this activity's lifecycle. Image and proportion items build the
        // lists, wares go to a background task, and each image update is loaded into the
        // controller.
        viewModel.getImageItems().observe(this, this::setupImageList);
        viewModel.getImageWare().observe(this, this::onImageWareReady);
        viewModel.getImageUpdate().observe(this, imageInfo -> {
            if (frameController != null) {
                frameController.loadImage(imageInfo, true, this);
            }
        });
        viewModel.getProportionItems().observe(this, this::setupProportionList);
    }

    private void showWaitingDialog() {
        if (waitingDialog == null) {
            // Built only once and then reused. It can be cancelled with back but not by touching
            // outside.
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setTheme(R.style.waitingDialog)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Skips showing while the activity is finishing or while the dialog is already up.
        if (isFinishing() || waitingDialog.isShowing()) {
            return;
        } else {
            waitingDialog.show();
        }
    }
    @Override
    public void onImageSelected(ImageItem item, int position, boolean isFrontImage) {
        // A null item or missing view model is ignored; otherwise the selection and front-image
        // flag go straight to the view model.
        if (viewModel == null || item == null) {
            return;
        } else {
            viewModel.selectImage(item, position, isFrontImage);
        }
    }
    @Override
    public void onProportionSelected(ProportionItem proportionItem) {
        if (frameController != null) {
            // Applies the new ratio to the controller, then logs the item's name.
            frameController.setProportion(proportionItem);
            Analytics.logEvent("puzzle_proportion", "比例", proportionItem.getName());
        }
    }

    // Shows the clip guide only once; the shown flag is stored right away.
    public void showClipOverlay(float top, int guideHeight) {
        if (DeviceCheck.isClipGuideShown(this)) {
            return;
        }
        // The shown flag is set before any view work, so the guide is not offered again even if
        // the rest of this method fails.
        DeviceCheck.setClipGuideShown(this, true);
        Rect guideFrame = new Rect();
        Rect guideBounds = new Rect();
        int x = b_2.b(15.0F);
        int y = (int) top;
        int width = b_2.k() - b_2.b(15.0F);
        int height = guideHeight + y;
        // The inner guide rectangle runs from b(15) to k() - b(15) horizontally and from top to
        // top + guideHeight vertically.
        guideFrame.set(x, y, width, height);
        int androidPadding = b_2.b(5.0F);
        x = b_2.b(10.0F);
        y -= androidPadding;
        width = b_2.k() - b_2.b(10.0F);
        height += b_2.b(5.0F);
        // The mask rectangle is the guide rectangle widened: sides at b(10) instead of b(15), and
        // b(5) added above and below.
        guideBounds.set(x, y, width, height);
        // The mask receives the larger rectangle and the guide view the inner one; only the guide
        // view is made visible here.
        binding.clipMaskView.setClipRect(guideBounds);
        binding.guideView.setClipRect(guideFrame);
        binding.guideView.setVisibility(View.VISIBLE);
        binding.guideView.setOnClickListener(new GuideClickListener(this));
    }

    /**
     * Part of ShareListener; nothing is done when sharing starts.
     */
    @Override
    public void onShareStart() {

    }
    protected void onShareComplete() {
    }
}
