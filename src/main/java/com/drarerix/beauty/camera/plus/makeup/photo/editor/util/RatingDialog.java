/*
 * Builds and shows a two-button alert each time show is called; only a successful launch of the
 * rating page clears the preference that allows the prompt.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.RatePreferences;

/** Asks the user to rate the app; going to rate stops the question. */
public class RatingDialog {

    private final Activity activity;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.new_score_content)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    try {
                        // The preference is cleared only after startActivity returns, so when no
                        // app handles the link the exception skips that step and the prompt can
                        // appear again.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.software_grade_url))));
                        RatePreferences.setShowRatingDialog(activity, false);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
