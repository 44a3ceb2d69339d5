package com.meitu.mtmvcore.application;

/**
 * Stand-in for Meitu's MTMV video player (proprietary, not available; its engine is native): only
 * handed to the code when a player is created, which the stand-in host never does.
 */
public class MTMVPlayer {
}
