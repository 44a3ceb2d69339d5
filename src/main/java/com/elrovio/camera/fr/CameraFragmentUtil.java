package com.elrovio.camera.fr;

/** Face recognition starts each camera session switched off. */
public class CameraFragmentUtil {

    public static void init() {
        FaceRecognitionSwitch.setEnabled(false);
    }
}
