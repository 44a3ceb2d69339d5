package com.elrovio.camera;

/** After the saved video went to the page that asked for it, the confirm screen closes. */
class SaveJumpCallback implements ConfirmPresenter.JumpCallback {
    private final ArVideoConfirmActivity activity;

    SaveJumpCallback(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJumped() {
        activity.finish();
    }
}
