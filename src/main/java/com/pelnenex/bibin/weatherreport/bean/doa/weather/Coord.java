/*
 * Latitude and longitude of a city, which Gson fills from the keys lat and lon.
 */
package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import java.io.Serializable;

/**
 * Position of a city.
 */
public class Coord implements Serializable {

    private Double lat;
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
