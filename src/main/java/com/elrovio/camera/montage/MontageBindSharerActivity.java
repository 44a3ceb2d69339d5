/*
 * Logs an impression on creation and shows a share dialog. The positive button logs a click and
 * opens a plain-text share chooser, and the activity finishes once the dialog is dismissed by any
 * means.
 */
package com.elrovio.camera.montage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.statistics.Analytics;

/**
 * The offer after the first montage (avatar) photo: share the app with friends so they make
 * theirs; either answer closes the page.
 */
public class MontageBindSharerActivity extends AppCompatActivity {
    private static final String EXTRA_FROM_SELFIE = "EXTRA_FROM_SELFIE";

    public static void start(Activity activity, boolean fromSelfie) {
        activity.startActivity(new Intent(activity, MontageBindSharerActivity.class)
                .putExtra(EXTRA_FROM_SELFIE, fromSelfie));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source label sent with both events depends only on the extra, which defaults to
        // false.
        String source = getIntent().getBooleanExtra(EXTRA_FROM_SELFIE, false) ? "自拍" : "其他";
        Analytics.logEvent("montage_share_imp", "来源", source);
        // Dismissal by either button, back or an outside tap finishes the activity, so nothing
        // stays behind the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.montage_share_message)
                .setPositiveButton(R.string.montage_share, (dialog, which) -> {
                    Analytics.logEvent("montage_share_clk", "来源", source);
                    // A store page address built from this app's package name and inserted into
                    // the share text resource.
                    String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, getString(R.string.montage_share_text, link)), null));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
