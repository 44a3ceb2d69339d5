package com.elrovio.camera.mvp.contract;

/** The AR effect screen's contract with its level slider. */
public interface ArEffectContract {

    interface Callback {

        /** Told of the level the user slides to (0-100). */
        interface Listener {
            void onProgressChanged(int progress);
        }
    }
}
