package com.meitu.core.openglEffect;

/**
 * Stand-in for Meitu's face-reshape parameter indices (proprietary, not available): the position of
 * each parameter in the face, eye, nose and mouth parameter arrays of the reshape engine.
 */
public class MTTuneEffectParam {
    public static final int FaceChin = 0;
    public static final int FaceWidth = 1;

    public static final int EyeSize = 0;
    public static final int EyeHeight = 1;
    public static final int EyeDistance = 2;
    public static final int EyeTilt = 3;

    public static final int NoseSize = 0;
    public static final int NoseUpDown = 1;
    public static final int NoseWingWidth = 2;
    public static final int NoseBridgeWidth = 3;
    public static final int NoseHeadSize = 4;

    public static final int MouthSize = 0;
    public static final int MouthHeight = 1;
    public static final int MouthThick = 2;
}
