package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus;

import android.content.Intent;

/** Follow us on social networks: the screen and its presenter. */
public interface FollowContract {

    interface FollowView {
        void openUrl(String url);

        /** Asks before leaving for the network's app. */
        void showOpenAppDialog(String message);

        void onNetworkUnavailable();

        /** Opens the app, or the web page when no app takes the intent. */
        void launchOrFallback(Intent launch, String fallback);
    }

    interface FollowPresenterApi {
        void onLineClicked();

        void onFacebookClicked();

        void onTwitterClicked();

        void onInstagramClicked();

        void onDialogConfirmed();
    }
}
