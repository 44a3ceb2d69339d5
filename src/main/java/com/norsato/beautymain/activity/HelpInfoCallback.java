package com.norsato.beautymain.activity;

import com.norsato.beautymain.utils.HelpInfoCache;

/**
 * The help page's tip list arrived (and was kept) or could not be fetched: either way the page
 * shows the kept copy, or its error when there is none.
 */
final class HelpInfoCallback implements HelpInfoCache.Callback {
    private final HelperActivity activity;

    HelpInfoCallback(HelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        if (!activity.isFinishing()) {
            activity.forceMarkCalled();
        }
    }

    @Override
    public void onFailure(String message) {
        if (!activity.isFinishing()) {
            activity.forceMarkCalled();
        }
    }
}
