package com.meitu.mtmvcore.backend.android;

import com.meitu.mtmvcore.application.MTMVPlayer;

/**
 * Stand-in for Meitu's MTMV GL host (proprietary, not available): only its listener type is used; with
 * no native player, no player is ever created.
 */
public class AndroidApplicationHost {

    public interface Listener {
        void onPlayerCreated(MTMVPlayer player);
    }
}
