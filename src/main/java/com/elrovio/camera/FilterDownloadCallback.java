/*
 * Handles each progress value of the model download on the UI thread: values from 0 to 99 move the
 * comic widget's bar, and anything else ends the download. At the end the widget is dismissed if
 * showing, a network error toast appears for negative values, and the checker is told the result,
 * which is true only for exactly 100.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.widget.Toast;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.Filter;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.FilterDownloadChecker;

/**
 * The segmentation model's download (type 1, size fileSize): progress goes to the download
 * dialog; at the end the dialog closes and the check hears whether the model came.
 */
class FilterDownloadCallback implements ArMaterialCallback<Integer> {
    private final ActivityCamera camera;
    private final Activity activity;
    private final FilterDownloadChecker.DownloadCallback checker;
    private final Filter filter;
    private final boolean isShowDialog;

    FilterDownloadCallback(ActivityCamera camera, String fileSize, String currentFileSize, Activity activity,
                           FilterDownloadChecker.DownloadCallback checker, Filter filter, String serverFileMd5, boolean isShowDialog) {
        this.camera = camera;
        this.activity = activity;
        this.checker = checker;
        this.filter = filter;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onMaterialProgress(Integer type, int progress) {
        // Every value goes through the UI thread because it touches the dialog and may show a
        // toast.
        activity.runOnUiThread(() -> {
            if (progress >= 0 && progress < 100) {
                if (isShowDialog && camera.comicWidget != null) {
                    camera.comicWidget.setProgress(progress);
                }
                return;
            }
            if (camera.comicWidget != null && camera.comicWidget.isShowing()) {
                camera.comicWidget.dismiss();
            }
            // Example: progress -1 closes the dialog, toasts only when the dialog was wanted and
            // the screen is not finishing, then reports false to the checker.
            if (progress < 0 && isShowDialog && !activity.isFinishing()) {
                Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
            if (checker != null) {
                checker.onComplete(filter, progress == 100);
            }
        });
    }
}
