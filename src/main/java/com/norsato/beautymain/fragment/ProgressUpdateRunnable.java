/*
 * Hands one fixed progress value for one filter group to the fragment's filter adapter when run.
 * The values are set in the constructor, so each report needs its own instance.
 */
package com.norsato.beautymain.fragment;

import com.meitu.template.bean.FilterGroup;

/** A filter group's download progress shows in the filter list. */
final class ProgressUpdateRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;
    private final FilterGroup group;
    private final int progress;

    ProgressUpdateRunnable(BeautyFilterEffectsFragment fragment, FilterGroup group, int progress) {
        this.fragment = fragment;
        this.group = group;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Without an adapter, the progress is dropped.
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.updateProgress(group, progress);
        }
    }
}
