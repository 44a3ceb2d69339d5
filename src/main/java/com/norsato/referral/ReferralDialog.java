/*
 * A dialog fragment that offers to invite friends. Showing it logs one event, and pressing invite
 * logs a second event. Invite then shares a text containing a link to the app's store page, built
 * from the package name, through the system chooser.
 */
package com.norsato.referral;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.statistics.Analytics;

/** Invites friends to the app: the invitation goes out through the system's share sheet. */
public class ReferralDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Logged each time the dialog is built, which includes rebuilding it after a configuration
        // change.
        Analytics.logEvent("referral_dialog_imp");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.referral_title)
                .setMessage(R.string.referral_message)
                .setPositiveButton(R.string.referral_invite, (dialog, which) -> invite())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void invite() {
        // The button can fire after the fragment is detached; with no activity, neither the
        // package name nor startActivity can be used.
        if (getActivity() == null) {
            return;
        }
        Analytics.logEvent("referral_dialog_invite");
        // The link is built from the running app's package name, so it follows whatever package
        // the app is built under.
        String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, link));
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(intent, null));
    }
}
