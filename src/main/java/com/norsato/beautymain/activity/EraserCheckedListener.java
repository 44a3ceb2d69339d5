package com.norsato.beautymain.activity;

import android.widget.CompoundButton;

/**
 * The mosaic page's eraser switch: on, the pen wipes the mosaic (pen mode -1) and no material
 * shows chosen; off, the chosen material paints again.
 */
final class EraserCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /** The pen view's eraser mode. */
    private static final int ERASER_MODE = -1;
    private final MosActivity activity;

    EraserCheckedListener(MosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.viewModel.setEraser(isChecked);
        if (isChecked) {
            activity.binding.penView.setMaterial(null, null, true, ERASER_MODE, 1f, null);
            activity.binding.penView.setPenSize(activity.viewModel.getPenSize());
        } else if (activity.viewModel.getSelectedItem().getValue() != null) {
            activity.applyMosaicItem(activity.viewModel.getSelectedItem().getValue());
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
