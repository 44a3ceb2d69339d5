package com.elrovio.camera.fr;

/** Face recognition on the camera preview: on only while the moving-average panel needs it. */
public class FaceRecognitionSwitch {

    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
