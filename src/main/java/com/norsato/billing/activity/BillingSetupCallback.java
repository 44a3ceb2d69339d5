package com.norsato.billing.activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.billing.BillingManager;
import com.norsato.billing.bean.SubPriceInfo;

import java.util.List;
import java.util.Map;

/**
 * The subscribe page's billing results: prices become the page's price info, a purchase marks the
 * user subscribed (only what billing reports as bought), a failed purchase or restore is told.
 */
final class BillingSetupCallback implements BillingManager.BillingCallback {
    private static final String MONTHLY_FULL_PRICE = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1month.fullprice";
    private static final String YEARLY_FULL_PRICE = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.1year.fullprice";
    private final SubscribeViewModel viewModel;

    BillingSetupCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSetupFailed() {
        viewModel.billingReady = false;
    }

    /** The offer's prices, and the full prices beside them when the offer is not the full price. */
    @Override
    public void onInventoryLoaded(int loadSource, Map<String, String> prices) {
        String monthlyFull = MONTHLY_FULL_PRICE.equals(viewModel.monthlyProductId) ? null : prices.get(MONTHLY_FULL_PRICE);
        String yearlyFull = YEARLY_FULL_PRICE.equals(viewModel.yearlyProductId) ? null : prices.get(YEARLY_FULL_PRICE);
        SubPriceInfo info = new SubPriceInfo(viewModel.currentUserType,
                prices.get(viewModel.monthlyProductId), prices.get(viewModel.yearlyProductId),
                monthlyFull, yearlyFull, formatDiscount(viewModel.monthlyDiscount), formatDiscount(viewModel.yearlyDiscount));
        viewModel.priceInfo = info;
        viewModel.priceLiveData.postValue(info);
    }

    /** A configured discount (0-1) as a percentage; none configured (-1) gives null. */
    private static String formatDiscount(float discount) {
        return discount < 0 ? null : Math.round(discount * 100) + "%";
    }

    @Override
    public void onPurchaseFinished(int result, int resultCode) {
        switch (result) {
            case 1:
                viewModel.trackRevenue();
                viewModel.markSubscribed(true);
                break;
            case 2:
                viewModel.markSubscribed(false);
                break;
            case 0:
                viewModel.toastLiveData.postValue(viewModel.getApplication().getString(R.string.sub_failed_to_purchase));
                break;
            default:
                break;
        }
    }

    /** Nothing restored: the restore-failed dialog (action 0). */
    @Override
    public void onRestoreFinished(int resultCode) {
        if (resultCode != 1) {
            viewModel.planLiveData.postValue(0);
        }
    }

    @Override
    public void onSkuDetailsLoaded(int resultCode, List<String> productIds) {
    }
}
