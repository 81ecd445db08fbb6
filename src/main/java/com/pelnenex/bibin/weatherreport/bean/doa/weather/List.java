/*
 * One city entry that Gson fills by field name; Coord, Main and Wind hold its position, readings
 * and wind.
 */
package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import java.io.Serializable;

/**
 * The weather of one city (an entry of the service's "list").
 */
public class List implements Serializable {

    private String name;
    private Coord coord;
    private Main main;
    private Wind wind;
    /**
     * Fully qualified because this class, named List, hides java.util.List; it may be null or
     * empty.
     */
    private java.util.List<Weather> weather;

    public String getName() {
        return name;
    }

    public Coord getCoord() {
        return coord;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }
}
