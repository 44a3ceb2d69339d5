/*
 * Starts a VIEW intent on the URL held in the software_grade_url string. The dialog and view
 * passed in are not used.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norsato.util.DialogUtils2;

/** The forced update dialog: its button opens the app's store page. */
class UpdateDialogListener implements DialogUtils2.OnLayoutClickListener {

    private final ActivityHome activity;

    UpdateDialogListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.software_grade_url))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
