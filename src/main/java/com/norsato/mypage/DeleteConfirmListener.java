package com.norsato.mypage;

import android.content.DialogInterface;

import com.norsato.util.DialogUtils2;

/**
 * OK on the delete question deletes the marked photos; the count comes back through the model.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final BeautyAlbumActivity activity;

    DeleteConfirmListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogUtils2.showLoading(activity);
            activity.albumModel.delete(activity.adapter.getSelected(true));
        }
    }
}
