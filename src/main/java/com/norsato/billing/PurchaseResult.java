package com.norsato.billing;

import java.util.List;

/** The user's subscription as billing found it: its monthly and yearly products. */
public class PurchaseResult {
    private String monthlyProductId;
    private String yearlyProductId;

    /** Takes the monthly and the yearly product from the owned subscriptions' ids. */
    public PurchaseResult(List<String> ownedProductIds) {
        for (String productId : ownedProductIds) {
            if (productId.contains(".1month.")) {
                monthlyProductId = productId;
            } else if (productId.contains(".1year.")) {
                yearlyProductId = productId;
            }
        }
    }

    public String getMonthlyProductId() {
        return monthlyProductId;
    }

    public String getYearlyProductId() {
        return yearlyProductId;
    }
}
