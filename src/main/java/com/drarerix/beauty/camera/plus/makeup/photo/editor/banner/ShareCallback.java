/*
 * Shares the saved snapshot by building a send intent for the file and starting the system chooser
 * from the application context; a failed save is ignored.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.io.File;

/** The snapshot was saved: it goes to the system's share sheet. A failed save shares nothing. */
class ShareCallback implements UseCase.UseCaseCallback<String> {

    private final HomeBannerViewModel viewModel;

    ShareCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String path) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The new-task flag is needed because the chooser starts from the application context, not
        // an activity.
        Intent chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            viewModel.getApplication().startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
    }
}
