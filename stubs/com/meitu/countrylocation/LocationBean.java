package com.meitu.countrylocation;

/**
 * Stand-in for Meitu's country-location result (proprietary, not available): a country, its code and a
 * position, as the location lookup gives them.
 */
public class LocationBean {
    private final String country;
    private final String countryCode;
    private final double longitude;
    private final double latitude;

    public LocationBean(String country, String countryCode, double longitude, double latitude) {
        this.country = country;
        this.countryCode = countryCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return countryCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
