package com.norsato.beautymain.activity;

import com.norsato.beautymain.data.MosaicItem;
import com.norsato.widget.dialog.PurchaseDialog2;

/**
 * The mosaic material's purchase dialog ended: once the material is bought, the dialog closes and
 * the material is chosen again, which now passes its purchase check.
 */
final class MosaicPurchaseListener implements PurchaseDialog2.OnPurchaseListener {
    private final MosActivity activity;
    private final MosaicItem item;

    MosaicPurchaseListener(MosActivity activity, MosaicItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onPurchase(boolean purchased) {
        if (!purchased) {
            return;
        }
        if (activity.purchaseDialog != null) {
            activity.purchaseDialog.dismissAllowingStateLoss();
        }
        activity.viewModel.selectItem(item.getPosition(), item);
    }
}
