package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import com.norsato.push.bean.AdConfig;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/**
 * Fetches the ad config of the region from the server. No server is reachable from this build,
 * so it ends in the error callback and the app keeps its defaults.
 */
public class ConfigTask extends UseCase<ConfigTask.ConfigTaskParams, AdConfig> {

    public static class ConfigTaskParams {
        final boolean china;

        public ConfigTaskParams(boolean china) {
            this.china = china;
        }
    }

    @Override
    protected void executeUseCase(ConfigTaskParams params, UseCaseCallback<AdConfig> callback) {
        callback.onError();
    }
}
