package com.norsato.beautymain.activity;

import com.norsato.beautymain.widget.AimingChooseView;

/**
 * The mosaic page's size row: the chosen size becomes the pen's.
 */
final class PenSizeChooseListener implements AimingChooseView.OnAimingChooseListener {
    private final MosActivity activity;

    PenSizeChooseListener(MosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAimingChosen(int position) {
        activity.viewModel.setCheckPosition(position);
        activity.binding.penView.setPenSize(activity.viewModel.getPenSize());
    }
}
