package com.norsato.beautymain.tune;

/**
 * What the picture view shows of a painted effect.
 */
public abstract class BaseTuneGroup {

    public enum ShowMode {
        /** The picture with the effect drawn again from its strokes. */
        SHOW_REDRAW
    }
}
