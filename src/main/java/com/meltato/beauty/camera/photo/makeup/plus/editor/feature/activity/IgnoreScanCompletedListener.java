/*
 * A single shared scan-completion callback that does nothing with the scanned path or content URI.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class IgnoreScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final IgnoreScanCompletedListener INSTANCE = new IgnoreScanCompletedListener();

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        int i = EditImageActivity.SaveBitmapAsFile.$r8$clinit;
    }
}
