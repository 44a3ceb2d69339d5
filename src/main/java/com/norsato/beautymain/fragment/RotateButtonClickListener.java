/*
 * Maps each of the four button ids to one call on the rotate view, then marks the page as changed
 * for undo and compare.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The rotate page's buttons: turn left or right a quarter, mirror left-right or top-bottom.
 */
final class RotateButtonClickListener implements View.OnClickListener {
    private final RotateFragment fragment;

    RotateButtonClickListener(RotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_beauty_turn_left) {
            fragment.rotateView.rotate(false);
        } else if (id == R.id.btn_beauty_turn_right) {
            fragment.rotateView.rotate(true);
        } else if (id == R.id.btn_beauty_mirror_horizontal) {
            fragment.rotateView.mirror(true);
        } else if (id == R.id.btn_beauty_mirror_vertical) {
            fragment.rotateView.mirror(false);
        }
        // These two lines run for every click, even when the id matched no branch.
        fragment.updateUndoState(false);
        fragment.setCompareVisible(false);
    }
}
