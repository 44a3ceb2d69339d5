/*
 * When a home interstitial fails to show, sets the home view model's ad-displayed value to false.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;

/** No home interstitial could be shown. */
class AdDisplayCallback implements AdCallbackManager.AdCallback {

    /**
     * Only failure is handled here.
     */
    private final HomeViewModel viewModel;

    AdDisplayCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAdFailed() {
        viewModel.getAdDisplayed().setValue(false);
    }
}
