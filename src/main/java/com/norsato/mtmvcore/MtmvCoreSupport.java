package com.norsato.mtmvcore;

/**
 * Whether the MTMV video engine (playback and export of the recorded videos) can run. It needs the
 * engine's native player, which this build does not have (see stubs/com/meitu/mtmvcore), so the
 * answer is no and the shutter takes no videos.
 */
public class MtmvCoreSupport {

    public static boolean isSupported() {
        return false;
    }
}
