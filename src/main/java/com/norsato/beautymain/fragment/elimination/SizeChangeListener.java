package com.norsato.beautymain.fragment.elimination;

/**
 * The eliminate pen's size row: the chosen (or dragged) size becomes the pen's radius, shown on
 * the picture while it is dragged.
 */
final class SizeChangeListener implements SizeChooseView.SizeChooseListener {
    private final EliminationPenFragment fragment;

    SizeChangeListener(EliminationPenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeDragged(float size) {
        fragment.maskView.setPaintRadius(size, true);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSizeChanged(float size) {
        fragment.maskView.setPaintRadius(size, false);
    }
}
