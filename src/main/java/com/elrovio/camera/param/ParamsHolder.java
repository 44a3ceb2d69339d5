package com.elrovio.camera.param;

/**
 * The camera's parameter holders, started afresh with each camera screen.
 */
public class ParamsHolder {

    private static final ParamsHolder INSTANCE = new ParamsHolder();

    public static ParamsHolder getInstance() {
        return INSTANCE;
    }

    public void init() {
        BeautyParamManager.getInstance().reset();
        CameraParamRecorder.getInstance().clear();
    }
}
