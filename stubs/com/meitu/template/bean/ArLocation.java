package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean ArLocation (proprietary, not available): the place shown by a
 * location sticker, with its coordinates when they are known.
 */
public class ArLocation {
    private String country;
    private String city;
    private final double longitude;
    private final double latitude;

    public ArLocation(String country, String city) {
        this(country, city, Double.NaN, Double.NaN);
    }

    public ArLocation(String country, String city, double longitude, double latitude) {
        this.country = country;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /** Both coordinates are known and on the globe. */
    public boolean isValidCoordinate() {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }
}
