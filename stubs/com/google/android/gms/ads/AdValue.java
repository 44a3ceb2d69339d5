// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public class AdValue {
    private int precisionType;
    private String currencyCode;
    private long valueMicros;

    public int getPrecisionType() { return precisionType; }
    public String getCurrencyCode() { return currencyCode; }
    public long getValueMicros() { return valueMicros; }
}
