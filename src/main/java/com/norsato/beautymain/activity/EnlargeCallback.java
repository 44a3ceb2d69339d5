package com.norsato.beautymain.activity;

import android.content.Intent;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

/**
 * With the view back at its origin, the "taller" screen opens; its result comes back as request 25.
 */
final class EnlargeCallback implements MTGLSurfaceView.RenderCallback {
    private final BeautyActivity activity;

    EnlargeCallback(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderFinish() {
        activity.runOnUiThread(() -> activity.startActivityForResult(new Intent(activity, LerActivity.class), 25));
    }
}
