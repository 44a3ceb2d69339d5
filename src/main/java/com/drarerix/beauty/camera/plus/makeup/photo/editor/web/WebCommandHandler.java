package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.net.Uri;

/** The commands that a web page sends to its screen, and the saver of a page's image. */
public class WebCommandHandler {

    public interface Callback {
        void showSaveMenu(String imageDownloadUrl, String imageUrl, String shareUrl, String shareContent);

        void showShareMenu(String imageDownloadUrl, String imageUrl, String shareUrl, String shareContent);

        void onDialogConfirm();

        void onDialogDismissed();

        void onWaitingCancel();

        void onShareResult(String imageDownloadUrl, String target, String imageUrl, String shareUrl, int result);

        void onBackRequested();

        void setWaitingVisible(boolean visible);

        void showAdDialog();

        void onLoadUri(Uri uri);

        void openExternalUri(Uri uri);

        void openUrl(String url);

        void openIntentUri(Uri uri);

        void openUriWithPackage(String packageName, Uri uri, String fallback);

        void handleWebEntity(int actionType, Uri uri, WebEntity entity);
    }

    /** Saves the page's image, then shares it to the given app. */
    public interface ImageSaver {
        void save(String target);
    }
}
