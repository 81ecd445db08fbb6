package com.pelnenex.bibin.weatherreport.bean.doa.weather;

import java.io.Serializable;

/**
 * Answer of the weather service's find (by coordinates) and group (by city ids) calls: the
 * weather of each city in "list".
 */
public class GetNearbyWeatherReport implements Serializable {

    private java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }
}
