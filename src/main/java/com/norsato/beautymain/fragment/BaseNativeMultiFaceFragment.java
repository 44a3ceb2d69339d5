/*
 * Shows the same face-picker overlay as BaseMultiFaceFragment, built directly on
 * BaseBeautyModuleFragment without auto and hand bars, so intensity flows through applyProgress
 * and onProgressChanged rather than a seek bar. postFaceSelectTask and both progress hooks are
 * empty and getInitialProgress returns 0, so a subclass must override them for the picker to
 * appear or a pick to apply a level. NativeFaceSelectTask shows the overlay and hides the loading
 * indicator; onFaceSelected selects the face directly or through a background
 * NativeSelectFaceTask, then hides the overlay.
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
public class BaseNativeMultiFaceFragment extends BaseBeautyModuleFragment implements MakeupMultipleFaceSelectView.MultiFaceSelectListener {
    protected ImageButton multiFaceButton = null;
    private MakeupMultipleFaceSelectView faceSelectView;
    private FrameLayout faceSelectLayout;
    private ImageButton faceSelectCancelButton;
    private TextView faceSelectTip;
    private View bottomCoverView;

    private NativeFaceSelectTask faceSelectTask;
    /**
     * Null unless nativeController is a FaceBeautyController; onFaceSelected and the task's run
     * assume it is set.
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
     * Nothing in this class raises it; when a subclass does, onFaceSelected consumes it once to
     * apply getInitialProgress.
     */
    protected boolean pendingFaceSelect = false;

    /**
     * Fills and shows the picker overlay for the face data chosen through setSelection, then hides
     * the loading indicator; if the picker view, its layout or the tip is missing, run does
     * nothing and loading stays as it is.
     */
    protected class NativeFaceSelectTask implements Runnable {
        private int faceIndex;
        private int faceType;
        /**
         * Raised by markPending; run lowers it only once the overlay is up.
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

                hideLoading();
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
    protected void hideFaceSelectViews() {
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
            faceSelectTask = new NativeFaceSelectTask();
        }

        postFaceSelectTask(faceSelectTask);
    }

    /**
     * Hook for subclasses to run the shared face-selection task.
     */
    protected void postFaceSelectTask(NativeFaceSelectTask task) {
    }

    /** The most faces the module works on at once. */
    protected int getMaxFaces() {
        return 1;
    }

    /** The module's face mode: 0 one face, 1 several faces. */
    protected int getFaceMode() {
        return 0;
    }

    @Override
    public void onFaceSelected(int index, boolean selectFaceCanceled) {
        if (selectFaceCanceled) {
            // Cancel hides only the tip and the bottom cover.
            if (faceSelectTip != null && faceSelectTip.getVisibility() != View.GONE) {
                faceSelectTip.setVisibility(View.GONE);
            }
            if (bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
                bottomCoverView.setVisibility(View.GONE);
            }
        } else {
            boolean applyNow = false;
            int progress = 0;
            if (faceController.getSelectedFaceIndex() != index) {
                // A different face: the level is first set back to 0 through applyProgress. While
                // the controller is busy or has an effect, selection moves to a background
                // NativeSelectFaceTask behind a loading indicator and nothing is applied here;
                // otherwise the face is selected directly.
                applyProgress(0);
                if (faceController.isProcessing() || faceController.hasEffect()) {
                    showLoading();
                    TaskExecutor.execute(new NativeSelectFaceTask(this, "Select face", index));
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
            // With the default initial progress of 0 nothing is applied; an override returning 40
            // applies 40 and reports it to onProgressChanged.
            if (applyNow && progress > 0) {
                applyProgress(progress);
                onProgressChanged(progress);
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
        // The superclass handles its own ids first; only the picker ids are dispatched here.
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

    /**
     * Level applied once after a pending pick; 0 means no level is applied.
     */
    protected int getInitialProgress() {
        return 0;
    }

    protected void applyProgress(int i) {

    }

    protected void onProgressChanged(int i) {

    }
}
