package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * "Go home" (shown when the editor was opened for this tool): the editor closes, back to the home
 * screen.
 */
final class WrinkleGoHomeClickListener implements View.OnClickListener {
    private final RemoveWrinkleFragment fragment;

    WrinkleGoHomeClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hostActivity != null) {
            fragment.hostActivity.finish();
        }
    }
}
