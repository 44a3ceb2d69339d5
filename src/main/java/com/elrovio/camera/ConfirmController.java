package com.elrovio.camera;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySelfieconfirmBinding;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;

/**
 * The selfie confirm screen's results: the AI beauty picture (AI beauty is on once there is
 * one) and the picture of each image mode (3 filter, 4 color plus), with the state of its panel.
 */
public class ConfirmController {

    private final SelfieConfirmActivity activity;
    private final ActivitySelfieconfirmBinding binding;
    private final SelfieConfirmViewModel viewModel;
    private final SparseArray<Bitmap> results = new SparseArray<>();
    private Bitmap aiBeautyBitmap;
    private boolean panelShowing;

    public ConfirmController(SelfieConfirmActivity activity, ActivitySelfieconfirmBinding binding, SelfieConfirmViewModel viewModel) {
        this.activity = activity;
        this.binding = binding;
        this.viewModel = viewModel;
    }

    public void setBeautyBitmap(Bitmap bitmap) {
        aiBeautyBitmap = bitmap;
    }

    public Bitmap getAiBeautyBitmap() {
        return aiBeautyBitmap;
    }

    public boolean isAiBeautyOn() {
        return aiBeautyBitmap != null && !aiBeautyBitmap.isRecycled();
    }

    /** The AI beauty picture is shown instead of the plain one. */
    public boolean isAiBeautyShowing() {
        return isAiBeautyOn() && panelShowing;
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void setResultBitmap(Bitmap bitmap, int imageMode) {
        results.put(imageMode, bitmap);
    }

    public Bitmap getColorPlusBitmap() {
        return results.get(4);
    }

    /** Back closes an open panel first. */
    public boolean handleBackPressed() {
        if (panelShowing) {
            panelShowing = false;
            return true;
        }
        return false;
    }

    /** The first layout starts with the panel closed. */
    public void onLayoutChanged(boolean init) {
        if (init) {
            panelShowing = false;
        }
    }
}
