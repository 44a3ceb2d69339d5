// Stands for the IronSource mediation SDK (7.x API): no ad network is reached here, so every load answers "no fill" through the failure callback.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final String placement;
    private final String precision;
    private final Double revenue;

    public ImpressionData(String adUnit, String adNetwork, String instanceName, String placement, String precision, Double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.placement = placement;
        this.precision = precision;
        this.revenue = revenue;
    }

    public String getAdUnit() { return adUnit; }
    public String getAdNetwork() { return adNetwork; }
    public String getInstanceName() { return instanceName; }
    public String getPlacement() { return placement; }
    public String getPrecision() { return precision; }
    public Double getRevenue() { return revenue; }
}
