/*
 * Rotates and mirrors the photo: the rotate view is loaded with the RotateController's source
 * bitmap, and four buttons share one click listener. Apply runs a background task only when the
 * view reports a change; otherwise it goes straight to the base apply. If the source bitmap is
 * missing, the page cancels itself and shows a toast.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsato.beautymain.nativecontroller.RotateController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.EditRotateView;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontView;
import com.meitu.core.types.NativeBitmap;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * 角度矫正，翻转页面
 */
public class RotateFragment extends BaseBeautyModuleFragment {
    RotateController nativeController;
    EditRotateView rotateView;
    /**
     * Images with fewer than 64 pixels lock the view's operations; for example, 10 × 6 = 60 is
     * locked, while 8 × 8 = 64 passes because the check is strictly less than.
     */
    private static final int MIN_PIXEL_COUNT = 8 * 8;

    // accessor used by the helper classes of this package
    static void applyWithoutTask(RotateFragment fragment) {
        // Lets RotateApplyTask finish through the base apply without re-entering this class's
        // onApply check.
        fragment.callSuperOnApply();
    }

    @Override
    protected void onApply() {
        // An unchanged view, or a missing activity or controller, skips the task and applies at
        // once.
        if (rotateView.isChanged() && hostActivity != null && nativeController != null) {
            showLoading();
            TaskExecutor.execute(new RotateApplyTask(this, "RotateApplyTask"));
        } else {
            super.onApply();
        }
    }

    private IconFrontView turnRightButton;
    private IconFrontView turnLeftButton;
    private IconFrontView mirrorHorizontalButton;
    private IconFrontView mirrorVerticalButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rotate,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is created here, so an onApply before the view exists takes the direct
        // base path.
        nativeController = new RotateController();
        rotateView = (EditRotateView) view.findViewById(R.id.erv_beauty_rotate_view);
        NativeBitmap bitmap = nativeController.getSourceBitmap();
        if (bitmap != null) {
            rotateView.setTargetBitmap(bitmap.getImage());
            if (bitmap.getWidth() * bitmap.getHeight() < MIN_PIXEL_COUNT) {
                ToastUtil.showShort(BaseApplication.getApplication(),
                        R.string.beauty_rotate_image_too_small);
                rotateView.lockOperations();
            }
            turnLeftButton = (IconFrontView) view.findViewById(R.id.btn_beauty_turn_left);
            turnLeftButton.setOnClickListener(buttonClickListener);
            turnRightButton = (IconFrontView) view.findViewById(R.id.btn_beauty_turn_right);
            turnRightButton.setOnClickListener(buttonClickListener);

            mirrorHorizontalButton = (IconFrontView) view.findViewById(R.id.btn_beauty_mirror_horizontal);
            mirrorHorizontalButton.setOnClickListener(buttonClickListener);
            mirrorVerticalButton = (IconFrontView) view.findViewById(R.id.btn_beauty_mirror_vertical);
            mirrorVerticalButton.setOnClickListener(buttonClickListener);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_beauty_operator_container);
            ViewUtils.fitOperatorContainer(hostActivity, linearLayout);
            titleView.setText(R.string.beauty_main_rotate);
            // Undo starts disabled after the view is set up.
            updateUndoState(false);
            return;
        }
        // Reached only when no source bitmap was returned; the page cancels before showing the
        // load-failed toast.
        onCancel();
        ToastUtil.showShort(getActivity(), R.string.beauty_image_load_failed);
    }

    /**
     * A single listener handles all four rotate and mirror buttons.
     */
    private View.OnClickListener buttonClickListener = new RotateButtonClickListener(this);

    private void callSuperOnApply() {
        super.onApply();
    }
}
