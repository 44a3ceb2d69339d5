// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceId;
    private final String adapterClassName;

    public AdapterResponseInfo(String adSourceName, String adSourceId, String adapterClassName) {
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adapterClassName = adapterClassName;
    }

    public String getAdSourceName() { return adSourceName; }
    public String getAdSourceId() { return adSourceId; }
    public String getAdapterClassName() { return adapterClassName; }
}
