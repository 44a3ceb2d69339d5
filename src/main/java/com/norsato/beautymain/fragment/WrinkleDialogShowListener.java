package com.norsato.beautymain.fragment;

import android.content.DialogInterface;

/**
 * The restore dialog is up: its store channel is noted.
 */
final class WrinkleDialogShowListener implements DialogInterface.OnShowListener {
    private final RemoveWrinkleFragment fragment;

    WrinkleDialogShowListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.buildChannelBundle();
    }
}
