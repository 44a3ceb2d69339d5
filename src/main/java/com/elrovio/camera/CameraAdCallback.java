package com.elrovio.camera;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;

/**
 * The camera's ad request. Only a loaded ad would change the screen; without one the camera
 * stays as it is.
 */
class CameraAdCallback implements AdCallbackManager.AdCallback {
    CameraAdCallback(ActivityCamera activity) {
    }

    @Override
    public void onAdFailed() {
        // no ad: nothing to show over the preview
    }
}
