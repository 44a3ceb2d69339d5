package com.norsato.beautymain.activity;

import android.content.Intent;

/**
 * Opens the mosaic pen, on the given material if one is named; its result comes back as request 44.
 */
final class MosaicApplyRunnable implements Runnable {
    private final BeautyActivity activity;
    private final String materialId;

    MosaicApplyRunnable(BeautyActivity activity, String materialId) {
        this.activity = activity;
        this.materialId = materialId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MosActivity.class);
        if (materialId != null) {
            intent.putExtra(MosActivity.EXTRA_DEFAULT_SELECT_ID, materialId);
        }
        activity.startActivityForResult(intent, 44);
    }
}
