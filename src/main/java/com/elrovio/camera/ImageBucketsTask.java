package com.elrovio.camera;

import android.database.Cursor;
import android.provider.MediaStore;

import com.norsato.util.task.BaseTask;

/**
 * Looks up the album's newest picture; the album button is enabled again afterwards, and dimmed
 * when the album is empty.
 */
class ImageBucketsTask extends BaseTask {
    private final ActivityCamera activity;

    ImageBucketsTask(ActivityCamera activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean hasImages = false;
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            hasImages = cursor != null && cursor.moveToFirst();
        } catch (RuntimeException e) {
            // no access to the album: it counts as empty
        }
        final boolean found = hasImages;
        activity.runOnUiThread(() -> {
            activity.isBusy = false;
            activity.albumOpenable = true;
            activity.binding.bottomControls.albumButton.setSelected(false);
            activity.binding.bottomControls.albumButton.setAlpha(found ? 1f : 0.5f);
        });
    }
}
