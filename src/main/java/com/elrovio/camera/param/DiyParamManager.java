package com.elrovio.camera.param;

/** The AR DIY mode: whether the user is putting a DIY material together on the camera. */
public class DiyParamManager {

    private static final DiyParamManager INSTANCE = new DiyParamManager();
    private boolean diyEnabled;

    public static DiyParamManager getInstance() {
        return INSTANCE;
    }

    public boolean isDiyEnabled() {
        return diyEnabled;
    }

    public void setDiyEnabled(boolean enabled) {
        diyEnabled = enabled;
    }
}
