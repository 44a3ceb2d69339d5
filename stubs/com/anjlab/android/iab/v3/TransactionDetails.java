package com.anjlab.android.iab.v3;

/**
 * Stand-in for the anjlab billing library's record of a purchase (outside code): the signed
 * purchase, with the order id and token that the app reports.
 */
public class TransactionDetails {

    public PurchaseInfo purchaseInfo;

    public static class PurchaseInfo {

        public String signature;
        public PurchaseData purchaseData;
    }

    public static class PurchaseData {

        public String orderId;
        public String purchaseToken;
    }
}
