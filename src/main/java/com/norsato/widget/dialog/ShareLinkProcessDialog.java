package com.norsato.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;

/**
 * Shares the picked photos as a link: the photos go up to the app's cloud album and its link is
 * shared. No cloud service is reached in this build, so the upload ends at once in its failure
 * state and the dialog says so.
 */
public class ShareLinkProcessDialog extends DialogFragment {

    private static final String KEY_PATHS = "paths";
    private static final String KEY_TYPE = "type";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> paths = getArguments().getStringArrayList(KEY_PATHS);
        int count = paths == null ? 0 : paths.size();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.share_link_title, count))
                .setMessage(R.string.share_link_upload_failed)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public static class Builder {
        private ArrayList<String> paths;
        private int type;

        public Builder setPaths(ArrayList<String> paths) {
            this.paths = paths;
            return this;
        }

        /** Where the share started (the album's FROM_* values). */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareLinkProcessDialog build() {
            Bundle args = new Bundle();
            args.putStringArrayList(KEY_PATHS, paths);
            args.putInt(KEY_TYPE, type);
            ShareLinkProcessDialog dialog = new ShareLinkProcessDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
