package com.drarerix.beauty.camera.plus.makeup.photo.editor.session;

import android.view.View;

/**
 * One screen's visit: the view whose tap opened something from it, so that a second tap opens
 * nothing until the opened page is done (reset) or the screen is shown again (start).
 */
public class ActivityStarter {

    private boolean clicked;

    public void start() {
        clicked = false;
    }

    /** Answers false when a tap already opened something in this visit. */
    public boolean recordClick(View view) {
        if (clicked || view == null) {
            return false;
        }
        clicked = true;
        return true;
    }

    public void reset() {
        clicked = false;
    }
}
