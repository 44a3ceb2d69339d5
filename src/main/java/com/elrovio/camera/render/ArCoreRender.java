package com.elrovio.camera.render;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The ARCore effects' rendering: the tips it asks the camera screen to show. */
public class ArCoreRender {

    /** No tip (0), look around the space (1), tap and hold the screen (4), and the others up to 6. */
    @IntDef({0, 1, 2, 3, 4, 5, 6})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipType {
    }
}
