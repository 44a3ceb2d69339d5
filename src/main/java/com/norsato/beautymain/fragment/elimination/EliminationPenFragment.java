/*
 * Runs the elimination-pen screen. The user paints over an image in the mask view, steps back and
 * forward through the model's undo and redo, and applying hands the removal to a background task.
 * Access comes from a purchase, VIP status, an unlock, a trial flag or a device-wide counter that
 * allows two free uses; updatePurchaseStatus and onResumeCheck both go through checkAccess.
 * checkAccess either applies the removal or leads toward a trial or purchase. updateUndoRedo,
 * updateMaskImage and setControlsVisible post their view changes to MainHandler. onViewCreated
 * reads the model directly, so createModel must have run first.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.MainHandler;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.widget.IconFrontCheckBox;
import com.norsato.widget.dialog.PurchaseDialog;
import com.meitu.library.h.c.b_2;
import com.action.ActionPremium2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.HashMap;
import java.util.Map;

public class EliminationPenFragment extends BaseBeautyModuleFragment {
    /**
     * Created once by createModel and reused afterwards; onViewCreated and the undo and redo
     * handlers read it without a null check.
     */
    EliminationModel model;
    EliminateComponent maskView;
    public static final String UNLOCK_REMOVER_ID = "com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_remover";

    private PurchaseDialog purchaseDialog;
    IconFrontCheckBox deleteCheckBox;
    private SizeChooseView sizeChooseView;
    /**
     * Brush radius that was in effect before delete mode was switched on; it is restored when
     * delete mode is switched off.
     */
    private float savedPaintRadius;
    private ImageView undoButton;
    private ImageView redoButton;
    private View clickBarrier;
    private TextView tvFreeTime;

    @Override
    protected NativeController createModel() {
        if (model == null) {
            model = new EliminationModel();
        }
        return model;
    }

    /**
     * Classifies access as 0 (purchased or VIP), 1 (fewer than two free uses spent, or a trial is
     * available) or 2, then runs checkAccess. The state is computed before checkAccess can raise
     * the counter, so a count of 1 still reports state 1 here.
     */
    @Override
    protected void updatePurchaseStatus() {
        @BeautyDataStore.PurchaseState int state;

        if (FilterPreferences.isPurchased(UNLOCK_REMOVER_ID)
                || VipUtils.isVip()) {
            state = 0;
        } else if (DeviceCheck.getCount("ELIMINATIONPEN_FREE_TIME") < 2) {
            state = 1;
        } else if (VipUtils.isTrialEnabled(mActivity) && DeviceCheck.isTrialOn()
                && PurchaseManager.getInstance().isTrialAvailable()) {
            state = 1;
        } else {
            state = 2;
        }
        showPurchaseStatus(state);
        checkAccess();
    }

    /**
     * Any one grant condition applies the removal at once. Every granted call clears the
     * trial-unlock flag and raises the free-use counter, VIP and purchased users included, so
     * counts 0 and 1 grant the first two uses and from 2 on only the other conditions do.
     * Otherwise, trial-enabled users get offerTrial when a trial is on and available, or a toast
     * if not, and everyone else reaches the purchase path.
     */
    private void checkAccess() {
        if (VipUtils.isVip()
                || DeviceCheck.getCount("ELIMINATIONPEN_FREE_TIME") < 2
                || FilterPreferences.isPurchased(UNLOCK_REMOVER_ID)
                || FilterPreferences.isUnlocked(UNLOCK_REMOVER_ID)
                || PurchaseManager.getInstance().isTrialUnlocked(getModuleKey())) {
            PurchaseManager.getInstance().setTrialUnlocked(getModuleKey(), false);
            DeviceCheck.increaseCount("ELIMINATIONPEN_FREE_TIME");
            applyRemoval();
        } else {
            if (VipUtils.isTrialEnabled(mActivity)) {
                if (DeviceCheck.isTrialOn()
                        && PurchaseManager.getInstance().isTrialAvailable()) {
                    offerTrial();
                } else {
                    ToastUtils.show(mActivity,"消除笔");
                }
            } else {
                if (getActivity()!=null){
                    // Reuses a dialog already attached under the tag "EliminationPen" before
                    // building a new one; its listener applies the removal only when the purchase
                    // succeeds.
                    purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("EliminationPen");
                    if (purchaseDialog == null) {
                        purchaseDialog = new PurchaseDialog.PurchaseDialogBuilder()
                                .setProductId(UNLOCK_REMOVER_ID)
                                .setTitle(R.string.beauty_main_elimination_pen_purchase_title)
                                .setImage(R.drawable.elimination_pen_model)
                                .setDescription(getString(R.string.eliminationpen_description))
                                .setOnPurchaseListener(isPurchased -> {
                                    if (isPurchased) {
                                        applyRemoval();
                                    }
                                })
                                .build();
                    }
                    // The ActionPremium2 remover prompt is requested only while the dialog found
                    // or built above is neither added nor visible.
                    if (!purchaseDialog.isAdded()
                            && !purchaseDialog.isVisible()) {
                        ActionPremium2.showDialogRemover(getActivity());
                    }
                }
            }
        }
    }

    /**
     * Clears the painted mask first, so it ends up empty on both paths. When the activity is gone
     * or finishing, or the model is missing or has nothing to apply, the module is only refreshed.
     * Otherwise a processing state is shown and ApplyRunnable, given this fragment, is handed to
     * TaskExecutor.
     */
    private void applyRemoval() {
        maskView.clear();
        if (mActivity == null || mActivity.isFinishing() || model == null || !model.canApply()) {
            refreshModule();
            return;
        }
        showProcessing();
        TaskExecutor.execute(new ApplyRunnable(this, "EliminationApply"));
    }

    @Override
    protected void releaseResources() {
        maskView.clear();
        super.releaseResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on after the base handling so the remover purchase flow receives them
        // too.
        ActionPremium2.onActivityResultRemover(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_elimination_pen, container, false);
        View bottomMenu = root.findViewById(R.id.beauty_bottom_menu);
        ViewUtils.adjustBottomMenu(mActivity, bottomMenu);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        clickBarrier = view.findViewById(R.id.clickBarrier);
        tvFreeTime = view.findViewById(R.id.tv_free_time);
        // Free uses left is 2 minus the counter, floored at 0; for example, a count of 3 gives -1,
        // which is shown as 0.
        int freeTime = 2 - DeviceCheck.getCount("ELIMINATIONPEN_FREE_TIME");
        if (freeTime < 0) {
            freeTime = 0;
        }
        tvFreeTime.setVisibility(View.VISIBLE);
        tvFreeTime.setText(getString(R.string.beauty_free_uses_left) + freeTime);

        if (VipUtils.isVip()||FilterPreferences.isPurchased(UNLOCK_REMOVER_ID)) {
            tvFreeTime.setVisibility(View.GONE);
        }
        maskView = view.findViewById(R.id.mask_image_view);
        // Without an original image, resources are released and none of the controls below get
        // wired.
        if (model.getOriginal() == null) {
            releaseResources();
            return;
        }
        maskView.setImageSource(model.getOriginal().getImage());
        // The starting brush radius is b_2.k() * 0.03f; delete mode forces this same value.
        maskView.setPaintRadius(b_2.k() * 0.03f, false);
        maskView.setMaskStateChangeListener(new MaskStateListener(this));

        TextView featureDescription = view.findViewById(R.id.tv_beauty_title);
        featureDescription.setText(R.string.beauty_main_elimination_pen);

        deleteCheckBox = view.findViewById(R.id.elimination_delete_container);
        // Checking switches the mask to mode -1, locks the size chooser, saves the current radius
        // and forces the default one; unchecking returns to mode 1 and restores the saved radius.
        // The listener reads sizeChooseView, which is assigned just below, so no check change may
        // fire before that line.
        deleteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maskView.setMode(-1);
                sizeChooseView.setViewEnable(false);
                savedPaintRadius = maskView.getPaintRadius();
                maskView.setPaintRadius(b_2.k() * 0.03f, false);
            } else {
                maskView.setMode(1);
                maskView.setPaintRadius(savedPaintRadius, false);
                sizeChooseView.setViewEnable(true);
            }
        });

        sizeChooseView = view.findViewById(R.id.size_chooseView);
        sizeChooseView.setSizeChooseListener(new SizeChangeListener(this));
        undoButton = view.findViewById(R.id.ibtn_beauty_undo);
        redoButton = view.findViewById(R.id.ibtn_beauty_redo);

        // Undo and redo move the model, show its current image, let the mask view mirror the step,
        // then refresh the buttons. A tap does nothing when the model has no step in that
        // direction.
        undoButton.setOnClickListener(v -> {
            if (model.canUndo()) {
                model.undo();
                updateMaskImage(false);
                maskView.onUndo();
                updateUndoRedo();
            }
        });

        redoButton.setOnClickListener(v -> {
            if (model.canRedo()) {
                model.redo();
                updateMaskImage(false);
                maskView.onRedo();
                updateUndoRedo();
            }
        });
        updateUndoRedo();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * While editing, a checked delete mode is switched to mode 1 and the original image is shown;
     * onEndEditing switches back to mode -1 and shows the current image.
     */
    @Override
    protected void onStartEditing() {
        if (deleteCheckBox.isChecked()) {
            maskView.setMode(1);
        }
        updateMaskImage(true);
    }

    @Override
    protected void onPauseEditing() {
        super.onPauseEditing();
        ToastUtils.show(mActivity,"消除笔");
    }

    @Override
    protected void onStopEditing() {
        super.onStopEditing();
        ToastUtils.show(mActivity,"消除笔");
    }

    /**
     * Re-runs checkAccess on each resume check, so any resume that passes the grant test applies
     * the removal and counts a free use.
     */
    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        checkAccess();
    }

    @Override
    protected void onEndEditing() {
        if (deleteCheckBox.isChecked()) {
            maskView.setMode(-1);
        }
        updateMaskImage(false);
    }

    /**
     * Posting lets this be called from any thread. The button states reflect the model at the
     * moment the post runs, and apply is enabled exactly when canApply is true.
     */
    final void updateUndoRedo() {
        MainHandler.get().post(() -> {
            setUndoEnabled(model.canUndo());
            setRedoEnabled(model.canRedo());
            if (model.canApply()) {
                setApplyEnabled(true);
            } else {
                setApplyEnabled(false);
            }
        });
    }

    /**
     * Enabled buttons show the normal drawable and disabled ones the pressed drawable; the null
     * check covers calls made before onViewCreated has found the button.
     */
    private void setRedoEnabled(boolean enabled) {
        if (redoButton != null) {
            redoButton.setEnabled(enabled);
            if (enabled) {
                redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_normal);
            } else {
                redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_pressed);
            }
        }
    }

    private void setUndoEnabled(boolean enabled) {
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
            if (enabled) {
                undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_normal);
            } else {
                undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_pressed);
            }
        }
    }

    /**
     * true shows the model's original image and false its current one; the choice is made when the
     * post runs.
     */
    final void updateMaskImage(boolean under) {
        MainHandler.get().post(() -> {
            if (under) {
                maskView.setImageSource(model.getOriginal().getImage());
            } else {
                maskView.setImageSource(model.getCurrent().getImage());
            }
        });
    }

    /** The removals are on the edit stack: the page leaves as applied. */
    final void finishApply() {
        dismissLoading();
        closeModule(true);
    }

    /**
     * Hiding the undo and redo buttons also raises clickBarrier and disables apply; showing them
     * lowers the barrier and restores apply from canApply.
     */
    final void setControlsVisible(boolean isVisible) {
        MainHandler.get().post(() -> {
            if (isVisible) {
                undoButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                clickBarrier.setVisibility(View.GONE);
                setApplyEnabled(model.canApply());
            } else {
                undoButton.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                clickBarrier.setVisibility(View.VISIBLE);
                setApplyEnabled(false);
            }
        });
    }

    private void showPurchaseStatus(@BeautyDataStore.PurchaseState int usePremium) {
        String statusText;
       // States 0, 1 and 2 each get their own status label, and any other value gets the same
       // label as 2.
       switch (usePremium) {
           case 0:
               statusText = "已购买";
               break;
           case 1:
               statusText = "未购买可试用";
               break;
           case 2:
               statusText = "未购买不可试用";
               break;
           default:
               statusText = "未购买不可试用";
       }
        Map<String, String> params = new HashMap<>(2);
        params.put("是否购买", statusText);

    }
}
