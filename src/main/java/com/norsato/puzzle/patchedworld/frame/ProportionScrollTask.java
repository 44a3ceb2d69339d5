package com.norsato.puzzle.patchedworld.frame;

import com.norsato.puzzle.patchedworld.adapter.ProportionAdapter;

/**
 * Brings the chosen shape into view once the list is laid out.
 */
class ProportionScrollTask implements Runnable {
    private final CollageActivity activity;

    ProportionScrollTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProportionAdapter adapter = (ProportionAdapter) activity.binding.rvProportion.getAdapter();
        if (adapter != null) {
            activity.binding.rvProportion.scrollToPosition(adapter.getSelectedPosition());
        }
    }
}
