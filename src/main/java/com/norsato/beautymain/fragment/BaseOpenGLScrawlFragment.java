/*
 * Base fragment for hand-brushed effects: it owns a ScrawlController, an undo button and a
 * magnifier view, and keeps undo and compare in step with the controller. setScrawlController also
 * makes the controller the tune processor used for apply and save, and registers this fragment as
 * its listener. The listener's state-change callback refreshes the buttons, and its redraw
 * callback switches them off. Undo clicks run a ScrawlUndoTask behind the loading indicator,
 * onResume sets the controller to redraw show mode, and the pause, resume and brush mode calls go
 * to the controller when one is set.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import image.editor.opengl.controller.ScrawlController;

/**
 * <p>手工涂抹相关操作fragment基类</p>
 */
public abstract class BaseOpenGLScrawlFragment extends BaseOpenGLFragment implements ScrawlController.ScrawlListener {

    /**
     * 放大镜view
     */
    protected MagnifierFrameView magnifierView;

    /**
     * 涂抹控制器
     */
    protected ScrawlController scrawlController;

    /**
     * 撤销按钮
     */
    private ImageButton undoButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magnifierView = (MagnifierFrameView) view.findViewById(R.id.view_magnifier_frame);
        undoButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_undo);
        undoButton.setOnClickListener(this);
        // Undo and compare start off until the controller reports something to undo.
        setUndoVisible(false);
        setCompareEnabled(false);
    }

    @Override
    public void onScrawlStateChanged() {
        updateUndoButton();
    }

    @Override
    public void onRedrawRequested() {
        // A redraw request switches off both undo and compare until the next state change turns
        // them on again.
        setUndoVisible(false);
        setCompareEnabled(false);
    }

    public boolean undoEraser() {
        // Returns true only in ERASER mode, after cancelling the eraser; in any other mode it
        // returns false and changes nothing.
        if (scrawlController != null && scrawlController.getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            scrawlController.cancelEraser();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrawlController != null) {
            scrawlController.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_beauty_undo:
                onUndoClicked();
                break;
            default:
                break;
        }

    }

    protected void onUndoClicked() {
        showLoading();
        // The undo runs as a ScrawlUndoTask holding this fragment while the loading indicator is
        // up.
        TaskExecutor.execute(new ScrawlUndoTask(this, "Scraw Undo"));
    }

    protected void updateUndoButton() {
        if (scrawlController == null) {
            return;
        }
        // Compare is only ever switched on here, never off; undo simply follows canUndo.
        if (scrawlController.canUndo()) {
            setUndoVisible(true);
            setCompareEnabled(true);
        } else {
            setUndoVisible(false);
        }
    }

    protected void setScrawlController(ScrawlController openGLController) {
        // super.setTuneController makes this same controller the processor that apply and save run
        // through; a null argument throws NullPointerException at setScrawlListener.
        super.setTuneController(openGLController);
        this.scrawlController = openGLController;
        this.scrawlController.setScrawlListener(this);
    }

    protected void setUndoVisible(boolean visible) {
        if (undoButton != null) {
            // The enabled state mirrors visibility, so the button is never visible but disabled.
            undoButton.setEnabled(visible);
            undoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void pauseController() {
        if (scrawlController != null) {
            scrawlController.pause();
        }
    }

    @Override
    protected void resumeController() {
        if (scrawlController != null) {
            scrawlController.resume();
        }
    }

    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode mode) {
        if (scrawlController != null) {
            scrawlController.setScrawlMode(mode);
        }
    }

}
