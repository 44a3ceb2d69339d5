package com.norsato.beautymain.fragment;

import app.common.prefs.DeviceCheck;

/**
 * The advanced tab's one-time hint: the tool list slides a third of its width on and back, to show
 * that more tools lie past its edge.
 */
final class AdvanceTabTask implements Runnable {
    private final BeautySubmoduleTabFragment fragment;

    AdvanceTabTask(BeautySubmoduleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerView == null || fragment.activity == null || !fragment.isAdded()) {
            return;
        }
        DeviceCheck.setShownAdvanceTip(fragment.activity, true);
        int distance = fragment.recyclerView.getWidth() / 3;
        fragment.recyclerView.smoothScrollBy(distance, 0);
        fragment.recyclerView.postDelayed(() -> fragment.recyclerView.smoothScrollBy(-distance, 0), 600);
    }
}
