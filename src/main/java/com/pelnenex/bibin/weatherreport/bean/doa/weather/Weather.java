package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import java.io.Serializable;

/**
 * A weather condition, e.g. "light rain".
 */
public class Weather implements Serializable {

    private String description;

    public String getDescription() {
        return description;
    }
}
