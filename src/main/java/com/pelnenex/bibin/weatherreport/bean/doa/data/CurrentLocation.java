/*
 * Serializable holder of a place's name and coordinates, passed between screens as an intent extra
 * and read to build the weather request.
 */
package com.pelnenex.bibin.weatherreport.bean.doa.data;

import java.io.Serializable;

/**
 * A named place whose nearby weather is asked for.
 */
public class CurrentLocation implements Serializable {

    private String name;
    private Double longitude;
    private Double latitude;

    /**
     * Longitude comes before latitude here, the reverse of the usual order.
     */
    public CurrentLocation(String name, Double longitude, Double latitude) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }
}
