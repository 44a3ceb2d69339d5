/*
 * Holds an ad's revenue, currency, source, network, unit and placement, which
 * Adjust.trackAdRevenue only logs.
 */
package com.adjust.sdk;

/** Stand-in for the Adjust SDK's ad-revenue record (outside code): Adjust.trackAdRevenue logs it locally. */
public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;
    private String adRevenueNetwork;
    private String adRevenueUnit;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getAdRevenueNetwork() { return adRevenueNetwork; }
    public void setAdRevenueNetwork(String adRevenueNetwork) { this.adRevenueNetwork = adRevenueNetwork; }
    public String getAdRevenueUnit() { return adRevenueUnit; }
    public void setAdRevenueUnit(String adRevenueUnit) { this.adRevenueUnit = adRevenueUnit; }
    public String getAdRevenuePlacement() { return adRevenuePlacement; }
    public void setAdRevenuePlacement(String adRevenuePlacement) { this.adRevenuePlacement = adRevenuePlacement; }
}
