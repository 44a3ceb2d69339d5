/*
 * Forwards a click on the undo button to RemoveWrinkleFragment.undoWrinkle; the listener keeps no
 * state of its own.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * Undo: the last stroke.
 */
final class WrinkleUndoClickListener implements View.OnClickListener {
    private final RemoveWrinkleFragment fragment;

    WrinkleUndoClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.undoWrinkle();
    }
}
