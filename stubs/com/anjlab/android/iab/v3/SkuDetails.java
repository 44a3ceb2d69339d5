package com.anjlab.android.iab.v3;

/**
 * Stand-in for the anjlab billing library's store listing of a product (outside code): its price
 * and currency, as the app reads them.
 */
public class SkuDetails {

    public final Double priceValue;
    public final long priceLong;
    public final String currency;

    public SkuDetails(Double priceValue, long priceLong, String currency) {
        this.priceValue = priceValue;
        this.priceLong = priceLong;
        this.currency = currency;
    }
}
