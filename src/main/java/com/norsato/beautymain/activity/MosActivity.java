/*
 * Runs a mosaic-brush photo editor. A horizontal list of materials feeds a selection into the view
 * model, and its LiveData observers load the chosen material into the pen surface view and redraw
 * list rows. onCreate binds the layout, then initViews sets up the view model, handler, buttons,
 * panel height and pen view, and only then does observeViewModel start the material load and
 * register observers. Undo and redo callbacks post messages to a weak-referenced handler on the
 * main thread, which recomputes the button states. Saving pushes the pen view's bitmap onto the
 * shared image stack and finishes with RESULT_OK, while cancelling asks for confirmation when the
 * image was modified.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.beautymain.data.MosaicItem;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.viewmodel.MosaicViewModel;
import com.norsato.beautymain.widget.AimingChooseView;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LogTags;
import com.norsato.util.MainHandler;
import com.norsato.util.ResourceUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.LoadingDialog;
import com.norsato.widget.dialog.PurchaseDialog2;
import com.bumptech.glide.request.RequestOptions;
import com.meitu.library.helper.display.DensityUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.mtlab.norsato.magicpen.MtPenCallback;
import com.meitu.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.meitu.mtlab.norsato.system.MTlabLibraryConfig;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.GlideApp;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.MosaicActivityBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;

import app.common.prefs.MaterialStats;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 马赛克功能
 */
public class MosActivity extends BaseActivity implements View.OnClickListener {
    // 消息：重置按钮状态
    private static final int MSG_RESET = 0;
    // 消息：刷新按钮状态
    static final int MSG_REFRESH = 1;
    private static final int MSG_UNDO = 2;
    private static final int MSG_REDO = 3;
    // 消息：更新按钮
    private static final int MSG_UPDATE_BUTTONS = 4;
    private static final int MSG_SHOW_LOADING = 6;
    private static final int MSG_HIDE_LOADING = 7;

    /**
     * Request code checked in onActivityResult; only this code with RESULT_OK re-selects the
     * current material, and every other result is forwarded to the purchase dialog.
     */
    private static final int REQUEST_PURCHASE = 73;
    /**
     * Loading dialog shown while the edited bitmap is saved; it is created on the first modified
     * save and reused after that.
     */
    private Dialog waitingDialog;

    /**
     * Holds the activity only weakly, so queued messages cannot keep a destroyed activity alive;
     * it is created on the main thread in initViews, so handleMessage runs there.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<MosActivity> activityRef;

        public ActivityHandler(MosActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MosActivity activity = activityRef.get();
            // Drops messages that arrive after the activity was collected or has begun finishing,
            // so no button is touched on a screen that is going away.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every message code goes to updateButtons, which chooses by msg.what and ignores
            // codes it has no case for.
            activity.updateButtons(msg);
        }
    }

    /**
     * Non-static inner class so rows can reach viewModel directly; every row reads its data from
     * items by adapter position.
     */
    class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {
        private List<MosaicItem> items;

        private MosaicAdapter(List<MosaicItem> items) {
            this.items = items;
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {

            // Each bind method re-reads the adapter position and does nothing when it is negative,
            // which happens for a row that is being removed or has no position yet.
            holder.bindThumbnail();
            holder.bindPaidIcon();
            holder.bindDownloadState();
            holder.bindSelectIcon();
        }

        @Override
        @NonNull
        public MosaicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_mosaic, viewGroup, false);
            return new MosaicViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty list instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so with stable ids enabled a row's identity follows its
            // place in the list, not the material.
            return position;
        }

        /**
         * Uses the position stored inside the item, which is set on click or in selectDefaultItem,
         * rather than searching the list; a null item is ignored.
         */
        public void refreshItem(MosaicItem item) {
            if (item != null) {
                notifyItemChanged(item.getPosition());
            }
        }

        /**
         * Marks as selected every row whose id equals the given item's id and clears all others; a
         * null item gives a null id, so every row is cleared. The whole list is redrawn because
         * the previously selected row isn't tracked.
         */
        public void selectItem(MosaicItem item) {
            String id = item != null ? item.getId() : null;
            for (MosaicItem thisItem : items) {
                thisItem.setSelected(thisItem.getId().equals(id));
            }
            notifyDataSetChanged();
        }

