package com.selbetia.ukvisit.bean.emergency;

import java.io.Serializable;

/**
 * One emergency service and the number to call.
 */
public class Emergency implements Serializable {

    private String name;
    private String contact;

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }
}
