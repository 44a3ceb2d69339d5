package com.anjlab.android.iab.v3;

/**
 * Stand-in for the anjlab billing library's store listing of a product (outside code): its price
 * and currency, as the app reads them.
 */
public class SkuDetails {

    public Double priceValue;
    public long priceLong;
    public String currency;
}
