/*
 * Shows a two-item list dialog and passes the position of the tapped item to the listener. Cancel
 * closes the dialog without calling the listener.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Where the new profile picture comes from: 0 takes a photo, 1 picks one from the gallery. */
public class AvatarChooser {

    public interface OnSourceChosenListener {
        void onChosen(int which);
    }

    public static void show(Activity activity, OnSourceChosenListener listener) {
        // The order of this array fixes the number each source gets.
        String[] items = {activity.getString(R.string.avatar_take_photo), activity.getString(R.string.avatar_from_gallery)};
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onChosen(which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
