package com.norsato.mtmvcore;

/**
 * Whether the MTMV video engine (playback and export of the recorded videos) can run. Its native
 * player is not in this build (see stubs/com/meitu/mtmvcore): the confirm screen plays and exports
 * the camera's recordings through android's media framework ({@link MTMVCoreFragment},
 * {@link VideoExporter}), which every device has, so the answer is yes and the shutter records.
 */
public class MtmvCoreSupport {

    public static boolean isSupported() {
        return true;
    }
}