        private class MosaicViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnailView;
            private ImageView paidIcon;
            private ImageView selectIcon;
            private ImageView downloadIcon;
            private CircleDownloadProgressView downloadProgress;
            /**
             * Per-holder Glide options: corners rounded by 27dp, a placeholder drawable while
             * loading, and a 53dp target size for the decoded thumbnail.
             */
            private RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtil.dip2px(27.0F))))
                    .placeholder(R.drawable.radius_28_ffe4e4)
                    .override(DensityUtil.dip2px(53.0F));

            public MosaicViewHolder(View itemView) {
                super(itemView);
                paidIcon = itemView.findViewById(R.id.paid_icon);
                thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
                selectIcon = itemView.findViewById(R.id.iv_select);
                downloadIcon = itemView.findViewById(R.id.download_iv);
                downloadProgress = itemView.findViewById(R.id.download_progress);

                itemView.setOnClickListener((view) -> {
                    // 点击的时候就设置选中状态
                    int position = getAdapterPosition();
                    // Clicks on a row without an adapter position are ignored. The position is
                    // written into the item before selection, so refreshItem and the download
                    // observer can later find its row.
                    if (position >= 0) {
                        items.get(position).setPosition(position);
                        viewModel.selectItem(position, items.get(position));
                    }
                });
            }
            /**
             * Any state other than downloading or not downloaded (built-in 0, finished 1) hides
             * both the download mark and the progress ring.
             */
            void bindDownloadState() {

                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // 2：下载中，3：未下载
                if (items.get(position).getState() == 2) {
                    downloadIcon.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(items.get(position).getProgress());
                } else if (items.get(position).getState() == 3) {
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                } else {
                    downloadIcon.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                }
            }
            /**
             * Only chargeType 1 shows a paid mark. In subscribe mode the mark stays visible and
             * its image comes from LogTags.loadImage with the subscription mark URL; otherwise the
             * VIP circle shows only while the product isn't purchased.
             */
            void bindPaidIcon() {
                if (getAdapterPosition() >= 0) {
                    paidIcon.setVisibility(items.get(getAdapterPosition()).getChargeType() == 1
                            ? View.VISIBLE
                            : View.GONE);
                    if (items.get(getAdapterPosition()).getChargeType() == 1) {
                        if (VipUtils.isSubscribeMode()) {
                            LogTags.loadImage(itemView.getContext(), paidIcon,
                                    VipUtils.getSubscribeMarkUrl(),
                                    R.drawable.ic_sub_mark,R.drawable.ic_sub_mark);
                        } else {
                            paidIcon.setImageResource(R.drawable.ic_vip_circle);
                            paidIcon.setVisibility(FilterPreferences.isPurchased(items.get(getAdapterPosition()).getProductId()) ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }
            /**
             * 选中icon
             */
            void bindSelectIcon() {

                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }

                // In eraser mode no row shows the tick, not even the selected one; INVISIBLE keeps
                // the row's layout the same size when the tick is hidden.
                boolean select = !viewModel.isEraser()
                        && items.get(position).isSelected();
                selectIcon.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
            }

            void bindThumbnail() {

                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                itemView.setTag(items.get(position).getId());
                // 0：内置素材，直接使用本地资源
                if (items.get(position).getState() == 0) {
                    thumbnailView.setImageResource(items.get(position).getThumbnailRes());
                } else {
                    // Every other state, not-downloaded included, loads the thumbnail from its URL
                    // through Glide with the rounded options above.
                    GlideApp.with(itemView.getContext())
                            .load(items.get(position).getThumbnailUrl())
                            .apply(requestOptions)
                            .into(thumbnailView);
                }
            }
        }
    }

    /**
     * viewModel is set in initViews before observeViewModel runs; adapter stays null until the
     * material list first emits and is rebuilt on every later emission.
     */
    MosaicViewModel viewModel;
    MosaicActivityBinding binding;
    MosaicAdapter adapter;
    PurchaseDialog2 purchaseDialog;
    /**
     * Null until initViews runs; sendMessage checks for that, and onDestroy empties its queue.
     */
    private ActivityHandler mHandler = null;

    // 默认选中的素材id
    public static final String EXTRA_DEFAULT_SELECT_ID = "DEFAULT_SELECT_ID";
    private RecyclerView.ItemDecoration itemDecoration = new MosaicItemDecoration(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new EraserCheckedListener(this);
    private AimingChooseView.OnAimingChooseListener aimingListener = new PenSizeChooseListener(this);
    /**
     * Holding the compare button shows the original image and releasing it returns to the edited
     * one; returning true consumes the events, so no click is fired on this button.
     */
    private View.OnTouchListener touchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                enablePen();
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                disablePen();
                break;
        }
        return true;
    };
    /**
     * Runs after the pen view has loaded a material and reapplies the view model's pen size to it.
     */
    private MtPenGLSurfaceView.OnMaterialLoadListener penSizeListener = () -> binding.penView.setMtPenSize(viewModel.getPenSize());
    private MtPenCallback penCallback = new MosaicPenCallback(this);

    /**
     * Starts the material load from the mosaic plist resource, then registers observers tied to
     * this activity's lifecycle, so they deliver only while it is started.
     */
    private void observeViewModel() {
        viewModel.loadMaterials(this, R.xml.plist_mosaic);
        viewModel.getMaterialList().observe(this, items -> {
            // Each list emission rebuilds the adapter and a horizontal layout manager around the
            // new list.
            adapter = new MosaicAdapter(items);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.rvMosaic.setLayoutManager(manager);
            // Change animations are turned off so per-row notifyItemChanged calls, such as
            // download progress updates, redraw in place without a cross-fade.
            if (binding.rvMosaic.getItemAnimator() != null
                    && binding.rvMosaic.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) binding.rvMosaic.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            binding.rvMosaic.setHasFixedSize(true);
            binding.rvMosaic.addItemDecoration(itemDecoration);
            // After the adapter is attached, selectDefaultItem picks the starting material from
            // the intent extra.
            binding.rvMosaic.setAdapter(adapter);

            // 选中Id
            selectDefaultItem(items);
        });

        viewModel.getSelectedItem().observe(this, new Observer<MosaicItem>() {
            @Override
            public void onChanged(@Nullable MosaicItem item) {

                if (item != null) {
                    Debug.d("dev", "----getConfigPath--->" + item.getConfigPath());
                    // A newly selected material always starts with the eraser switch off, before
                    // the row is marked and the material is applied.
                    binding.eraserSwitch.setChecked(false);
                    adapter.selectItem(item);
                    applyMosaicItem(item);
                }
            }
        });

        viewModel.getDownloadItem().observe(this, new Observer<MosaicItem>() {
            @Override
            public void onChanged(@Nullable MosaicItem item) {
                if (item != null) {
                    // 1：下载完成
                    if (item.getState() == 1
                            && item.getPosition() == viewModel.getSelectedPosition()) {
                        // A finished download (state 1) for the currently selected position is
                        // selected again through the view model and the adapter, and the whole
                        // list is redrawn. Example: with position 3 selected, item 3 finishing
                        // takes this path, while progress on item 5 only redraws row 5.
                        viewModel.selectItem(item.getPosition(), item);
                        adapter.selectItem(item);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemChanged(item.getPosition());
                    }
                }
            }
        });

        viewModel.getRefreshItem().observe(this, new Observer<MosaicItem>() {
            @Override
            public void onChanged(@Nullable MosaicItem item) {
                if (item != null) {
                    // Redraws only the row at the item's stored position.
                    adapter.refreshItem(item);
                }
            }
        });
        viewModel.getPurchaseItem().observe(this, new Observer<MosaicItem>() {
            @Override
            public void onChanged(@Nullable MosaicItem item) {
                if (item != null) {
                    // Each purchase request builds listeners bound to that particular item, so the
                    // dialog acts on the material that asked for it.
                    MosActivity.this.showPurchaseDialog(item,
                            new MosaicPurchaseListener(MosActivity.this, item),
                            new MosaicPurchaseCancelListener(MosActivity.this));
                }
            }
        });

        viewModel.getNetworkError().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only a true value shows the network error dialog; null or false is ignored.
                if (aBoolean != null && aBoolean) {
                    DialogUtils2.showNetworkErrorDialog(MosActivity.this);
                }
            }
        });
    }

    /**
     * Must run before observeViewModel, which depends on the viewModel and views prepared here.
     */
    private void initViews() {

        // A failure to initialise the library config with the model path is only printed, and the
        // screen continues to load.
        try {
            MTlabLibraryConfig.init(this, PathUtils.getModelPath(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel = ViewModelProviders.of(this).get(MosaicViewModel.class);

        //静态创建内部类的Handler，并且使用弱引用保存Activity的实例
        mHandler = new ActivityHandler(this);

        binding.ibtnBeautyCancel.setOnClickListener(this);
        binding.ibtnBeautyApply.setOnClickListener(this);
        binding.ibtnUndo.setEnabled(false);
        binding.ibtnRedo.setEnabled(false);
        binding.ibtnUndo.setOnClickListener(this);
        binding.ibtnRedo.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) binding.rlBottomPanel.getLayoutParams();
        // Panel height is the space left under a full-width 3:4 preview, minus the bottom bar.
        // Example: on a 1080x2160 screen, 1080/3*4 = 1440, leaving 720 px before the bar height is
        // subtracted; the integer division comes before the multiply. Heights below the minimum
        // dimen are raised to it.
        layoutParams.height = DensityUtil.getScreenHeight() - DensityUtil.getScreenWidth() / 3 * 4
                - getResources().getDimensionPixelSize(R.dimen.mosaic_bottom_bar_height);
        int dp88 = getResources().getDimensionPixelSize(R.dimen.mosaic_bottom_bar_min_height);
        if (layoutParams.height < dp88) {
            layoutParams.height = dp88;
        }
        binding.rlBottomPanel.setLayoutParams(layoutParams);

        binding.penView.setBackgroundColor(Color.TRANSPARENT);
        binding.penView.setCallback(penCallback);
        // The pen view starts from the image currently held by FaceEditManager.
        binding.penView.setImage(FaceEditManager.getInstance().getCurrentImage());
        // The size picker starts at index 2 until applyMosaicItem sets the view model's check
        // position.
        binding.aimingChooseView.setCheckPosition(2);
        binding.aimingChooseView.setOnAimingChooseListener(aimingListener);
        binding.eraserSwitch.setOnCheckedChangeListener(checkedListener);
        binding.ibtnCompare.setOnTouchListener(touchListener);

        binding.penView.setOnScrawlStartListener(()->{
            // When a stroke starts with a material selected and the eraser off, that material's id
            // is recorded as used, and saveMosaic later copies these ids into MaterialStats;
            // eraser strokes aren't recorded.
            if(viewModel.getItems().size()>0
                    && viewModel.getItems().get(viewModel.getSelectedPosition())!=null
                    && !viewModel.isEraser()){
                viewModel.addUsedMaterial(viewModel.getItems().get(viewModel.getSelectedPosition()).getId());
                viewModel.onScrawlStart();
            }
        });
    }

    /**
     * Does nothing when there is nothing to redo; after a redo the callback posts
     * MSG_UPDATE_BUTTONS, so the buttons are updated through the handler on the main thread.
     */
    private void redo() {
        if (!binding.penView.canRedo()) {
            return;
        }
        binding.penView.redo(() -> sendMessage(MSG_UPDATE_BUTTONS));
    }

    /**
     * Same pattern as redo: a no-op with an empty undo history, otherwise the buttons are
     * refreshed through the handler once the step completes.
     */
    private void undo() {
        if (!binding.penView.canUndo()) {
            return;
        }
        binding.penView.undo(() -> sendMessage(MSG_UPDATE_BUTTONS));
    }

    /**
     * Despite the names, these two only toggle whether the pen view shows the untouched original
     * image.
     */
    private void enablePen() {
        binding.penView.setShowOriginal(true);
    }

    private void disablePen() {
        binding.penView.setShowOriginal(false);
    }

    /**
     * Name stored in the image stack entry: the material id, or the literal "无" when no material
     * is selected.
     */
    private String getMosaicName(MosaicItem item) {
        return item != null
                ? item.getId()
                : "无";
    }

    final void applyMosaicItem(MosaicItem item) {

        // The third argument is true only for built-in materials (state 0); penSizeListener
        // reapplies the pen size once loading ends, and the picker position and pen size are also
        // synced from the view model right away.
        binding.penView.setMaterial(item.getMaterialPath(), item.getConfigPath(),
                item.getState() == 0,
                item.getPenMode(),
                item.getPenScale(),
                penSizeListener);
        binding.aimingChooseView.setCheckPosition(viewModel.getCheckPosition());
        binding.penView.setPenSize(viewModel.getPenSize());

    }

    final void sendMessage(int what) {
        // Does nothing before initViews has created the handler.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what);
            mHandler.sendMessage(msg);
        }
    }

    //应用功能
    protected void saveMosaic() {
        // 清空画笔记录
        viewModel.clearPenRecord();

        // Read before the asynchronous save, so the callback names the material that was selected
        // when saving began.
        MosaicItem item = viewModel.getSelectedItem().getValue();
        // An unmodified image closes without setting a result.
        if (binding.penView.isModified()) {

            // Usage ids and purchase states go into MaterialStats first, and the loops below read
            // them back from there.
            MaterialStats.setUsedMaterialIds(viewModel.getUsedMaterialIds());
            MaterialStats.setUsedPurchaseStates(viewModel.getUsedPurchaseStates());
            MaterialStats.setUsedMaterialInfo(viewModel.getUsedMaterialInfo());

            // Joins ids with "," and purchase states with "+", trimming the last separator, and
            // adds both entries only when both lists are non-empty. Example: ids [a, b] with
            // states [0, 1] give "a,b" and "0+1".
            Map<String, String> map = new HashMap<>(16);
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder notPaidBuilder = new StringBuilder();
            for (String materialId : MaterialStats.getMaterialIds()) {
                stringBuilder.append(materialId);
                stringBuilder.append(",");
            }
            for (String notPaidId : MaterialStats.getPurchaseStates()) {
                notPaidBuilder.append(notPaidId);
                notPaidBuilder.append("+");
            }
            if (stringBuilder.length() > 0 && notPaidBuilder.length() > 0) {
                map.put("马赛克素材id", stringBuilder.delete(stringBuilder.length()-1, stringBuilder.length()).toString());
                map.put("是否已购买", notPaidBuilder.delete(notPaidBuilder.length()-1, notPaidBuilder.length()).toString());
            }
            if (waitingDialog == null) {
                // The dialog can't be cancelled by back or outside touches, so it stays up until
                // the save callback dismisses it.
                waitingDialog = new LoadingDialog.Builder(this)
                        .setTheme(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
            // The result is pushed onto the shared image stack as a MOSAIC entry with edit type
            // 44; dismissing the dialog, setting RESULT_OK and finishing are posted through
            // MainHandler.
            binding.penView.saveBitmap(result -> {
                ImageStackModel model = new ImageStackModel("MOSAIC");
                model.setEditType(44);
                model.setMosaicName(getMosaicName(item));
                FaceEditManager.getInstance().addImageStack(result, true, model);
                MainHandler.post(() -> {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();
                });
            });
        } else {
            finish();
        }
    }

    //取消编辑
    protected void cancelEdit() {
        // 清空画笔记录
        viewModel.clearPenRecord();
        // Modified work asks for confirmation through CancelConfirmListener, while an untouched
        // image closes at once; pen records are cleared before either path.
        if (binding.penView.isModified()) {
            DialogUtils2.showConfirmDialog(this,
                    getString(R.string.beauty_discard_edits),
                    new CancelConfirmListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        // After a successful purchase the dialog is closed and the current material selected again
        // through the view model; the adapter row is marked only if that material is already
        // downloaded (state 1).
        if (requestCode == REQUEST_PURCHASE && resultCode == RESULT_OK) {

            if (viewModel.getMaterialList().getValue() != null) {
                if (purchaseDialog != null) {
                    // dismissAllowingStateLoss lets the dialog close even though this result can
                    // arrive while the activity's state is already saved.
                    purchaseDialog.dismissAllowingStateLoss();
                }
                List<MosaicItem> items = viewModel.getMaterialList().getValue();
                viewModel.selectItem(viewModel.getSelectedPosition(), items.get(viewModel.getSelectedPosition()));

                if (adapter != null) {
                    if (items.get(viewModel.getSelectedPosition()).getState() == 1) {
                        adapter.selectItem(items.get(viewModel.getSelectedPosition()));
                    }
                }
            }
        } else {
            // Every other result, cancelled purchases included, is handed to the dialog itself.
            if (purchaseDialog != null) {
                purchaseDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the cancel button, including the discard confirmation.
        cancelEdit();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick(300L) reports a quick repeat, so a double tap
        // can't save or undo twice.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_beauty_cancel:
                cancelEdit();
                break;
            case R.id.ibtn_beauty_apply:
                saveMosaic();
                break;
            case R.id.ibtn_undo:
                undo();
                break;
            case R.id.ibtn_redo:
                redo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews reads its views, and initViews must come before
        // observeViewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.mosaic_activity);

        initViews();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes every pending message, so none reaches updateButtons after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        // The pen view is released only when the activity is really finishing, so a plain pause
        // keeps it intact.
        if (this.isFinishing()
                && binding.penView != null) {
            binding.penView.release();
        }
        super.onPause();
    }

    /**
     * Without a default id the first material is selected. Otherwise each row whose id matches
     * gets its position stored and is selected in the view model, but is marked in the adapter
     * only when it is neither downloading nor undownloaded. Example: a default at index 4 in state
     * 3 is selected in the view model with no tick yet.
     */
    private void selectDefaultItem(List<MosaicItem> items) {
        if (getIntent() != null && items != null) {
            String defaultId = getIntent().getStringExtra(EXTRA_DEFAULT_SELECT_ID);
            if (TextUtils.isEmpty(defaultId)) {
                adapter.selectItem(items.get(0));
                viewModel.selectItem(0, items.get(0));
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId().equals(defaultId)) {
                        items.get(i).setPosition(i);
                        // 未下载和下载中的素材不设置选中
                        if (items.get(i).getState() != 3
                                && items.get(i).getState() != 2) {
                            adapter.selectItem(items.get(i));
                        }
                        viewModel.selectItem(i, items.get(i));
                    }
                }
            }
        }
    }

    /**
     * Refresh codes recompute from the pen view: undo and redo stay visible while any history or
     * modification exists, each enabled only when possible, and compare shows only when modified.
     * Example: canUndo true, canRedo false and modified true give an enabled undo, a visible but
     * disabled redo, and an enabled compare. MSG_RESET hides all three.
     */
    private void updateButtons(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
            case MSG_UPDATE_BUTTONS: {
                boolean canUndo = binding.penView.canUndo();
                boolean canRedo = binding.penView.canRedo();
                boolean canApply = binding.penView.isModified();
                boolean showUndoOrRedo = canUndo || canRedo || canApply;
                setButtonState(showUndoOrRedo, canUndo, binding.ibtnUndo);
                setButtonState(showUndoOrRedo, canRedo, binding.ibtnRedo);
                setButtonState(canApply, canApply, binding.ibtnCompare);
                break;
            }
            case MSG_RESET: {
                setButtonState(false, false, binding.ibtnUndo);
                setButtonState(false, false, binding.ibtnRedo);
                setButtonState(false, false, binding.ibtnCompare);
                break;
            }
        }
    }

    private void setButtonState(boolean showState, boolean enableState, View view) {
        // Enabled and visible are set independently, so a button can be visible yet disabled;
        // hidden means GONE.
        view.setEnabled(enableState);
        view.setVisibility(showState ? View.VISIBLE : View.GONE);
    }

    private void showPurchaseDialog(MosaicItem item,
                                    PurchaseDialog2.OnPurchaseListener confirmListener,
                                    PurchaseDialog2.OnPurchaseCancelListener cancelListener) {
        // One dialog is reused: a fragment already registered under the tag is picked up before a
        // new one is built, and an existing instance gets the new item's data and listeners.
        if (purchaseDialog == null) {
            purchaseDialog = (PurchaseDialog2) getSupportFragmentManager().findFragmentByTag("MOSAIC-PURCHASE-DIALOG");
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog2.Builder()
                        .setProductId(item.getProductId())
                        .setIcon(R.string.if_mosaic_pen)
                        .setCancelable(true)
                        .setMaterialId(item.getId())
                        .setPreviewUrl(item.getPreviewUrl())
                        .setButtonText(VipUtils.isSubscribeMode()
                                ? ResourceUtils.getString(R.string.mosaic_to_subcribe)
                                : ResourceUtils.getString(R.string.mosaic_to_buy))
                        .setOnPurchaseCancelListener(cancelListener)
                        .setOnPurchaseListener(confirmListener)
                        .build();
            }
        } else {
            purchaseDialog.update(item.getPreviewUrl(), item.getProductId(),
                    R.string.if_mosaic_pen, item.getId());
            purchaseDialog.setOnPurchaseListener(confirmListener);
            purchaseDialog.setOnPurchaseCancelListener(cancelListener);
        }
        // Shown only when not already added or visible and the state isn't saved, so repeated
        // requests don't add it twice and show isn't called after state is saved.
        if (!purchaseDialog.isAdded()
                && !purchaseDialog.isVisible()
                && !purchaseDialog.isStateSaved()) {
            purchaseDialog.show(getSupportFragmentManager(), "MOSAIC-PURCHASE-DIALOG");
        }
    }
}
