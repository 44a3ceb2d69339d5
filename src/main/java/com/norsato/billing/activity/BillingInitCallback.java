package com.norsato.billing.activity;

import com.norsato.billing.PurchaseResult;

import java.util.List;

/**
 * Billing is ready: the store's owned subscriptions (with their monthly and yearly products) go to
 * the view model, which sets the user type from them or from the server's configuration.
 */
final class BillingInitCallback implements Runnable {
    private final SubscribeViewModel viewModel;

    BillingInitCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        List<String> owned = viewModel.billing.getOwnedSubscriptions();
        viewModel.onPurchaseQueryResult(null, owned, owned.isEmpty() ? null : new PurchaseResult(owned));
    }
}
