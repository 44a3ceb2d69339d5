package com.norsato.beautymain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.config.GetData;
import com.norsato.widget.dialog.ScoreDialog;

/**
 * The rating dialog: "rate" opens the app's store page. Either way the editor then goes on to
 * the share page and the save ad when asked to.
 */
final class ScoreDialogListener implements ScoreDialog.OnScoreListener {
    private final BeautyActivity activity;
    private final boolean openShare;
    private final boolean needShowAd;

    ScoreDialogListener(BeautyActivity activity, boolean openShare, boolean needShowAd) {
        this.activity = activity;
        this.openShare = openShare;
        this.needShowAd = needShowAd;
    }

    @Override
    public void onScore() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app on the device.
        }
        goOn();
    }

    @Override
    public void onLater() {
        goOn();
    }

    private void goOn() {
        if (openShare) {
            activity.saveAndShare(false, true);
        }
        if (needShowAd) {
            GetData.showFullAds(activity, "complete_save_btn");
        }
    }
}
