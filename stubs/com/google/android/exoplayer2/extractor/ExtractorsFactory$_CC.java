package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for the companion class that the build's desugaring made for ExtractorsFactory's
 * interface methods (outside code). The app reads only its initialisation marker.
 */
public final class ExtractorsFactory$_CC {

    public static int $r8$clinit;
}
