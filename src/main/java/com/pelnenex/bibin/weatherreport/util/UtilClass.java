/*
 * Static helpers that turn Unix epoch seconds into formatted date strings and Kelvin into Celsius,
 * next to shared argument keys and font asset paths. Times are passed around as decimal strings of
 * whole seconds, so the output of getCurrentTime can go straight into the String overload of
 * Epoch2DateString.
 */
package com.pelnenex.bibin.weatherreport.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UtilClass {

    public final static String ARG_CITY_IDS = "city_ids";
    public final static String ARG_CURRENT_DATA = "current_data";
    public static final String font_type = "fonts/Roboto-Regular.ttf";
    public static final String font_bold_type = "fonts/Roboto-Bold.ttf";
    public static final String font_type_html = "fonts/fontawesome-webfont.ttf";


    public synchronized static String getCurrentTime() {

        // Integer division drops the milliseconds, so 5999 ms becomes "5".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public synchronized static String Epoch2DateString(String s) {
        if (s == null) {
            s = UtilClass.getCurrentTime();
        }
        // Seconds are scaled back to milliseconds for Date. A non-numeric string throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(s) * 1000L);
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        df2.setTimeZone(TimeZone.getDefault());
        String dateText = df2.format(date);
        return "" + dateText;
    }

    public synchronized static Double celsiusCalculation(Double kelvin) {

        // For example, 300.0 K gives about 26.85. A null argument throws NullPointerException when
        // it is unboxed.
        Double val = kelvin - 273.15;

        return val;
    }

    public synchronized static String Epoch2DateString(long s) {
        Date date = new Date(s * 1000L);
        // Uses the default time zone and shows only the day and the short month name.
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM");
        String dateText = df2.format(date);
        return "" + dateText;
    }

}
