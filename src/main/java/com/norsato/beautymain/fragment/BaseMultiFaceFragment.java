/*
 * Adds a single-face picker to the auto/hand flow of BaseAutoHandModuleFragment. Entering auto
 * goes through updateAutoMode: when the controller asks for a face to be picked and none is
 * selected, it opens the picker overlay, marks pendingFaceSelect and calls switchMode without the
 * initial progress. onFaceSelected then selects the face, directly or through a background
 * SelectFaceTask, applies the initial progress once and hides the overlay. The overlay is filled
 * by MultiFaceSelectTask, which reaches the screen only through postFaceSelectTask, empty here and
 * left to subclasses.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Base implementation for beauty modules that support multi-face selection.
 * Subclasses provide module-specific behavior while this class handles the shared face-selection flow.
 */
public abstract class BaseMultiFaceFragment extends BaseAutoHandModuleFragment implements MakeupMultipleFaceSelectView.MultiFaceSelectListener {
    protected ImageButton multiFaceButton = null;
    private MakeupMultipleFaceSelectView faceSelectView;
    private FrameLayout faceSelectLayout;
    private ImageButton faceSelectCancelButton;
    private TextView faceSelectTip;
    private View bottomCoverView;

    private MultiFaceSelectTask faceSelectTask;
    /**
     * Null unless nativeController is a FaceBeautyController; the visibility and mode code then
     * skip the face steps, while onFaceSelected and MultiFaceSelectTask.run assume it is set.
     */
    FaceBeautyController faceController = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nativeController != null && nativeController instanceof FaceBeautyController) {
            faceController = (FaceBeautyController) nativeController;
        }
    }

    /**
     * Set by updateAutoMode when the picker replaces the initial apply; onFaceSelected consumes it
     * once to apply getInitialProgress.
     */
    protected boolean pendingFaceSelect = false;

    /**
     * Fills and shows the picker overlay for the face data at faceIndex and faceType, chosen
     * through setSelection before it runs; if the picker view, its layout or the tip is missing,
     * run does nothing.
     */
    protected class MultiFaceSelectTask implements Runnable {
        private int faceIndex;
        private int faceType;
        /**
         * Raised by markPending; run lowers it only after the overlay is shown, so it stays up
         * while views are missing.
         */
        private boolean pending = false;

        public boolean isPending() {
            return pending;
        }

        public void markPending() {
            this.pending = true;
        }

        @Override
        public void run() {
            if (faceSelectView != null &&
                    faceSelectLayout != null &&
                    faceSelectTip != null) {
                faceSelectTip.setText(R.string.select_a_face_to_modify);
                faceSelectTip.setVisibility(View.VISIBLE);
                // The bottom cover is not in the check above and must exist whenever those three
                // views do.
                bottomCoverView.setVisibility(View.VISIBLE);
                faceSelectLayout.setVisibility(View.VISIBLE);

                faceSelectView.setNeedShowBlingAnimation(true);
                faceSelectView.setIsSelectSingleFace(true);
                faceSelectView.setNormalRectColor(-1);
                faceSelectView.setSelectedRectColor(0xFFFB5986);
                faceSelectView.setShowOkOnlySelected(true);
                faceSelectView.setFaceDataSource(faceController.getFaceDataSource(faceIndex, faceType));
                faceSelectView.invalidate();

                pending = false;
            }
        }

        public void setSelection(int faceIndex, int faceType) {
            this.faceIndex = faceIndex;
            this.faceType = faceType;
        }
    }

    /**
     * Hides the face-selection overlay views and clears their current state.
     */
    private void hideFaceSelectViews() {
        // Each view is hidden only if not already GONE; clearing the selection makes the next
        // opening start with no face marked.
        if (faceSelectLayout != null && faceSelectLayout.getVisibility() != View.GONE) {
            faceSelectLayout.setVisibility(View.GONE);
        }
        if (faceSelectTip != null && faceSelectTip.getVisibility() != View.GONE) {
            faceSelectTip.setVisibility(View.GONE);
        }
        if (bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
            bottomCoverView.setVisibility(View.GONE);
        }
        if (faceSelectView != null) {
            faceSelectView.clearSelection();
        }
    }


    protected void showFaceSelect() {
        // No overlay is queued once the host is gone or finishing.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        // One task is reused for every opening, keeping its selection and pending flag between
        // them.
        if (faceSelectTask == null) {
            faceSelectTask = new MultiFaceSelectTask();
        }

        postFaceSelectTask(faceSelectTask);
    }

    /**
     * Hook for subclasses to run the shared face-selection task.
     */
    /** The multi-face button shows only on a picture with more than one face. */
    protected void updateFaceSelectVisibility(boolean show) {
        if (multiFaceButton != null) {
            // Hidden when no face controller is set, when not asked for, or on a picture with one
            // face.
            boolean multi = faceController != null && faceController.hasMultipleFaces();
            multiFaceButton.setVisibility(show && multi ? View.VISIBLE : View.GONE);
        }
    }

    protected void postFaceSelectTask(MultiFaceSelectTask task) {
    }

    protected void applyProgress(int progress) {
        applyEffect(modelKey, progress, true);
    }

    @Override
    protected void setAutoModeChecked(boolean autoMode) {
        super.setAutoModeChecked(autoMode);
        // Keeps the multi-face button in step with the mode: visible only in auto with several
        // faces.
        if (multiFaceButton != null && faceController != null) {
            multiFaceButton.setVisibility(autoMode && faceController.hasMultipleFaces()
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates face-selection visibility based on the current auto/hand mode state.
     */
    protected void updateAutoMode(boolean autoMode) {
        boolean postponeEffectApply;
        if (multiFaceButton != null && faceController != null) {
            boolean showMultiFace = autoMode && faceController.hasMultipleFaces();
            // A face already picked clears the request. Example: the request set and no face
            // picked gives postponeEffectApply true, so the picker opens and switchMode gets
            // false; with a face already picked it gets true and applies at once.
            if (faceController.getFaceInfo().isFaceSelected()) {
                faceController.setNeedSelectFace(false);
            }
            postponeEffectApply = faceController.isNeedSelectFace();
            multiFaceButton.setVisibility(showMultiFace ? View.VISIBLE : View.GONE);
            if (postponeEffectApply) {
                pendingFaceSelect = true;
                showFaceSelect();
                // Cleared after opening the picker, so the next call into auto does not open it
                // again.
                faceController.setNeedSelectFace(false);
            }
        } else {
            // Without the button or the controller there is no picker, so the initial level is
            // applied right away.
            postponeEffectApply = false;
        }
        super.switchMode(autoMode, !postponeEffectApply);
    }

    @Override
    public void onFaceSelected(int index, boolean selectFaceCanceled) {
        // Cancel hides only the tip and the bottom cover.
        if (selectFaceCanceled) {
            if (faceSelectTip != null && faceSelectTip.getVisibility() != View.GONE) {
                faceSelectTip.setVisibility(View.GONE);
            }
            if (bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
                bottomCoverView.setVisibility(View.GONE);
            }
        } else {
            boolean applyNow = false;
            int progress = 0;
            // A different face: the bar drops to 0 first. While the controller is busy or has an
            // effect, selection moves to a background SelectFaceTask behind a loading indicator
            // and nothing is applied here; otherwise the face is selected directly.
            if (faceController.getSelectedFaceIndex() != index) {
                intensitySeekBar.setProgress(0);
                if (faceController.isProcessing() || faceController.hasEffect()) {
                    showLoading();
                    TaskExecutor.execute(new SelectFaceTask(this, "Select face", index));
                } else {
                    faceController.selectFace(index, false);

                    applyNow = true;
                    if (pendingFaceSelect) {
                        pendingFaceSelect = false;
                        progress = getInitialProgress();
                    }
                }
            } else if (pendingFaceSelect) {
                pendingFaceSelect = false;
                applyNow = true;
                progress = getInitialProgress();
            }
            // Example: a pending entry with an initial progress of 60 sets the bar to 60 and
            // applies 60; an initial progress of 0 applies nothing.
            if (applyNow && progress > 0) {
                intensitySeekBar.setProgress(progress);
                applyProgress(progress);
            }
            // Every completed pick closes the overlay, whichever branch ran.
            hideFaceSelectViews();
        }
    }

    @Override
    public void onFacesSelected(int[] rectData) {

    }

    @Override
    public void onBackPressed() {
        // While the picker shows, back closes it and the press goes no further.
        if (faceSelectView != null && faceSelectView.isShown()) {
            hideFaceSelectViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each picker view is optional in a layout; listeners are attached only to those found.
        multiFaceButton = (ImageButton) view.findViewById(R.id.ibtn_multi_face);
        if (multiFaceButton != null) {
            multiFaceButton.setOnClickListener(this);
        }
        faceSelectView = (MakeupMultipleFaceSelectView) view.findViewById(R.id.mmfsv_multiple_face_view);
        if (faceSelectView != null) {
            faceSelectView.setOnMultipleFaceSelectListener(this);
        }
        faceSelectLayout = (FrameLayout) view.findViewById(R.id.fl_multiple_face_layout);
        faceSelectCancelButton = (ImageButton) view.findViewById(R.id.ibtn_face_select_cancel);
        if (faceSelectCancelButton != null) {
            faceSelectCancelButton.setOnClickListener(this);
        }
        faceSelectTip = (TextView) view.findViewById(R.id.tv_multiple_face_tip);
        bottomCoverView = view.findViewById(R.id.v_bottom_multiple_face_cover);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ibtn_face_select_cancel:
                hideFaceSelectViews();
                break;

            case R.id.ibtn_multi_face:
                showFaceSelect();
                break;

            default:
                break;
        }
    }

    /** Auto mode on a picture with a face: the face chooser first when a face must be picked, then the auto bar. */
    protected void showAutoPanel() {
        updateAutoMode(true);
    }

    /** The faces are known: the auto bar (after the face chooser when needed). */
    protected void onFacesReady() {
        showAutoPanel();
    }

    /** Auto mode was picked: a module that waits for the face detection decides there. */
    @Override
    protected void onAutoSelected() {
        onFaceDetectFinished();
    }

    /** The module shows its state anew: its undo button. */
    @Override
    protected void onRefresh() {
        refreshUndoState();
    }

    protected void showAcneResult() {
        showAutoPanel();
    }

    protected void showMultiFaceSelect() {
        showAutoPanel();
    }

    /** Hand mode, since auto could not be had (no face): the hand bar and the hint. */
    protected void enterManualMode() {
        // The hand bar is shown without seeding, then the no-auto toast.
        switchMode(false, false);
        showAutoHint();
    }

    /** Auto mode was asked for on a picture without a face. */
    protected void showAutoHint() {
        showNotAutoModelToast();
    }
}
