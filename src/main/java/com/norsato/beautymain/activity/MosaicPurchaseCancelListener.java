package com.norsato.beautymain.activity;

import com.norsato.widget.dialog.PurchaseDialog2;

/**
 * The mosaic material's purchase was turned down: the list shows the material chosen before
 * again.
 */
final class MosaicPurchaseCancelListener implements PurchaseDialog2.OnPurchaseCancelListener {
    private final MosActivity activity;

    MosaicPurchaseCancelListener(MosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseCancel() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
