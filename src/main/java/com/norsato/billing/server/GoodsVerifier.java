package com.norsato.billing.server;

import com.norsato.billing.api.BillingQuery;

/**
 * The app server's record of the signed-in user's goods: whether one is owned, and the goods on
 * sale with their prices. No app server here: both end in the callback's failure.
 */
public class GoodsVerifier {

    /** Whether the user owns the goods; the callback hears true or false. */
    public static void verifyGoods(String goodsId, BillingQuery.QueryCallback<Boolean> callback) {
        BillingQuery.queryGoods("verifyGoods " + goodsId, callback);
    }

    /** The price of the goods on sale (per week), as the purchase button shows it. */
    public static void fetchGoods(BillingQuery.QueryCallback<String> callback) {
        BillingQuery.queryGoods("fetchGoods", callback);
    }
}
