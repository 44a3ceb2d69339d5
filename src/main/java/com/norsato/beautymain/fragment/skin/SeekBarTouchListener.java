/*
 * Routes each slider change by view id into the fragment's SkinParams as a 0-1 level (tone -1 to
 * 1) and writes the value into the matching label. It then hands the params to the skin module
 * when one exists and refreshes the smooth toggle.
 */
package com.norsato.beautymain.fragment.skin;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.widget.MirrorSeekBar;

/**
 * The three sliders (smooth 0-100, tone -100-100, spots 0-100): the value shows and the skin
 * follows it.
 */
final class SeekBarTouchListener implements MirrorSeekBar.MirrorSeekBarListener {
    private final BeautySkinFragment fragment;

    SeekBarTouchListener(BeautySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        if (id == R.id.sb_smooth) {
            fragment.skinParams.setSmooth(progress / 100f);
            fragment.smoothProgressText.setText(BeautySkinFragment.PLUS_SIGN + progress);
        } else if (id == R.id.sb_skin) {
            // The fragment turns the tone slider's progress into a signed value, and its sign
            // picks the label prefix: -30 shows the minus sign with 30 and is stored as -0.3.
            int value = fragment.toSkinValue(progress);
            fragment.skinParams.setSkinTone(value / 100f);
            fragment.skinProgressText.setText((value < 0 ? BeautySkinFragment.MINUS_SIGN : BeautySkinFragment.PLUS_SIGN) + Math.abs(value));
        } else if (id == R.id.sb_acne) {
            fragment.skinParams.setAcne(progress / 100f);
            fragment.acneProgressText.setText(BeautySkinFragment.PLUS_SIGN + progress);
        }
        if (fragment.skinModule != null) {
            fragment.skinModule.update(fragment.skinParams);
        }
        fragment.updateSmoothToggle();
    }
}
