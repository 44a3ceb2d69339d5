package com.norsato.beautymain.activity;

import android.app.Activity;

import com.norsato.beautymain.viewmodel.BeautyMainViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;

/**
 * The reward video asked for before the share page of a picture with rewarded layers: once it is
 * watched, the share page opens; with no video, the page stays closed.
 */
final class ArAdCallback implements AdCallbackManager.IRewardListener {
    private final BeautyActivity activity;
    private final BeautyMainViewModel.ArState arState;

    ArAdCallback(BeautyActivity activity, BeautyMainViewModel.ArState arState) {
        this.activity = activity;
        this.arState = arState;
    }

    @Override
    public boolean onReward(int type, Activity host) {
        BeautyActivity.showShareFragmentFrom(activity, arState.isHasAr(), activity.savePicPath, arState.isReward(),
                activity.imageEditor.getBeautyImage());
        return true;
    }

    @Override
    public boolean onAdNotExisted(int type, Activity host) {
        return false;
    }
}
