package com.elrovio.camera;

import android.view.View;

/** The confirm screen's report dialog: its entry, its submit and its close. */
public interface CameraConfirmCallback {
    void clickReportCenter(View view);

    void onReportSubmit();

    void onReportClose();
}
