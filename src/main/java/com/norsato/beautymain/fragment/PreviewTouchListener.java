package com.norsato.beautymain.fragment;

import android.view.MotionEvent;
import android.view.View;

/** Pressing the AR preview shows the picture without the effect; letting go shows it again if it is switched on. */
final class PreviewTouchListener implements View.OnTouchListener {
    private final AREffectFragment fragment;

    PreviewTouchListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.arController == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.arController.hideEffect();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragment.binding.civEffect.isChecked()) {
                    fragment.arController.showEffect();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
