/*
 * Base fragment that adds face picking to the slider and brush modes when the controller finds
 * several faces. The controller must also be a MultiFaceController; it is kept in
 * multiFaceController after the parent's AutoHandController check. Entering the slider bar shows
 * the multi-face button when several faces exist, re-applies the stored face in multi-face state,
 * and opens the picker when the controller asks for a reselect. The picker opens by running the
 * controller's process with a ShowFaceSelectListener. Cancel, back or a final choice close it, and
 * choosing a different face resets the slider to 0 and starts a SingleFaceSelectedTask.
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

import image.editor.opengl.controller.MultiFaceController;
import image.editor.opengl.controller.ScrawlController;

/**
 * <p>多人脸fragment基类，实现了人脸选择的公共逻辑</p>
 */
public abstract class BaseOpenGLMultiFaceFragment extends BaseOpenGLAutoHandFragment implements MakeupMultipleFaceSelectView.MultiFaceSelectListener {

    private FrameLayout multiFaceLayout;

    private MakeupMultipleFaceSelectView faceSelectView;

    private TextView faceTipView;

    private ImageButton faceCancelButton;

    private View bottomCoverView;

    private ImageButton multiFaceButton = null;

    MultiFaceController multiFaceController = null;

    FaceSelectRunnable faceSelectTask = new FaceSelectRunnable();


    /**
     * Each overlay view is hidden only if present and not already GONE, and the select view is
     * reset on every call.
     */
    private void hideFaceSelect() {
        if (multiFaceLayout != null && multiFaceLayout.getVisibility() != View.GONE) {
            multiFaceLayout.setVisibility(View.GONE);
        }
        if (faceTipView != null && faceTipView.getVisibility() != View.GONE) {
            faceTipView.setVisibility(View.GONE);
        }
        if (bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
            bottomCoverView.setVisibility(View.GONE);
        }
        if (faceSelectView != null) {
            faceSelectView.reset();
        }
    }

    /**
     * The picker is shown through the controller's process callback rather than directly.
     */
    private void showFaceSelect() {
        // 显示多人人脸选择
        multiFaceController.runProcess(new ShowFaceSelectListener(this));
    }

