package com.elrovio.camera.mvp.level;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * The AR material's level bar (the strength of its beauty and makeup) over the bottom panel.
 */
public class LevelController {

    private final View levelBarLayout;
    private final SeekBar seekBar;

    public LevelController(View levelBarLayout) {
        this.levelBarLayout = levelBarLayout;
        seekBar = findSeekBar(levelBarLayout);
    }

    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = findSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void show() {
        levelBarLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        levelBarLayout.setVisibility(View.GONE);
    }

    /** Lays the bar out again, as it is. */
    public void refresh() {
        levelBarLayout.requestLayout();
    }

    /** Back to the material's default level, the middle of the bar. */
    public void resetLevel() {
        if (seekBar != null) {
            seekBar.setProgress(seekBar.getMax() / 2);
        }
    }

    /** Default level, bar hidden. */
    public void reset() {
        resetLevel();
        hide();
    }
}
