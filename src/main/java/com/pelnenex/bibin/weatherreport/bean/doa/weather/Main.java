/*
 * Readings of a city that Gson fills from JSON; the two temperature fields need SerializedName
 * because their keys use underscores.
 */
package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Temperatures (kelvin), pressure (hPa) and humidity (%) of a city.
 */
public class Main implements Serializable {

    @SerializedName("temp_min")
    private Double tempMin;
    @SerializedName("temp_max")
    private Double tempMax;
    /**
     * Pressure and humidity are boxed, so a missing key leaves them null rather than zero.
     */
    private Integer pressure;
    private Integer humidity;

    public Double getTempMin() {
        return tempMin;
    }

    public Double getTempMax() {
        return tempMax;
    }

    public Integer getPressure() {
        return pressure;
    }

    public Integer getHumidity() {
        return humidity;
    }
}
