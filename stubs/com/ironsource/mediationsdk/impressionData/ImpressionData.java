// Stands for the IronSource mediation SDK (7.x API): no ad network is reached here, so every load answers "no fill" through the failure callback.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private String adUnit;
    private String adNetwork;
    private String instanceName;
    private String placement;
    private String precision;
    private Double revenue;

    public String getAdUnit() { return adUnit; }
    public String getAdNetwork() { return adNetwork; }
    public String getInstanceName() { return instanceName; }
    public String getPlacement() { return placement; }
    public String getPrecision() { return precision; }
    public Double getRevenue() { return revenue; }
}
