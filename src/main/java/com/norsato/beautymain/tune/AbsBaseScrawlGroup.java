package com.norsato.beautymain.tune;

/**
 * Brush modes of the editor's painted effects.
 */
public abstract class AbsBaseScrawlGroup {

    public enum ScrawlMode {
        SCRAWL_MILD, SCRAWL_SEVERE, ERASER
    }
}
