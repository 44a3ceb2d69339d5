package com.norsato.beautymain.activity;

import android.content.Intent;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

/**
 * With the view back at its origin, the magic brush opens; its result comes back as request 33.
 */
final class MagicPenCallback implements MTGLSurfaceView.RenderCallback {
    private final BeautyActivity activity;

    MagicPenCallback(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderFinish() {
        activity.runOnUiThread(() -> activity.startActivityForResult(new Intent(activity, AmazingActivity.class), 33));
    }
}