    @Override
    public void resetHandMode() {
        super.resetHandMode();
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackKeyPressed() {
        // While the picker is shown, back only closes it; the save in the parent's back handling
        // runs on a later press.
        if (faceSelectView != null && faceSelectView.isShown()) {
            hideFaceSelect();
            return;
        }
        super.onBackKeyPressed();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_multi_face:
                showFaceSelect();
                break;
            case R.id.ibtn_face_select_cancel:
                // 消除多人人脸选择
                hideFaceSelect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        multiFaceButton = (ImageButton) view.findViewById(R.id.ibtn_multi_face);
        if (multiFaceButton != null) {
            multiFaceButton.setOnClickListener(this);
        }
        faceSelectView = (MakeupMultipleFaceSelectView) view.findViewById(R.id.mmfsv_multiple_face_view);
        if (faceSelectView != null) {
            faceSelectView.setOnMultipleFaceSelectListener(this);
        }
        multiFaceLayout = (FrameLayout) view.findViewById(R.id.fl_multiple_face_layout);
        faceCancelButton = (ImageButton) view.findViewById(R.id.ibtn_face_select_cancel);
        if (faceCancelButton != null) {
            faceCancelButton.setOnClickListener(this);
        }
        faceTipView = (TextView) view.findViewById(R.id.tv_multiple_face_tip);
        bottomCoverView = view.findViewById(R.id.v_bottom_multiple_face_cover);
    }

    @Override
    public void showAutoOperateBar(int progress) {
        // 一键美容
        super.showAutoOperateBar(progress);
        // super runs first, so handModeActive is already true and the slider set before any face
        // handling.
        if (multiFaceButton != null) {
            boolean needReSelectFace = false;
            boolean needShowMultiFaceBtn = false;
            // In multi-face state the reselect request is cleared and the stored face is
            // re-applied through onFaceSelected with isFaceSelectEvent false. Since the index
            // equals the stored one, that call only hides the picker.
            if (multiFaceController.getEffectState().isMultiFace()) {
                multiFaceController.setNeedReselectFace(false);
                // 默认选择上次选中的人脸
                onFaceSelected(multiFaceController.getSelectedFaceIndex(), false);
            }
            // The multi-face button is visible only when the controller reports multiple faces.
            needShowMultiFaceBtn = multiFaceController != null && multiFaceController.hasMultipleFaces();
            needReSelectFace = multiFaceController != null && multiFaceController.isNeedReselectFace();
            multiFaceButton.setVisibility(needShowMultiFaceBtn ? View.VISIBLE : View.GONE);
            if (needReSelectFace) {
                // 需要重新选择人脸时 弹出多人人脸选择
                showFaceSelect();
                multiFaceController.setNeedReselectFace(false);
            }
        }
    }

    @Override
    protected void setScrawlController(ScrawlController openGLController) {
        super.setScrawlController(openGLController);
        // Runs after the parent's checks, so the controller must be both an AutoHandController and
        // a MultiFaceController; the one object then fills every controller field of the fragment.
        if (!(openGLController instanceof MultiFaceController)) {
            throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
        }
        this.multiFaceController = (MultiFaceController) openGLController;
    }

    @Override
    public void onFaceSelected(int selectedFaceIndex, boolean isFaceSelectEvent) {
        // True means a face was tapped: the tip and cover hide but the picker stays open. False is
        // a final choice: picking a face other than the stored one (say 1 while 0 is stored) moves
        // the slider to 0, refreshes the buttons and starts SingleFaceSelectedTask for face 1
        // behind the loading indicator. Either way the picker closes.
        if (isFaceSelectEvent) {
            if (faceTipView != null && faceTipView.getVisibility() != View.GONE) {
                faceTipView.setVisibility(View.GONE);
            }
            if (bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
                bottomCoverView.setVisibility(View.GONE);
            }
        } else {
            if (multiFaceController.getSelectedFaceIndex() != selectedFaceIndex) {
                // This calls this class's showAutoOperateBar, which in multi-face state calls back
                // here with the stored index; that nested call only hides the picker, so the
                // recursion stops after one level.
                showAutoOperateBar(0);
                updateUndoButton();
                showLoading();
                TaskExecutor.execute(new SingleFaceSelectedTask(this, "SingleFaceSelected", selectedFaceIndex));
            }
            hideFaceSelect();
        }
    }

    @Override
    public void onFacesDetected(int[] allDetectedFaceArray) {

    }

    /**
     * Shows and configures the picker: the tip, bottom cover and layout become visible, and the
     * select view is set to pick one face with fixed normal and selected box colours. Face
     * rectangles are sized to upShowView's current width and height. Nothing happens unless
     * faceSelectView, multiFaceLayout and faceTipView exist.
     */
    private class FaceSelectRunnable implements Runnable {

        private boolean cancelled = false;

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Only sets the flag; run clears it again after a completed setup.
         */
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (faceSelectView != null && multiFaceLayout != null && faceTipView != null) {
                faceTipView.setText(R.string.select_a_face_to_modify);
                faceTipView.setVisibility(View.VISIBLE);
                bottomCoverView.setVisibility(View.VISIBLE);

                multiFaceLayout.setVisibility(View.VISIBLE);
                faceSelectView.setNeedShowBlingAnimation(true);
                faceSelectView.setIsSelectSingleFace(true);
                faceSelectView.setNormalRectColor(0xffffffff);
                faceSelectView.setSelectedRectColor(0xfffb5986);
                faceSelectView.setShowOkOnlySelected(true);
                faceSelectView.setFaceDataSource(multiFaceController.getFaceDataSource(upShowView.getWidth(), upShowView.getHeight()));
                faceSelectView.invalidate();
                cancelled = false;
            }
        }
    }

}
