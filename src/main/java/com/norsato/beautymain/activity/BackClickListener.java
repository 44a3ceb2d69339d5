/*
 * Closes the help screen when its back button is tapped, by finishing the HelperActivity it was
 * built with.
 */
package com.norsato.beautymain.activity;

import android.view.View;

/**
 * The help page's back button.
 */
final class BackClickListener implements View.OnClickListener {
    private final HelperActivity activity;

    BackClickListener(HelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
