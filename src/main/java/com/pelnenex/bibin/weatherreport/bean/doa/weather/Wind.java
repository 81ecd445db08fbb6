package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import java.io.Serializable;

/**
 * Wind of a city; speed in metres per second.
 */
public class Wind implements Serializable {

    private Double speed;

    public Double getSpeed() {
        return speed;
    }
}
