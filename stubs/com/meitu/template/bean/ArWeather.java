package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean ArWeather (proprietary, not available): the weather shown by a
 * weather sticker.
 */
public class ArWeather {
    private final String weatherCode;
    private final String degree;

    public ArWeather(String weatherCode, String degree) {
        this.weatherCode = weatherCode;
        this.degree = degree;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getDegree() {
        return degree;
    }
}
