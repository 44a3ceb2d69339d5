package com.anjlab.android.iab.v3;

/**
 * Stand-in for the anjlab billing library's record of a purchase (outside code): the signed
 * purchase, with the order id and token that the app reports.
 */
public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public static class PurchaseInfo {

        public final String signature;
        public final PurchaseData purchaseData;

        public PurchaseInfo(String signature, PurchaseData purchaseData) {
            this.signature = signature;
            this.purchaseData = purchaseData;
        }
    }

    public static class PurchaseData {

        public final String orderId;
        public final String purchaseToken;

        public PurchaseData(String orderId, String purchaseToken) {
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
        }
    }
}
