// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public class ResponseInfo {
    private String mediationAdapterClassName;
    private AdapterResponseInfo loadedAdapterResponseInfo;

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }
}
